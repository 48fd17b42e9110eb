/*
 * Holds a campaign record as a mutable bean and converts it three ways: to and from JSON through
 * the hand-written jsonAdapter, to and from an Android Parcel through a keyed Bundle, and into
 * orderings and comparisons through endTimeNameComparator, equals and hashCode. Both the JSON and
 * Parcel paths go only through the plain fields, getters and setters, so a new field must be added
 * to the adapter's write and read, writeToParcel, the Parcel constructor, equals and hashCode to
 * survive every path. The Type and Target enums travel as their constant names in both formats.
 * isLiveAt parses the stored live times to test whether a given instant lies inside the campaign's
 * live window.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

/**
 * Class represents a campaign object.
 */
public class RGMCampaigns implements Parcelable {
    /**
     * Orders campaigns by live end time, then by name text, comparing both as plain strings, so
     * for fixed-width times such as those parsed in isLiveAt the string order matches time order.
     * Either step counts only when both sides have a non-empty value; otherwise it contributes 0.
     */
    public final static Comparator<RGMCampaigns> endTimeNameComparator
            = new Comparator<RGMCampaigns>() {
        @Override
        public int compare(RGMCampaigns campaigns, RGMCampaigns t1) {
            // Starts at 0 so that a campaign pair where either end time is null or empty falls
            // through to the name step instead of being ordered by end time.
            int result = 0;
            if (!TextUtils.isEmpty(campaigns.getLiveEndTime()) && !TextUtils.isEmpty(t1.getLiveEndTime())) {
                result = campaigns.getLiveEndTime().compareTo(t1.getLiveEndTime());
            }
            // Reached both when the end times are equal and when either end time was missing; for
            // example, equal end times with names "A" and "B" give a negative result, so "A" sorts
            // first. If either name is null or empty the pair compares as 0.
            if (result == 0 && campaigns.getName() != null && !TextUtils.isEmpty(campaigns.getName().value)
                    && t1.getName() != null && !TextUtils.isEmpty(t1.getName().value)) {
                result = campaigns.getName().value.compareTo(t1.getName().value);
            }
            return result;
        }
    };
    /**
     * Tag used by isLiveAt when it logs a time that cannot be parsed.
     */
    private static final String logTag = RGMCampaigns.class.getSimpleName();
    /**
     * The identifier is the only field the JSON writer emits without a null check.
     */
    @SerializedName("campaignId")
    private String campaignId;
    @SerializedName("name")
    private MultiLang name;
    @SerializedName("campaignType")
    private Type campaignType;
    @SerializedName("campaignUrl")
    private String campaignUrl;
    /**
     * All time fields are kept as raw strings; only isLiveAt parses them, and only the live start
     * and end times.
     */
    @SerializedName("inactiveTime")
    private String inactiveTime;
    @SerializedName("liveStartTime")
    private String liveStartTime;
    @SerializedName("liveEndTime")
    private String liveEndTime;
    @SerializedName("deleteTime")
    private String deleteTime;
    @SerializedName("appliedTarget")
    private Target appliedTarget;
    /**
     * Kept as a string; the JSON reader fills it with nextString, which also accepts a JSON number
     * and returns its text, so a numeric value in the payload still reads.
     */
    @SerializedName("minimumSpend")
    private String minimumSpend;
    @SerializedName("discount")
    private GMBridgeDiscount discount;
    @SerializedName("itemIds")
    private ArrayList<String> itemIds;
    @SerializedName("shopShippingMethodIds")
    private String[] shopShippingMethodIds;
    @SerializedName("shippingMethodIds")
    private String[] shippingMethodIds;
    @SerializedName("parameters")
    private GMBridgeCampaignParameters parameters;
    @SerializedName("productPageTag")
    private MultiLang productPageTag;
    @SerializedName("searchResultTag")
    private MultiLang searchResultTag;
    @SerializedName("description")
    private MultiLang description;
    @SerializedName("shopItem")
    private GMShopItem shopItem;
    @SerializedName("campaignRules")
    private ArrayList<GMCampaignRule> campaignRules;
    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * simply hands the Parcel to the Parcel constructor, which reads back the Bundle written by
     * writeToParcel.
     */
    public static final Creator<RGMCampaigns> CREATOR = new Creator<RGMCampaigns>() {
        @Override
        public RGMCampaigns createFromParcel(Parcel source) {
            return new RGMCampaigns(source);
        }

        @Override
        public RGMCampaigns[] newArray(int size) {
            return new RGMCampaigns[size];
        }
    };
    /**
     * Type adapter for use with Gson.
     */
    public static final TypeAdapter<RGMCampaigns> jsonAdapter = new TypeAdapter<RGMCampaigns>() {
        // Shared Gson instance that the adapter delegates to for every nested object, list and
        // array; it is fetched once, when the adapter field is initialised.
        private Gson gson = GsonUtils.getDefault();
        // A TypeToken captures the full generic type ArrayList<String>, which erasure would
        // otherwise hide, so Gson knows the element type when it reads and writes the list.
        private java.lang.reflect.Type itemIdsType = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Same reason as itemIdsType: without the captured type, Gson could not rebuild the list
        // elements as GMCampaignRule.
        private java.lang.reflect.Type campaignRulesType = new TypeToken<ArrayList<GMCampaignRule>>() {}.getType();

        @Override
        public void write(JsonWriter out, RGMCampaigns value) throws IOException {
            // A null campaign is written as a JSON null rather than an empty object.
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();

            // Unlike every other field, the identifier is emitted without a null check, so the key
            // is always present in the object even when its value is null.
            out.name("campaignId").value(value.getCampaignId());

            MultiLang name = value.getName();
            if (name != null) {
                out.name("name");
                gson.toJson(name, MultiLang.class, out);
            }

            MultiLang productPageTag = value.getProductPageTag();
            if (productPageTag != null) {
                out.name("productPageTag");
                gson.toJson(productPageTag, MultiLang.class, out);
            }

            MultiLang searchResultTag = value.getSearchResultTag();
            if (searchResultTag != null) {
                out.name("searchResultTag");
                gson.toJson(searchResultTag, MultiLang.class, out);
            }

            MultiLang description = value.getDescription();
            if (description != null) {
                out.name("description");
                gson.toJson(description, MultiLang.class, out);
            }

            // Each remaining field is emitted only when it is non-null, so absent values produce
            // no key at all; the read side leaves such fields null, which gives the same result.
            Type type = value.getCampaignType();
            if (type != null) {
                // The enum does not override toString, so this writes the constant name, the same
                // string read() later passes to Type.valueOf.
                out.name("campaignType").value(type.toString());
            }

            String campaignUrl = value.getCampaignUrl();
            if (campaignUrl != null) {
                out.name("campaignUrl").value(campaignUrl);
            }

            String inactiveTime = value.getInactiveTime();
            if (inactiveTime != null) {
                out.name("inactiveTime").value(inactiveTime);
            }

            String liveStartTime = value.getLiveStartTime();
            if (liveStartTime != null) {
                out.name("liveStartTime").value(liveStartTime);
            }

            String liveEndTime = value.getLiveEndTime();
            if (liveEndTime != null) {
                out.name("liveEndTime").value(liveEndTime);
            }

            String deleteTime = value.getDeleteTime();
            if (deleteTime != null) {
                out.name("deleteTime").value(deleteTime);
            }

            Target appliedTarget = value.getAppliedTarget();
            if (appliedTarget != null) {
                // Written as the constant name, matching what Target.valueOf accepts on the read
                // side.
                out.name("appliedTarget").value(appliedTarget.toString());
            }

            String minimumSpend = value.getMinimumSpend();
            if (minimumSpend != null) {
                out.name("minimumSpend").value(minimumSpend);
            }

            GMBridgeDiscount discount = value.getDiscount();
            if (discount != null) {
                out.name("discount");
                gson.toJson(discount, GMBridgeDiscount.class, out);
            }

            // Serialized with the captured list type so each element is written as a plain JSON
            // string.
            ArrayList<String> items = value.getItemIds();
            if (items != null) {
                out.name("itemIds");
                gson.toJson(items, itemIdsType, out);
            }

            GMShopItem shopItem = value.getShopItem();
            if (shopItem != null) {
                out.name("shopItem");
                gson.toJson(shopItem, GMShopItem.class, out);
            }

            ArrayList<GMCampaignRule> campaignRules = value.getCampaignRules();
            if (campaignRules != null) {
                out.name("campaignRules");
                gson.toJson(campaignRules, campaignRulesType, out);
            }

            String[] shopShippingMethodIds = value.getShopShippingMethodIds();
            if (shopShippingMethodIds != null) {
                out.name("shopShippingMethodIds");
                gson.toJson(value.getShopShippingMethodIds(), String[].class, out);
            }

            String[] shippingMethodIds = value.getShippingMethodIds();
            if (shippingMethodIds != null) {
                out.name("shippingMethodIds");
                gson.toJson(value.getShippingMethodIds(), String[].class, out);
            }

            GMBridgeCampaignParameters params = value.getParameters();
            if (params != null) {
                out.name("parameters");
                gson.toJson(params, GMBridgeCampaignParameters.class, out);
            }

            out.endObject();
        }

        @Override
        public RGMCampaigns read(JsonReader in) throws IOException {
            // Starts from the no-argument constructor, so every key missing from the JSON leaves
            // its field null.
            RGMCampaigns campaign = new RGMCampaigns();

            // Expects a JSON object here; the keys may arrive in any order, since each one is
            // dispatched by name.
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();

                // Explicit JSON nulls are skipped before the switch, because nextString and the
                // typed reads would not accept a NULL token; the field then stays null.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                } else {
                    switch (name) {
                        case "campaignId":
                            campaign.setCampaignId(in.nextString());
                            break;
                        case "name":
                            campaign.setName(gson.fromJson(in, MultiLang.class));
                            break;
                        case "productPageTag":
                            campaign.setProductPageTag(gson.fromJson(in, MultiLang.class));
                            break;
                        case "searchResultTag":
                            campaign.setSearchResultTag(gson.fromJson(in, MultiLang.class));
                            break;
                        case "description":
                            campaign.setDescription(gson.fromJson(in, MultiLang.class));
                            break;
                        case "campaignType":
                            String type = in.nextString();
                            // An unknown type string is logged and skipped rather than failing the
                            // whole campaign; the value was already consumed by nextString, so the
                            // reader stays aligned and campaignType remains null.
                            try {
                                campaign.setCampaignType(Type.valueOf(type));
                            } catch (Exception e) {
                                Log.e("GMBridgeCampaign.Type", "No campaign type " + type, e);
                            }
                            break;
                        case "campaignUrl":
                            campaign.setCampaignUrl(in.nextString());
                            break;
                        case "inactiveTime":
                            campaign.setInactiveTime(in.nextString());
                            break;
                        case "liveStartTime":
                            campaign.setLiveStartTime(in.nextString());
                            break;
                        case "liveEndTime":
                            campaign.setLiveEndTime(in.nextString());
                            break;
                        case "deleteTime":
                            campaign.setDeleteTime(in.nextString());
                            break;
                        case "appliedTarget":
                            String aptarget = in.nextString();
                            // Same handling as campaignType: an unrecognised target is logged and
                            // the field is left null while parsing continues.
                            try {
                                campaign.setAppliedTarget(Target.valueOf(aptarget));
                            } catch (Exception e) {
                                Log.e("GMBridgeCampaign.Target", "No target " + aptarget, e);
                            }
                            break;
                        case "minimumSpend":
                            campaign.setMinimumSpend(in.nextString());
                            break;
                        case "discount":
                            campaign.setDiscount(gson.fromJson(in, GMBridgeDiscount.class));
                            break;
                        case "itemIds":
                            campaign.setItemIds(gson.<ArrayList<String>>fromJson(in, itemIdsType));
                            break;
                        case "campaignRules":
                            campaign.setCampaignRules(gson.<ArrayList<GMCampaignRule>>fromJson(in, campaignRulesType));
                            break;
                        case "shopItem":
                            campaign.setShopItem(gson.fromJson(in, GMShopItem.class));
                            break;
                        case "shopShippingMethodIds":
                            campaign.setShopShippingMethodIds(gson.<String[]>fromJson(in, String[].class));
                            break;
                        case "shippingMethodIds":
                            campaign.setShippingMethodIds(gson.<String[]>fromJson(in, String[].class));
                            break;
                        case "parameters":
                            campaign.setParameters(gson.fromJson(in, GMBridgeCampaignParameters.class));
                            break;
                        case "mallId":
                            // This class has no mallId field.
                        default:
                            // Skipping consumes the whole value, including nested objects and
                            // arrays, so unknown keys never desynchronise the reader.
                            in.skipValue();
                            break;
                    }
                }
            }
            // Consumes the closing brace so that an enclosing reader, such as a list adapter, can
            // continue with the next element.
            in.endObject();

