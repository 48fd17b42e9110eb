/*
 * Holds the standard and subsidiary digit values of a currency as strings, filled by Gson from
 * JSON and passed between Android components as a Parcelable. Both equals and hashCode work on the
 * Gson JSON form of the object, so two instances are equal when their serialized fields match, and
 * the hash agrees with equals. Parcel writing and reading share the keys standard and subsidiary.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The digits of the currency
 */
public class GMCurrencyDigit implements Parcelable {

    @SerializedName("standard")
    private String standard;

    @SerializedName("subsidiary")
    private String subsidiary;

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getSubsidiary() {
        return subsidiary;
    }

    public void setSubsidiary(String subsidiary) {
        this.subsidiary = subsidiary;
    }

    public GMCurrencyDigit() {
    }

    /**
     * Strings are immutable, so copying the references gives a full copy. The argument must not be
     * null.
     */
    public GMCurrencyDigit(final GMCurrencyDigit gmcurrencydigit) {
        standard = gmcurrencydigit.getStandard();
        subsidiary = gmcurrencydigit.getSubsidiary();
    }

    @Override
    public boolean equals(Object o) {

        // check if there's nothing to compare
        if (o == null) {
            return false;
        }

        // check reference equality.
        if (this == o) {
            return true;
        }

        // instanceof also checks for null
        if (!(o instanceof GMCurrencyDigit)) {
            return false;
        }

        GMCurrencyDigit gmcurrencydigit = (GMCurrencyDigit) o;

        // Both objects are serialized as GMCurrencyDigit, and Gson leaves out null fields the same
        // way on both sides. For example, standard "0" with subsidiary null on each side yields
        // the same JSON and returns true.
        Gson gson = new Gson();
        return  gson.toJson(this).equals(gson.toJson(gmcurrencydigit, GMCurrencyDigit.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON string that equals compares, so equal objects give equal hash
        // codes.
        return new Gson().toJson(this, GMCurrencyDigit.class).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("standard", standard);
        bundle.putString("subsidiary", subsidiary);
        dest.writeBundle(bundle);
    }

    public GMCurrencyDigit(Parcel in) {
        // Reads the bundle written by writeToParcel. A missing key leaves its field null.
        final Bundle parcelBundle = in.readBundle(getClass().getClassLoader());
        standard = parcelBundle.getString("standard");
        subsidiary = parcelBundle.getString("subsidiary");
    }

    public static final Creator<GMCurrencyDigit> CREATOR = new Creator<GMCurrencyDigit>() {
        @Override
        public GMCurrencyDigit createFromParcel(final Parcel source) {
            return new GMCurrencyDigit(source);
        }

        @Override
        public GMCurrencyDigit[] newArray(int size) {
            return new GMCurrencyDigit[size];
        }
    };

}
