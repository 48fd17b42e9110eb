package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * The items in a GlobalMall shop
 * @see GMItem
 */
public class GMShopCart implements Parcelable {

    /** The shop id that this cart belongs to. */
    @SerializedName("shopId")
    private String shopId;

    /** The list of Item under the shop. */
    @SerializedName("items")
    private GMItem[] items;

    /**
     * Sets the shop id that this cart belongs to.
     *
     * @param shopId the shop id
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Gets the shop id that this cart belongs to.
     *
     * @return the shop id
     */
    public String getShopId() {
        return shopId;
    }

    /**
     * Sets the list of items under the shop.
     *
     * @param items an array of items
     */
    public void setItems(GMItem[] items) {
        this.items = items;
    }

    /**
     * The list of items under the shop.
     *
     * @return an array of items
     */
    public GMItem[] getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle b = new Bundle();
        b.putString("shopId", shopId);
        // Each GMItem is written through its own writeToParcel. A null array is stored as null.
        b.putParcelableArray("items", items);
        out.writeBundle(b);
    }

    @Override
    public boolean equals(Object another) {
        if (another == null) {
            return false;
        }

        if (another == this) {
            return true;
        }

        if (!(another instanceof GMShopCart)) {
            return false;
        }

        // Equality compares Gson JSON. shopId and every item must serialize identically, and the
        // items must be in the same order.
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(another, GMShopCart.class));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this, GMShopCart.class).hashCode();
    }

    public static final Parcelable.Creator<GMShopCart> CREATOR = new Parcelable.Creator<GMShopCart>() {
        @Override
        public GMShopCart createFromParcel(Parcel in) {
            return new GMShopCart(in);
        }

        @Override
        public GMShopCart[] newArray(int size) {
            return new GMShopCart[size];
        }
    };

    public GMShopCart() {
    }

    public GMShopCart(Parcel in) {
        // The class loader given to readBundle lets the bundle find GMItem when the array is read
        // back.
        Bundle b = in.readBundle(getClass().getClassLoader());
        shopId = b.getString("shopId");
        // getParcelableArray returns a Parcelable[], not a GMItem[]. ModelUtils.castToTypedArray is used
        // to produce the typed array this field needs.
        items = ModelUtils.castToTypedArray(GMItem.class, b.getParcelableArray("items"));
    }
}