            return campaign;
        }
    };

    /**
     * Used by the JSON adapter's read method to create an empty campaign before filling it through
     * the setters.
     */
    public RGMCampaigns() {
    }

    /**
     * Reads the single Bundle written by writeToParcel; passing this class's loader lets the
     * Bundle rebuild the nested Parcelable values stored in it.
     */
    public RGMCampaigns(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        discount = bundle.getParcelable("discount");
        campaignId = bundle.getString("campaignId");
        name = bundle.getParcelable("name");
        String type = bundle.getString("campaignType");
        // writeToParcel stores the constant name and leaves the key out when the value is null, so
        // a missing key gives null; unlike the JSON reader, valueOf here throws on a name it does
        // not recognise.
        campaignType = type != null ? Type.valueOf(type) : null;
        inactiveTime = bundle.getString("inactiveTime");
        deleteTime = bundle.getString("deleteTime");
        liveStartTime = bundle.getString("liveStartTime");
        liveEndTime = bundle.getString("liveEndTime");
        minimumSpend = bundle.getString("minimumSpend");
        itemIds = bundle.getStringArrayList("itemIds");
        parameters = bundle.getParcelable("parameters");
        shopShippingMethodIds = bundle.getStringArray("shopShippingMethodIds");
        shippingMethodIds = bundle.getStringArray("shippingMethodIds");
        campaignUrl = bundle.getString("campaignUrl");
        productPageTag = bundle.getParcelable("productPageTag");
        searchResultTag = bundle.getParcelable("searchResultTag");
        description = bundle.getParcelable("description");
        shopItem = bundle.getParcelable("shopItem");
        // The Bundle is keyed, so the order of these reads need not match the order of the puts in
        // writeToParcel.
        campaignRules = bundle.getParcelableArrayList("campaignRules");
        String target = bundle.getString("appliedTarget");
        // Mirrors the campaignType handling: the name is stored only when non-null, and valueOf
        // turns it back into the constant.
        appliedTarget = target != null ? Target.valueOf(target) : null;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    public MultiLang getProductPageTag() {
        return productPageTag;
    }

    public void setProductPageTag(MultiLang productPageTag) {
        this.productPageTag = productPageTag;
    }

    public MultiLang getSearchResultTag() {
        return searchResultTag;
    }

    public void setSearchResultTag(MultiLang searchResultTag) {
        this.searchResultTag = searchResultTag;
    }

    public MultiLang getDescription() {
        return description;
    }

    public void setDescription(MultiLang description) {
        this.description = description;
    }

    public GMShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(GMShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public ArrayList<GMCampaignRule> getCampaignRules() {
        return campaignRules;
    }

    public void setCampaignRules(ArrayList<GMCampaignRule> campaignRules) {
        this.campaignRules = campaignRules;
    }

    public Target getAppliedTarget() {
        return appliedTarget;
    }

    public void setAppliedTarget(Target appliedTarget) {
        this.appliedTarget = appliedTarget;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public MultiLang getName() {
        return name;
    }

    public void setName(MultiLang name) {
        this.name = name;
    }

    public Type getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(Type campaignType) {
        this.campaignType = campaignType;
    }

    public String getInactiveTime() {
        return inactiveTime;
    }

    public void setInactiveTime(String inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getMinimumSpend() {
        return minimumSpend;
    }

    public void setMinimumSpend(String minimumSpend) {
        this.minimumSpend = minimumSpend;
    }

    public GMBridgeDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(GMBridgeDiscount discount) {
        this.discount = discount;
    }

    public ArrayList<String> getItemIds() {
        return itemIds;
    }

    public void setItemIds(ArrayList<String> itemIds) {
        this.itemIds = itemIds;
    }

    /**
     * Returns an array of shop shipping method ids for the campaign.
     *
     * @return Array of shop shipping method ids.
     */
    public String[] getShopShippingMethodIds() {
        return shopShippingMethodIds;
    }

    /**
     * Set the shop shipping method ids for this campaign.
     *
     * @param shopShippingMethodIds Array of shop shipping method ids.
     */
    public void setShopShippingMethodIds(String[] shopShippingMethodIds) {
        this.shopShippingMethodIds = shopShippingMethodIds;
    }

    public GMBridgeCampaignParameters getParameters() {
        return parameters;
    }

    public void setParameters(GMBridgeCampaignParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns an array of shipping method ids.
     *
     * @return Array of shipping method ids.
     */
    public String[] getShippingMethodIds() {
        return shippingMethodIds;
    }

    /**
     * Set the shipping method ids for this campaign.
     *
     * @param shippingMethodIds Array of shipping method ids.
     */
    public void setShippingMethodIds(String[] shippingMethodIds) {
        this.shippingMethodIds = shippingMethodIds;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all 20 fields: objects and lists by equals with null treated as equal only to
        // null, the two id arrays by content through Arrays.equals, and the enums by identity.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RGMCampaigns that = (RGMCampaigns) o;
        // Each term reads as "both null, or equal"; the negation keeps that form on a single line
        // for every object field.
        return !(campaignId != null ? !campaignId.equals(that.campaignId) : that.campaignId != null) &&
                !(name != null ? !name.equals(that.name) : that.name != null) &&
                campaignType == that.campaignType &&
                !(inactiveTime != null ? !inactiveTime.equals(that.inactiveTime) : that.inactiveTime != null) &&
                !(liveStartTime != null ? !liveStartTime.equals(that.liveStartTime) : that.liveStartTime != null) &&
                !(liveEndTime != null ? !liveEndTime.equals(that.liveEndTime) : that.liveEndTime != null) &&
                !(minimumSpend != null ? !minimumSpend.equals(that.minimumSpend) : that.minimumSpend != null) &&
                !(discount != null ? !discount.equals(that.discount) : that.discount != null) &&
                !(itemIds != null ? !itemIds.equals(that.itemIds) : that.itemIds != null) &&
                Arrays.equals(shopShippingMethodIds, that.shopShippingMethodIds) &&
                Arrays.equals(shippingMethodIds, that.shippingMethodIds) &&
                !(parameters != null ? !parameters.equals(that.parameters) : that.parameters != null) &&
                !(deleteTime != null ? !deleteTime.equals(that.deleteTime) : that.deleteTime != null) &&
                !(campaignUrl != null ? !campaignUrl.equals(that.campaignUrl) : that.campaignUrl != null) &&
                !(productPageTag != null ? !productPageTag.equals(that.productPageTag) : that.productPageTag != null) &&
                !(searchResultTag != null ? !searchResultTag.equals(that.searchResultTag) : that.searchResultTag != null) &&
                !(description != null ? !description.equals(that.description) : that.description != null) &&
                !(shopItem != null ? !shopItem.equals(that.shopItem) : that.shopItem != null) &&
                !(campaignRules != null ? !campaignRules.equals(that.campaignRules) : that.campaignRules != null) &&
                appliedTarget == that.appliedTarget;

    }

    @Override
    public int hashCode() {
        // Combines the same 20 fields as equals, each folded in with the multiplier 31 and null
        // counted as 0, so objects that are equal always hash equally; the arrays are hashed by
        // content to agree with Arrays.equals.
        int result = campaignId != null ? campaignId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        // Enum hash codes come from object identity, so this value is consistent within one
        // process but may differ between runs.
        result = 31 * result + (campaignType != null ? campaignType.hashCode() : 0);
        result = 31 * result + (inactiveTime != null ? inactiveTime.hashCode() : 0);
        result = 31 * result + (liveStartTime != null ? liveStartTime.hashCode() : 0);
        result = 31 * result + (liveEndTime != null ? liveEndTime.hashCode() : 0);
        result = 31 * result + (minimumSpend != null ? minimumSpend.hashCode() : 0);
        result = 31 * result + (discount != null ? discount.hashCode() : 0);
        result = 31 * result + (itemIds != null ? itemIds.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(shopShippingMethodIds);
        result = 31 * result + Arrays.hashCode(shippingMethodIds);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 31 * result + (deleteTime != null ? deleteTime.hashCode() : 0);
        result = 31 * result + (campaignUrl != null ? campaignUrl.hashCode() : 0);
        result = 31 * result + (productPageTag != null ? productPageTag.hashCode() : 0);
        result = 31 * result + (searchResultTag != null ? searchResultTag.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (shopItem != null ? shopItem.hashCode() : 0);
        result = 31 * result + (campaignRules != null ? campaignRules.hashCode() : 0);
        result = 31 * result + (appliedTarget != null ? appliedTarget.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring that the Parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Packs every field into one keyed Bundle, so the read side can look values up by name in
        // any order; putParcelable requires each nested model type to be Parcelable.
        Bundle bundle = new Bundle();
        bundle.putParcelable("discount", discount);
        bundle.putString("campaignId", campaignId);
        bundle.putParcelable("name", name);
        // Enums are stored as their constant names and the key is omitted when the value is null,
        // which the Parcel constructor treats as null.
        if (campaignType != null) {
            bundle.putString("campaignType", campaignType.name());
        }
        bundle.putString("inactiveTime", inactiveTime);
        bundle.putString("deleteTime", deleteTime);
        bundle.putString("liveStartTime", liveStartTime);
        bundle.putString("liveEndTime", liveEndTime);
        bundle.putString("minimumSpend", minimumSpend);
        bundle.putParcelable("parameters", parameters);
        bundle.putStringArrayList("itemIds", itemIds);
        bundle.putStringArray("shopShippingMethodIds", shopShippingMethodIds);
        bundle.putStringArray("shippingMethodIds", shippingMethodIds);
        bundle.putString("campaignUrl", campaignUrl);
        bundle.putParcelable("productPageTag", productPageTag);
        bundle.putParcelable("searchResultTag", searchResultTag);
        bundle.putParcelable("description", description);
        bundle.putParcelable("shopItem", shopItem);
        bundle.putParcelableArrayList("campaignRules", campaignRules);
        if (appliedTarget != null) {
            bundle.putString("appliedTarget", appliedTarget.name());
        }
        // The whole campaign travels as this one Bundle, which is the only thing the Parcel
        // constructor reads.
        dest.writeBundle(bundle);
    }

    /**
     * Method to calculate whether the campaign is 'live' on a given date.
     *
     * @param onDate A date.
     * @return True if the given date lies between the campaign start and end times. An empty
     * start or end time is not checked; if a time cannot be parsed it returns true.
     */
    public final boolean isLiveAt(Date onDate) {
        // A new format is created on every call rather than shared, so concurrent calls never
        // share parser state.
        DateFormat dateFormat = RGMUtils.createUtcDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        try {
            String sStartTime = getLiveStartTime();
            String sEndTime = getLiveEndTime();
            // An empty or null time counts as no bound on that side; for example, with no start
            // time and an end time after onDate, the result is true.
            Date startTime = TextUtils.isEmpty(sStartTime) ? null :
                    dateFormat.parse(sStartTime);
            Date endTime = TextUtils.isEmpty(sEndTime) ? null :
                    dateFormat.parse(sEndTime);
            // Both tests are strict, so an onDate exactly equal to the start time or to the end
            // time gives false.
            boolean startOk = startTime == null || startTime.before(onDate);
            boolean endOk = endTime == null || endTime.after(onDate);
            return startOk && endOk;
        } catch (ParseException e) {
            Log.e(logTag, "Time parsing error", e);
            // Treats the campaign as live when either stored time cannot be parsed, after logging
            // the error.
            return true;
        }
    }

    /**
     * Values of the campaignType field of the campaign object.
     */
    public enum Type {
        /**
         * The constant names must stay identical to the wire strings: the JSON adapter reads with
         * valueOf and writes with toString, and the Parcel path stores name(), so renaming a
         * constant breaks all three.
         */
        @SerializedName("SHOP_SHIPPING")
        SHOP_SHIPPING,
        @SerializedName("SHOP_ITEM")
        SHOP_ITEM,
        @SerializedName("MALL_SHIPPING")
        MALL_SHIPPING,
        @SerializedName("MALL_POINT")
        MALL_POINT,
        @SerializedName("MALL_COUPON")
        MALL_COUPON,
        @SerializedName("GS_SHOP")
        GS_SHOP,
        @SerializedName("ITEM_REWARD")
        ITEM_REWARD,
        @SerializedName("MALL_BULK_COUPON")
        MALL_BULK_COUPON,
        @SerializedName("MALL_PAYMENT")
        MALL_PAYMENT,
        @SerializedName("SHOP_COUPON")
        SHOP_COUPON,
        @SerializedName("SHOP_BUNDLE")
        SHOP_BUNDLE,
        @SerializedName("MALL_INSTALLMENT_PAYMENT")
        MALL_INSTALLMENT_PAYMENT
    }

    /**
     * Values of the appliedTarget field of the campaign object.
     */
    public enum Target {
        /**
         * As with Type, the adapter and the Parcel code both rely on these constant names matching
         * the strings in the data.
         */
        @SerializedName("MARKETPLACE")
        MARKETPLACE,
        @SerializedName("SHOP")
        SHOP,
        @SerializedName("ITEM")
        ITEM
    }

    /**
     * Values of a campaign bundle type.
     */
    public enum BundleType {
        /**
         * Each serialized name is spelled the same as its constant.
         */
        @SerializedName("SINGLE_GROUP")
        SINGLE_GROUP,
        @SerializedName("MULTIPLE_GROUP")
        MULTIPLE_GROUP
    }

    /**
     * Values of a campaign status.
     */
    public enum Status {
        /**
         * Each serialized name is spelled the same as its constant, so Gson's default enum
         * handling reads and writes these exact strings.
         */
        @SerializedName("CURRENT_ACTIVE")
        CURRENT_ACTIVE,
        @SerializedName("FUTURE_ACTIVE")
        FUTURE_ACTIVE,
        @SerializedName("COMPLETED")
        COMPLETED,
        @SerializedName("DRAFT")
        DRAFT
    }
}
