/*
 * Holds a shop's id, merchant id and name, and carries them between Android components as a
 * Parcelable. writeToParcel packs the three strings into one Bundle under fixed keys. The Parcel
 * constructor, reached through CREATOR, reads that Bundle back with the same keys.
 */
package com.valvilio.shopping.shop.search.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BasicShopModel implements Parcelable {

    private final String shopId;
    private final String merchantId;
    private final String shopName;

    public BasicShopModel(String shopName, String shopId, String merchantId) {
        this.shopName = shopName;
        this.shopId = shopId;
        this.merchantId = merchantId;
    }

    public BasicShopModel(Parcel in) {
        // These keys must match the ones in writeToParcel; a key renamed on only one side reads
        // back as null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        shopId = bundle.getString("shopId");
        merchantId = bundle.getString("merchantId");
        shopName = bundle.getString("shopName");
    }

    public static final Parcelable.Creator<BasicShopModel> CREATOR = new Creator() {
        @Override
        public final BasicShopModel createFromParcel(Parcel in){
            return new BasicShopModel(in);
        }

        @Override
        public final BasicShopModel[] newArray(int size){
            return new BasicShopModel[size];
        }
    };

    public String getShopId() {
        return shopId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getShopName() {
        return shopName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId",shopId);
        bundle.putString("merchantId",merchantId);
        bundle.putString("shopName", shopName);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings go into the parcel, so no special content is flagged.
        return 0;
    }
}
