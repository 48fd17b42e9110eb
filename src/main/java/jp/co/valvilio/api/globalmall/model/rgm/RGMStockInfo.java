/*
 * Carries two integer stock codes for an item, itemStatus and inventoryType, read by Gson from
 * JSON and exposed only through getters. Its only constructor is private and reads a Parcel, so
 * code outside this class gets instances from deserialization or from CREATOR.createFromParcel.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RGMStockInfo implements Parcelable {
    @SerializedName("itemStatus")
    private int itemStatus;

    public int getItemStatus() {
        return itemStatus;
    }

    public int getInventoryType() {
        return inventoryType;
    }

    @SerializedName("inventoryType")
    private int inventoryType;

    /**
     * Reads both ints from the single Bundle written by writeToParcel. A missing key reads as 0.
     */
    private RGMStockInfo(Parcel item) {
        Bundle data = item.readBundle(this.getClass().getClassLoader());
        itemStatus = data.getInt("itemStatus");
        inventoryType = data.getInt("inventoryType");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putInt("itemStatus", itemStatus);
        data.putInt("inventoryType", inventoryType);
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the private constructor; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<RGMStockInfo> CREATOR = new Creator<RGMStockInfo>() {
        @Override
        public RGMStockInfo createFromParcel(Parcel in) {
            return new RGMStockInfo(in);
        }

        @Override
        public RGMStockInfo[] newArray(int size) {
            return new RGMStockInfo[size];
        }
    };
}
