/*
 * Holds one cart entry: merchant, item and variant ids, price and currency as strings, a base SKU
 * and an integer quantity. Gson reads quantity from the JSON key quantities, and reads baseSku,
 * which has no annotation, under its own field name. writeToParcel and the Parcel constructor
 * share one Bundle layout whose keys match the JSON keys. Both equals and hashCode work on the
 * Gson JSON form, so every field, quantity included, takes part.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GMItem implements CartItem {

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("itemId")
    private String itemId;

    @SerializedName("itemVariantId")
    private String itemVariantId;

    /**
     * Kept as text exactly as received; nothing in this class parses it as a number.
     */
    @SerializedName("price")
    private String price;

    /**
     * Has no SerializedName, so Gson reads and writes it under the key baseSku.
     */
    private String baseSku;

    @SerializedName("currency")
    private String currency;

    /**
     * The JSON key is quantities while the field is quantity. An absent key leaves the default 0.
     */
    @SerializedName("quantities")
    private int quantity;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemVariantId() {
        return itemVariantId;
    }

    public void setItemVariantId(String itemVariantId) {
        this.itemVariantId = itemVariantId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public GMItem() {
    }

    @Override
    public String getBaseSku() {
        return baseSku;
    }

    public void setBaseSku(String baseSku) {
        this.baseSku = baseSku;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("merchantId", merchantId);
        bundle.putString("itemId", itemId);
        bundle.putString("itemVariantId", itemVariantId);
        bundle.putString("price", price);
        bundle.putString("currency", currency);
        bundle.putString("baseSku", baseSku);
        // Stored under quantities so the Bundle keys mirror the JSON keys.
        bundle.putInt("quantities", quantity);
        dest.writeBundle(bundle);
    }

    public GMItem(Parcel in) {
        // A key missing from the bundle reads back as null for the strings.
        final Bundle parcelBundle = in.readBundle(getClass().getClassLoader());
        merchantId = parcelBundle.getString("merchantId");
        itemId = parcelBundle.getString("itemId");
        itemVariantId = parcelBundle.getString("itemVariantId");
        price = parcelBundle.getString("price");
        currency = parcelBundle.getString("currency");
        baseSku = parcelBundle.getString("baseSku");
        // getInt returns 0 when the key is missing, matching the field's default.
        quantity = parcelBundle.getInt("quantities");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GMItem> CREATOR = new Creator<GMItem>() {
        @Override
        public GMItem createFromParcel(final Parcel source) {
            return new GMItem(source);
        }

        @Override
        public GMItem[] newArray(int size) {
            return new GMItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {

        // check if there's nothing to compare
        if (o == null) {
            return false;
        }

        // check reference equality.
        if (this == o) {
            return true;
        }

        // instanceof also checks for null
        if (!(o instanceof GMItem)) {
            return false;
        }

        GMItem gmItem = (GMItem) o;

        Gson gson = new Gson();
        // Quantity is part of the JSON. So two entries for the same item and variant with
        // quantities 1 and 2 are not equal.
        return gson.toJson(this).equals(gson.toJson(gmItem, GMItem.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON that equals compares, so equal items share a hash code.
        return new Gson().toJson(this, GMItem.class).hashCode();
    }
}
