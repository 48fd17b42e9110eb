/*
 * Holds a currency conversion rate with its source and target currency codes, filled by Gson
 * through the serialized names and passed between Android components as a Parcelable whose fields
 * travel inside one Bundle.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RGMCurrencyConversion implements Parcelable {

    private static final String TAG = "RGMCurrencyConversion";

    /**
     * The rate stays a String exactly as received; nothing in this class parses it as a number.
     */
    @SerializedName("rate")
    private String rate;

    @SerializedName("sourceCurrencyCode")
    private String sourceCurrencyCode;

    @SerializedName("targetCurrencyCode")
    private String targetCurrencyCode;

    /**
     * Gives Gson and callers an instance whose fields stay null until set.
     */
    public RGMCurrencyConversion() {
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getSourceCurrencyCode() {
        return sourceCurrencyCode;
    }

    public void setSourceCurrencyCode(String sourceCurrencyCode) {
        this.sourceCurrencyCode = sourceCurrencyCode;
    }

    public String getTargetCurrencyCode() {
        return targetCurrencyCode;
    }

    public void setTargetCurrencyCode(String targetCurrencyCode) {
        this.targetCurrencyCode = targetCurrencyCode;
    }

    /**
     * Reads the Bundle written by writeToParcel; each key must match the key used there, since
     * getString returns null for a missing key.
     */
    protected RGMCurrencyConversion(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        rate = bundle.getString("rate");
        sourceCurrencyCode = bundle.getString("sourceCurrencyCode");
        targetCurrencyCode = bundle.getString("targetCurrencyCode");
    }

    public static final Creator<RGMCurrencyConversion> CREATOR = new Creator<RGMCurrencyConversion>() {
        @Override
        public RGMCurrencyConversion createFromParcel(Parcel in) {
            return new RGMCurrencyConversion(in);
        }

        @Override
        public RGMCurrencyConversion[] newArray(int size) {
            return new RGMCurrencyConversion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keying each field by name in a Bundle means read order need not follow write order, and
        // null strings come back as null.
        Bundle bundle = new Bundle();
        bundle.putString("rate", rate);
        bundle.putString("sourceCurrencyCode", sourceCurrencyCode);
        bundle.putString("targetCurrencyCode", targetCurrencyCode);
        dest.writeBundle(bundle);
    }
}
