/*
 * Holds an order's minimum cash amount and minimum order total as strings, as Gson reads them from
 * JSON. Equality and hashing both compare the Gson JSON text of the objects, and parceling moves
 * both strings through a Bundle under their JSON key names.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Model for GMOrderLimit.
 */
public class GMOrderLimit implements Parcelable {

    @SerializedName("minCashAmount")
    private String minCashAmount;

    @SerializedName("minOrderTotal")
    private String minOrderTotal;

    public GMOrderLimit() {
        super();
    }

    public GMOrderLimit(Parcel in) {
        Bundle extras = in.readBundle(getClass().getClassLoader());
        // Keys missing from the Bundle read as null.
        minCashAmount = extras.getString("minCashAmount");
        minOrderTotal = extras.getString("minOrderTotal");
    }

    public String getMinCashAmount() {
        return minCashAmount;
    }

    public void setMinCashAmount(String minCashAmount) {
        this.minCashAmount = minCashAmount;
    }

    public String getMinOrderTotal() {
        return minOrderTotal;
    }

    public void setMinOrderTotal(String minOrderTotal) {
        this.minOrderTotal = minOrderTotal;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMOrderLimit)) {
            return false;
        }

        GMOrderLimit other = (GMOrderLimit) obj;
        Gson gson = new Gson();
        // Two limits are equal when their JSON strings match; Gson leaves out null fields, so
        // minCashAmount "100" with a null minOrderTotal gives {"minCashAmount":"100"} on both
        // sides and they compare equal. Values are compared as text, so "100" and "100.00" differ.
        return gson.toJson(this).equals(gson.toJson(other, GMOrderLimit.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares.
        return new Gson().toJson(this, GMOrderLimit.class).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle extras = new Bundle();
        extras.putString("minCashAmount", minCashAmount);
        extras.putString("minOrderTotal", minOrderTotal);
        dest.writeBundle(extras);
    }

    public static final Creator<GMOrderLimit> CREATOR = new Creator<GMOrderLimit>() {
        @Override
        public GMOrderLimit createFromParcel(Parcel source) {
            return new GMOrderLimit(source);
        }

        @Override
        public GMOrderLimit[] newArray(int size) {
            return new GMOrderLimit[size];
        }
    };
}
