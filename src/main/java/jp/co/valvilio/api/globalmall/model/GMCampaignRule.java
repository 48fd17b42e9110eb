/*
 * Describes one campaign rule: a group name, a discount, the item ids it covers and the allowed
 * purchase quantity range. It is read from JSON and passed between Android components as a
 * Parcelable. The ruleAdapter TypeAdapter writes and reads the scalar fields itself and hands the
 * discount and the item id list to a shared Gson instance, so their JSON form follows that
 * instance's settings. Parcelling stores every field in a Bundle under the JSON key names, with
 * the discount as a nested parcelable.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import jp.co.valvilio.api.common.gson.GsonUtils;

public class GMCampaignRule implements Parcelable {

    @SerializedName("groupName")
    private String groupName;
    @SerializedName("discount")
    private GMBridgeDiscount discount;
    @SerializedName("itemIds")
    private ArrayList<String> itemIds;
    /**
     * Both quantities are ints that default to 0, so a value missing from the JSON or the bundle
     * reads back as 0.
     */
    @SerializedName("minimumPurchaseQuantity")
    private int minimumPurchaseQuantity;
    @SerializedName("maximumPurchaseQuantity")
    private int maximumPurchaseQuantity;

    public GMCampaignRule() {
    }

    public void setMinimumPurchaseQuantity(int minimumPurchaseQuantity) {
        this.minimumPurchaseQuantity = minimumPurchaseQuantity;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setItemIds(ArrayList<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setMaximumPurchaseQuantity(int maximumPurchaseQuantity) {
        this.maximumPurchaseQuantity = maximumPurchaseQuantity;
    }

    public void setDiscount(GMBridgeDiscount discount) {
        this.discount = discount;
    }

    public GMCampaignRule(Parcel in) {
        // The class loader lets the Bundle rebuild the nested GMBridgeDiscount parcelable.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.groupName = bundle.getString("groupName");
        this.discount = bundle.getParcelable("discount");
        this.itemIds = bundle.getStringArrayList("itemIds");
        this.minimumPurchaseQuantity = bundle.getInt("minimumPurchaseQuantity");
        this.maximumPurchaseQuantity = bundle.getInt("maximumPurchaseQuantity");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("groupName", this.groupName);
        bundle.putParcelable("discount", this.discount);
        bundle.putStringArrayList("itemIds", this.itemIds);
        bundle.putInt("minimumPurchaseQuantity", this.minimumPurchaseQuantity);
        bundle.putInt("maximumPurchaseQuantity", this.maximumPurchaseQuantity);

        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMCampaignRule> CREATOR
            = new Parcelable.Creator<GMCampaignRule>() {

        @Override
        public GMCampaignRule createFromParcel(Parcel in) {
            return new GMCampaignRule(in);
        }

        @Override
        public GMCampaignRule[] newArray(int size) {
            return new GMCampaignRule[size];
        }
    };

    public String getGroupName() {
        return groupName;
    }

    public GMBridgeDiscount getDiscount() {
        return discount;
    }

    public int getMinimumPurchaseQuantity() {
        return minimumPurchaseQuantity;
    }

    public ArrayList<String> getItemIds() {
        return itemIds;
    }

    public int getMaximumPurchaseQuantity() {
        return maximumPurchaseQuantity;
    }

    public static final TypeAdapter<GMCampaignRule> ruleAdapter = new TypeAdapter<GMCampaignRule>() {
        // Obtained once, when the static adapter is created during class initialization, and
        // reused for every discount and item id list.
        private Gson gson = GsonUtils.getDefault();

        // The TypeToken keeps the String element type that a plain ArrayList class literal would
        // lose to erasure, so Gson reads each entry as a String.
        private Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();

        @Override
        public void write(JsonWriter out, GMCampaignRule rule) throws IOException {
            if (rule == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            String groupName = rule.getGroupName();
            // A null groupName, discount or itemIds is omitted rather than written as null.
            if (groupName != null) {
                out.name("groupName").value(groupName);
            }

            GMBridgeDiscount discount = rule.getDiscount();
            if (discount != null) {
                out.name("discount");
                gson.toJson(discount, GMBridgeDiscount.class, out);
            }

            ArrayList<String> itemIds = rule.getItemIds();
            if (itemIds != null) {
                out.name("itemIds");
                gson.toJson(itemIds, this.listType, out);
            }

            // The quantities are always written, so a rule built without them serializes 0 for
            // both.
            out.name("minimumPurchaseQuantity").value(rule.getMinimumPurchaseQuantity());
            out.name("maximumPurchaseQuantity").value(rule.getMaximumPurchaseQuantity());
            out.endObject();
        }

        @Override
        public GMCampaignRule read(JsonReader in) throws IOException {
            GMCampaignRule rule = new GMCampaignRule();
            in.beginObject();

            while (in.hasNext()) {
                String name = in.nextName();
                // A JSON null is skipped, leaving the field at null or 0.
                if (in.peek() != JsonToken.NULL) {
                    switch (name) {
                        case "groupName":
                            rule.setGroupName(in.nextString());
                            break;

                        case "discount":
                            // Delegating to Gson uses the discount's own JSON mapping and leaves
                            // the reader just after the discount value.
                            rule.setDiscount((GMBridgeDiscount) gson.fromJson(in, GMBridgeDiscount.class));
                            break;

                        case "itemIds":
                            rule.setItemIds((ArrayList<String>) gson.fromJson(in, listType));
                            break;

                        case "minimumPurchaseQuantity":
                            // nextInt also accepts a quoted number such as "3", but throws
                            // NumberFormatException for a value like 2.5.
                            rule.setMinimumPurchaseQuantity(in.nextInt());
                            break;

                        case "maximumPurchaseQuantity":
                            rule.setMaximumPurchaseQuantity(in.nextInt());
                            break;

                        // Unknown keys are skipped so additional fields in the JSON do not stop
                        // parsing.
                        default:
                            in.skipValue();
                            break;
                    }
                } else {
                    in.skipValue();
                }
            }

            in.endObject();
            return rule;
        }
    };
}
