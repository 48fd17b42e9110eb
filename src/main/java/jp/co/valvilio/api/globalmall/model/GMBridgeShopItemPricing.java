package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * The pricing of a shop item.
 */
@SuppressWarnings("unused")
public class GMBridgeShopItemPricing implements Parcelable {

    /**
     * The currency code the prices will be displayed in.
     */
    @SerializedName("currencyCode")
    private String mCurrencyCode;

    /**
     * The list price of the item.
     */
    @SerializedName("listPrice")
    private String mListPrice;

    /**
     * The current price of the item.
     */
    @SerializedName("price")
    private String mPrice;

    /**
     * The original price of the item
     */
    @SerializedName("originalPrice")
    private String mOriginalPrice;

    /**
     * The minimum volume for this pricing.
     */
    @SerializedName("volumeMinimum")
    private int mVolumeMinimum;

    /**
     * Empty constructor
     */
    @SuppressWarnings("unused")
    public GMBridgeShopItemPricing() {
        // Do nothing
    }

    /**
     * Reads a GMBridgeShopItemPricing from a Bundle wrapped in a Parcel
     *
     * @param in the Parcel to read from
     */
    public GMBridgeShopItemPricing(Parcel in) {
        // Prices and the currency code are kept as strings exactly as received; nothing here
        // parses or rounds them. Values are read by key, matching writeToParcel.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mCurrencyCode = bundle.getString("currencyCode");
        mListPrice = bundle.getString("listPrice");
        mPrice = bundle.getString("price");
        mOriginalPrice = bundle.getString("originalPrice");
        // Bundle.getInt returns 0 when the key is absent, so a missing volumeMinimum restores as
        // 0.
        mVolumeMinimum = bundle.getInt("volumeMinimum");
    }

    /**
     * Gets the mCurrencyCode for this GMBridgeShopItemPricing
     * @return mCurrencyCode {@link #mCurrencyCode}
     */
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    /**
     * Sets a new mCurrencyCode for this GMBridgeShopItemPricing
     *
     * @param currencyCode new mCurrencyCode
     */
    @SuppressWarnings("unused")
    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    /**
     * Gets the mListPrice for this GMBridgeShopItemPricing
     * @return value {@link #mListPrice}
     */
    public String getListPrice() {
        return mListPrice;
    }

    /**
     * Sets a new mListPrice for this GMBridgeShopItemPricing
     *
     * @param listPrice new mListPrice
     */
    @SuppressWarnings("unused")
    public void setListPrice(String listPrice) {
        mListPrice = listPrice;
    }

    /**
     * Gets the mPrice for this GMBridgeShopItemPricing
     * @return mPrice {@link #mPrice}
     */
    public String getPrice() {
        return mPrice;
    }

    /**
     * Sets a new mPrice for this GMBridgeShopItemPricing
     *
     * @param price new mPrice
     */
    public void setPrice(String price) {
        mPrice = price;
    }

    /**
     * Gets the mVolumeMinimum for this GMBridgeShopItemPricing
     * @return mVolumeMinimum {@link #mVolumeMinimum}
     */
    public int getVolumeMinimum() {
        return mVolumeMinimum;
    }

    /**
     * Sets a new mVolumeMinimum for this GMBridgeShopItemPricing
     *
     * @param volumeMinimum new mVolumeMinimum
     */
    public void setVolumeMinimum(int volumeMinimum) {
        mVolumeMinimum = volumeMinimum;
    }

    /**
     * Gets the mOriginalPrice for this GMBridgeShopItemPricing
     * @return mOriginalPrice {@link #mOriginalPrice}
     */
    public String getOriginalPrice() {
        return mOriginalPrice;
    }

    /**
     * Sets a new mOriginalPrice for this GMBridgeShopItemPricing
     *
     * @param originalPrice new mOriginalPrice
     */
    public void setOriginalPrice(String originalPrice) {
        mOriginalPrice = originalPrice;
    }

    /*=================================================
     * Equals and hashCode.
     *=================================================*/

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (!(object instanceof GMBridgeShopItemPricing))
            return false;

        GMBridgeShopItemPricing compare = (GMBridgeShopItemPricing) object;

        // Results are joined with &=, so every field is compared even after a mismatch.
        boolean result = true;
        result &= ModelUtils.equalsNullSafe(mCurrencyCode, compare.mCurrencyCode);
        result &= ModelUtils.equalsNullSafe(mListPrice, compare.mListPrice);
        result &= ModelUtils.equalsNullSafe(mPrice, compare.mPrice);
        // volumeMinimum is a primitive and compared with ==; the string fields go through
        // equalsNullSafe.
        result &= (mVolumeMinimum == compare.mVolumeMinimum);
        result &= ModelUtils.equalsNullSafe(mOriginalPrice, compare.mOriginalPrice);
        return result;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                mCurrencyCode, mListPrice, mPrice, mVolumeMinimum, mOriginalPrice});
    }

    /*=================================================
     * Parcelable methods.
     *=================================================*/

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are wrapped in one Bundle because the Parcel constructor expects exactly one
        // bundle to read.
        Bundle bundle = new Bundle();
        bundle.putString("currencyCode", mCurrencyCode);
        bundle.putString("listPrice", mListPrice);
        bundle.putString("price", mPrice);
        bundle.putString("originalPrice", mOriginalPrice);
        // The int is stored with putInt to match getInt in the constructor; a value stored under
        // this key with another type would read back as 0.
        bundle.putInt("volumeMinimum", mVolumeMinimum);
        dest.writeBundle(bundle);
    }

    /**
     * Android finds the creator through a public static field named CREATOR; renaming it stops
     * this class from being restored from a Parcel.
     */
    public static final Parcelable.Creator<GMBridgeShopItemPricing> CREATOR = new Parcelable.Creator<GMBridgeShopItemPricing>() {

        @Override
        public GMBridgeShopItemPricing createFromParcel(Parcel in) {
            return new GMBridgeShopItemPricing(in);
        }

        @Override
        public GMBridgeShopItemPricing[] newArray(int size) {
            return new GMBridgeShopItemPricing[size];
        }
    };
}
