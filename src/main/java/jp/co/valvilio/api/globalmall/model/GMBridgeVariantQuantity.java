/*
 * Models a variant's stock as an int count plus an unlimited flag. Gson fills these from "value"
 * and "unlimited", and they are carried across Android components in a Bundle-backed Parcel.
 * Equality and the hash use just these two fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * VariantQuantity will contain either a integer quantity or "unlimited" value.
 */
public class GMBridgeVariantQuantity implements Parcelable {

    /**
     * When unlimited is true the count is still stored and still takes part in equals. Two
     * unlimited quantities with different values are therefore not equal.
     */
    @SerializedName("value")
    private int value;
    @SerializedName("unlimited")
    private boolean unlimited;

    public GMBridgeVariantQuantity() {}

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean getUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        bundle.putBoolean("unlimited", unlimited);
        dest.writeBundle(bundle);
    }

    public GMBridgeVariantQuantity(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Falls back to 0 and false when a key is absent from the bundle.
        this.value = bundle.getInt("value", 0);
        this.unlimited = bundle.getBoolean("unlimited");
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (object == this) {
            return true;
        }

        if (!(object instanceof GMBridgeVariantQuantity)) {
            return false;
        }

        GMBridgeVariantQuantity quantity = (GMBridgeVariantQuantity) object;
        // The non-short-circuit & evaluates both comparisons, but the result is the same as with
        // &&.
        return (this.value == quantity.value) &
                (this.unlimited == quantity.unlimited);
    }

    @Override
    public int hashCode() {
        // For example, value 5 with unlimited true gives 31*5 + 1 = 156. Because the same two
        // fields decide both equals and the hash, equal objects always produce equal hashes.
        return 31 * value + (unlimited ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Creator<GMBridgeVariantQuantity> CREATOR = new Creator<GMBridgeVariantQuantity>() {
        @Override
        public GMBridgeVariantQuantity createFromParcel(Parcel in) {
            return new GMBridgeVariantQuantity(in);
        }

        @Override
        public GMBridgeVariantQuantity[] newArray(int size) {
            return new GMBridgeVariantQuantity[size];
        }
    };
}
