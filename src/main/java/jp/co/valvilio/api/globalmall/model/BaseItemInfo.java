/*
 * Holds the identifiers of one item (merchant, shop, shop URL and name, and item) as filled by
 * Gson from the serialized names, and carries them between Android components as a Parcelable.
 * writeToParcel packs all five fields into one Bundle under the same keys that the private Parcel
 * constructor reads back. Adding a field therefore means putting and getting it under one key in
 * both places. The merchant, shop and item id getters implement SearchInflatable.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.globalmall.model.search.SearchInflatable;

/**
 * This class contains all the basic information of each item
 */
public class BaseItemInfo  implements Parcelable, SearchInflatable {

    /**
     * ID of the merchant
     */
    @SerializedName(value = "merchantId")
    private String merchantId;

    /**
     * ID of the shop that contains the current item
     */
    @SerializedName(value = "shopId")
    private String shopId;

    /**
     * Shop URL of the shop
     */
    @SerializedName(value = "shopUrl")
    private String shopUrl;

    /**
     * Shop Name of the shop
     */
    @SerializedName(value = "shopName")
    private String shopName;

    /**
     * ID of the item
     */
    @SerializedName(value = "itemId")
    private String itemId;

    /**
     * Leaves every field null; Gson fills the fields from the JSON keys.
     */
    public BaseItemInfo() {
    }

    private BaseItemInfo(Parcel in) {
        // The class's own loader is handed to readBundle so the Bundle can be unparcelled; the
        // keys below must match writeToParcel.
        Bundle data = in.readBundle(getClass().getClassLoader());
        merchantId = data.getString("merchantId");
        shopId = data.getString("shopId");
        shopUrl = data.getString("shopUrl");
        shopName = data.getString("shopName");
        itemId = data.getString("itemId");
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, and it routes each parcel
     * to the private constructor.
     */
    public static final Parcelable.Creator<BaseItemInfo> CREATOR = new Parcelable.Creator
            <BaseItemInfo>() {
        @Override
        public BaseItemInfo createFromParcel(Parcel in) {
            return new BaseItemInfo(in);
        }

        @Override
        public BaseItemInfo[] newArray(int size) {
            return new BaseItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single Bundle is written, so the reading side must call readBundle exactly once, as
        // the constructor does.
        Bundle data = new Bundle();
        data.putString("merchantId", merchantId);
        data.putString("shopId", shopId);
        data.putString("shopUrl", shopUrl);
        data.putString("shopName", shopName);
        data.putString("itemId", itemId);
        dest.writeBundle(data);
    }

    @Override
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * shopUrl and shopName have no setters in this class; they are set only through
     * deserialization or unparcelling.
     */
    public String getShopUrl() {
        return shopUrl;
    }

    public String getShopName() {
        return shopName;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
