/*
 * Describes how points can be spent: a unit string plus a maximum and a minimum, each a
 * GMPointSpendMinMaxPoint. Gson fills the fields from the matching JSON keys. Equality and hashing
 * compare the Gson JSON of the whole object, and parceling places the unit string and the two
 * nested parcelables in one Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * GMPointSpend
 */
public class GMPointSpend implements Parcelable {

    @SerializedName("unit")
    private String unit;

    @SerializedName("maxPoint")
    private GMPointSpendMinMaxPoint maxPoint;

    @SerializedName("minPoint")
    private GMPointSpendMinMaxPoint minPoint;


    public GMPointSpend() {
        super();
    }

    public GMPointSpend(Parcel in) {
        // The class loader lets the Bundle recreate the nested GMPointSpendMinMaxPoint values;
        // each comes back null if it was null when written.
        Bundle extras = in.readBundle(getClass().getClassLoader());
        this.unit = extras.getString("unit");
        this.maxPoint = extras.getParcelable("maxPoint");
        this.minPoint = extras.getParcelable("minPoint");
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public GMPointSpendMinMaxPoint getMaxPoint() {
        return maxPoint;
    }

    public void setMaxPoint(GMPointSpendMinMaxPoint maxPoint) {
        this.maxPoint = maxPoint;
    }

    public GMPointSpendMinMaxPoint getMinPoint() {
        return minPoint;
    }

    public void setMinPoint(GMPointSpendMinMaxPoint minPoint) {
        this.minPoint = minPoint;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMPointSpend)) {
            return false;
        }

        GMPointSpend other = (GMPointSpend) obj;
        Gson gson = new Gson();

        // The nested max and min points are compared through their own JSON form, so two spends
        // that differ only in a nested value are not equal.
        return gson.toJson(this).equals(gson.toJson(other, GMPointSpend.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle extras = new Bundle();

        extras.putString("unit", this.unit);
        extras.putParcelable("maxPoint", this.maxPoint);
        extras.putParcelable("minPoint", this.minPoint);

        // Written as one Bundle, matching the single readBundle in the Parcel constructor.
        dest.writeBundle(extras);
    }

    public static final Creator<GMPointSpend> CREATOR = new Creator<GMPointSpend>() {
        @Override
        public GMPointSpend createFromParcel(Parcel source) {
            return new GMPointSpend(source);
        }

        @Override
        public GMPointSpend[] newArray(int size) {
            return new GMPointSpend[size];
        }
    };
}
