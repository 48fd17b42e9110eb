package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.valvilio.api.globalmall.model.search.GMSearchInflatable;

/**
 * Browse Data object.
 *
 */
public class GMBrowseData implements Parcelable, GMSearchInflatable {

    /**
     * Merchant ID.
     */
    @SerializedName("merchantId")
    private String merchantId;

    /**
     * Shop identifier.
     */
    @SerializedName("shopId")
    private String shopId;

    /**
     * Shop URL.
     */
    @SerializedName("shopUrl")
    private String shopUrl;

    /**
     * Shop name.
     */
    @SerializedName("shopName")
    private String shopName;

    /**
     * Item identifier.
     */
    @SerializedName("itemId")
    private String itemId;

    /**
     * Gets Merchant ID.
     *
     * @return the Merchant ID
     */
    @Override
    public String getMerchantId() {
        // This getter also serves GMSearchInflatable, as do getShopId and getItemId.
        return this.merchantId;
    }

    /**
     * Sets Merchant ID.
     *
     * @param merchantId the Merchant ID
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Gets Shop identifier.
     *
     * @return the shop identifier
     */
    @Override
    public String getShopId() {
        return this.shopId;
    }

    /**
     * Sets Shop identifier.
     *
     * @param shopId the shop identifier
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Gets shop URL.
     *
     * @return the shop URL
     */
    public String getShopUrl() {
        return this.shopUrl;
    }

    /**
     * Sets shop URL.
     *
     * @param shopUrl the shop URL
     */
    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * Gets shop name.
     *
     * @return the name of the shop
     */
    public String getShopName() {
        return this.shopName;
    }

    /**
     * Sets shop name.
     *
     * @param shopName the name of the shop
     */
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Gets Item identifier.
     *
     * @return Item identifier
     */
    @Override
    public String getItemId() {
        return this.itemId;
    }

    /**
     * Sets Item identifier.
     *
     * @param itemId the Item identifier
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Instantiates a new GlobalMall Browse Data.
     */
    public GMBrowseData() {
        super();
    }

    /**
     * Instantiates a new Browse Data using the GlobalMall web service browse data list.
     *
     * @param browseDataList         browse data list from GlobalMall web service
     */
    public GMBrowseData(List<String> browseDataList) {
        // Positions 0 to 4 are read in a fixed order: merchant ID, shop ID, shop URL, shop name,
        // item ID. A list shorter than five throws IndexOutOfBoundsException and extra entries are
        // ignored. For example, ["m1","s1","u","Shop","i1"] gives merchantId "m1" and itemId "i1".
        this.merchantId = browseDataList.get(0);
        this.shopId = browseDataList.get(1);
        this.shopUrl = browseDataList.get(2);
        this.shopName = browseDataList.get(3);
        this.itemId = browseDataList.get(4);
    }

    /**
     * Instantiates a new GlobalMall Browse Data from parcel.
     *
     * @param parcel the parcelable object
     */
    public GMBrowseData(Parcel parcel) {
        // The keys must match those written in writeToParcel. getString without a default keeps
        // null fields as null.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        merchantId = bundle.getString("merchantId");
        shopId = bundle.getString("shopId");
        shopUrl = bundle.getString("shopUrl");
        shopName = bundle.getString("shopName");
        itemId = bundle.getString("itemId");
    }

    /**
     * Flatten this object into a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes into one bundle, so the order of the puts does not need to match the
        // constructor.
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", merchantId);
        bundle.putString("shopId", shopId);
        bundle.putString("shopUrl", shopUrl);
        bundle.putString("shopName", shopName);
        bundle.putString("itemId", itemId);
        dest.writeBundle(bundle);
    }

    /**
     * The static field CREATOR is a Parcelable.Creator object, which is used to create an instance
     * of your Parcelable class from a Parcel.
     */
    public static final Parcelable.Creator<GMBrowseData> CREATOR = new Parcelable.Creator() {
        @Override
        public GMBrowseData createFromParcel(Parcel source) {
            // Reads back the single bundle that writeToParcel wrote.
            return new GMBrowseData(source);
        }

        @Override
        public GMBrowseData[] newArray(int size) {
            return new GMBrowseData[size];
        }
    };

    /**
     * Describes the kinds of special objects contained in this Parcelable's marshaled
     * representation.
     *
     * @return A bitmask indicating the set of special object types marshaled by this Parcelable
     * object instance
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }
}
