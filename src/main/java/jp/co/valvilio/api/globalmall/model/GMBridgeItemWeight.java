package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * The weight of the variant for shipping weight.
 */
@SuppressWarnings("unused")
public class GMBridgeItemWeight implements Parcelable {

    /**
     * Units that the weight is presented in.
     */
    @SerializedName("unitCode")
    private String mUnitCode;

    /**
     * 	The value of the weight with the units.
     */
    @SerializedName("value")
    private String mValue;

    /**
     * Empty constructor
     */
    public GMBridgeItemWeight() {
        // Do nothing
    }

    /**
     * Reads a GMBridgeItemWeight from a Bundle wrapped in a Parcel
     *
     * @param in the Parcel to read from
     */
    public GMBridgeItemWeight(Parcel in) {
        // Values are looked up by key, so these keys must match writeToParcel or the field comes
        // back null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        mUnitCode = bundle.getString("unitCode");
        mValue = bundle.getString("value");
    }

    /**
     * Gets the unitCode for this GMBridgeItemWeight
     * @return value {@link #mUnitCode}
     */
    public String getUnitCode() {
        return mUnitCode;
    }

    /**
     * Sets a new unitCode for this GMBridgeItemWeight
     *
     * @param unitCode new value
     */
    public void setUnitCode(String unitCode) {
        mUnitCode = unitCode;
    }

    /**
     * Gets the value for this GMBridgeItemWeight
     * @return value {@link #mValue}
     */
    public String getValue() {
        // The value stays a string as received; nothing here parses it or converts units, so it
        // only has meaning together with getUnitCode.
        return mValue;
    }

    /**
     * Sets a new value for this GMBridgeItemWeight
     *
     * @param value new value
     */
    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys mirror the JSON names and the Parcel constructor; renaming one side alone drops
        // that field on restore.
        Bundle bundle = new Bundle();
        bundle.putString("unitCode", mUnitCode);
        bundle.putString("value", mValue);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMBridgeItemWeight> CREATOR = new Parcelable.Creator<GMBridgeItemWeight>() {

        @Override
        public GMBridgeItemWeight createFromParcel(Parcel in) {
            return new GMBridgeItemWeight(in);
        }

        @Override
        public GMBridgeItemWeight[] newArray(int size) {
            return new GMBridgeItemWeight[size];
        }
    };

    /*=================================================
     * Equals and hashCode.
     *=================================================*/

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (object == this) return true;
        if (!(object instanceof GMBridgeItemWeight))return false;

        GMBridgeItemWeight compare = (GMBridgeItemWeight) object;

        // Both fields always take part, since results are joined with &= instead of returning at
        // the first difference.
        boolean result = true;
        result &= ModelUtils.equalsNullSafe(mUnitCode, compare.mUnitCode);
        result &= ModelUtils.equalsNullSafe(mValue, compare.mValue);
        return result;
    }

    @Override
    public int hashCode() {
        int result = mUnitCode != null ? mUnitCode.hashCode() : 0;
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }
}
