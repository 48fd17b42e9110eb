package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Shipping Fee Item for calculating shipping fees for array of items.
 */
public class GMShippingItem implements Parcelable {

    /** The itemVariantId */
    @SerializedName("itemVariantId")
    private String itemVariantId;

    /** quantity */
    @SerializedName("quantity")
    private int quantity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();

        bundle.putString("itemVariantId", itemVariantId);
        // An unset quantity is the int default 0 and is written as 0.
        bundle.putInt("quantity", quantity);

        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShippingItem> CREATOR = new Parcelable.Creator<GMShippingItem>() {

        @Override
        public GMShippingItem createFromParcel(Parcel in) {
            return new GMShippingItem(in);
        }

        @Override
        public GMShippingItem[] newArray(int size) {
            return new GMShippingItem[size];
        }
    };

    public GMShippingItem() {
    }

    /**
     * Reads the keys written by writeToParcel. Changing a key on one side only loses that value.
     */
    public GMShippingItem(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        this.itemVariantId = bundle.getString("itemVariantId");
        // A missing key reads as 0, matching the field default, so an item that never had a
        // quantity set round-trips unchanged.
        this.quantity = bundle.getInt("quantity", 0);

    }

    @Override
    public boolean equals(Object another) {
        if (null == another) {
            return false;
        }
        if (another == this) {
            return true;
        }
        if (!(another instanceof GMShippingItem)) {
            return false;
        }
        // Equality compares Gson JSON. Two items with itemVariantId "A" and quantity 2 give the
        // same string and are equal. Quantity 2 against 3 gives different strings.
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(another, GMShippingItem.class));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    /**
     * Gets the item variant ID of the item
     *
     * @return the itemVariantId
     */
    public String getItemVariantId() {
        return itemVariantId;
    }

    /**
     * Sets the item variant ID of the item
     *
     * @param itemVariantId the itemVariantId to set
     */
    public void setItemVariantId(String itemVariantId) {
        this.itemVariantId = itemVariantId;
    }

    /**
     * Gets the quantity of the item
     *
     * @return the quantity
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * Sets the quantity of the item
     *
     * @param quantity the quantity to set
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
