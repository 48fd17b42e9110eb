/*
 * Pairs a variant value's string id with a long inventory value, bound from JSON by Gson and
 * passed between Android components as a Parcelable. Both fields go into a single Bundle in
 * writeToParcel and are read back by the same keys in the Parcel constructor, which CREATOR calls.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RGMItemVariantValue implements Parcelable {

    @SerializedName("id")
    private String id;

    /**
     * A long in JSON and in the Bundle (putLong and getLong), so values above the int range are
     * kept. A missing key reads back as 0.
     */
    @SerializedName("inventoryValue")
    private long inventoryValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInventoryValue() {
        return inventoryValue;
    }

    public void setInventoryValue(long inventoryValue) {
        this.inventoryValue = inventoryValue;
    }

    public RGMItemVariantValue() {
    }

    /**
     * Reads the Bundle written by writeToParcel; a missing id reads as null and a missing
     * inventoryValue as 0.
     */
    protected RGMItemVariantValue(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.id = data.getString("id");
        this.inventoryValue = data.getLong("inventoryValue");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putString("id", id);
        data.putLong("inventoryValue", inventoryValue);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RGMItemVariantValue> CREATOR = new Creator<RGMItemVariantValue>() {
        @Override
        public RGMItemVariantValue createFromParcel(Parcel in) {
            return new RGMItemVariantValue(in);
        }

        @Override
        public RGMItemVariantValue[] newArray(int size) {
            return new RGMItemVariantValue[size];
        }
    };
}
