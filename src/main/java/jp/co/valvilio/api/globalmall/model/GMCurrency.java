/*
 * Holds a currency definition that Gson reads from JSON by the SerializedName keys, with nested
 * digit and symbols objects, and carries it across Android Parcels. writeToParcel packs every
 * field into one Bundle under the same key names that the Parcel constructor reads back, so the
 * two must change together. CREATOR passes incoming parcels to that constructor. The copy
 * constructor rebuilds the nested digit and symbols objects through their own copy constructors
 * and shares the immutable strings.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Currency definition
 */
public class GMCurrency implements Parcelable {

    @SerializedName("currencyCode")
    private String currencyCode;

    @SerializedName("digit")
    private GMCurrencyDigit digit;

    @SerializedName("format")
    private String format;

    @SerializedName("symbols")
    private GMCurrencySymbols symbols;

    @SerializedName("minimumUnit")
    private String minimumUnit;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public GMCurrencyDigit getDigit() {
        return digit;
    }

    public void setDigit(GMCurrencyDigit digit) {
        this.digit = digit;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public GMCurrencySymbols getSymbols() {
        return symbols;
    }

    public void setSymbols(GMCurrencySymbols symbols) {
        this.symbols = symbols;
    }

    public String getMinimumUnit() {
        return minimumUnit;
    }

    public void setMinimumUnit(String minimumUnit) {
        this.minimumUnit = minimumUnit;
    }

    public GMCurrency() {
    }

    /**
     * Copies field by field and builds the nested objects anew, so changing the copy's digit or
     * symbols leaves the source untouched. The source and both of its nested objects must be
     * non-null.
     */
    public GMCurrency(final GMCurrency gmcurrency) {
        currencyCode = gmcurrency.getCurrencyCode();
        digit = new GMCurrencyDigit(gmcurrency.getDigit());
        format = gmcurrency.getFormat();
        symbols = new GMCurrencySymbols(gmcurrency.getSymbols());
        minimumUnit = gmcurrency.getMinimumUnit();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A Bundle is read by key, so the order of the puts does not matter; only the keys have to
        // match those read in the Parcel constructor.
        final Bundle bundle = new Bundle();
        bundle.putString("currencyCode", currencyCode);
        bundle.putParcelable("digit", digit);
        bundle.putString("format", format);
        bundle.putParcelable("symbols", symbols);
        bundle.putString("minimumUnit", minimumUnit);
        dest.writeBundle(bundle);
    }

    public GMCurrency(Parcel in) {
        // The class loader of this class is passed so the Bundle can rebuild the nested Parcelable
        // digit and symbols objects. A key missing from the bundle reads back as null.
        final Bundle parcelBundle = in.readBundle(getClass().getClassLoader());
        currencyCode = parcelBundle.getString("currencyCode");
        digit = parcelBundle.getParcelable("digit");
        format = parcelBundle.getString("format");
        symbols = parcelBundle.getParcelable("symbols");
        minimumUnit = parcelBundle.getString("minimumUnit");
    }

    public static final Creator<GMCurrency> CREATOR = new Creator<GMCurrency>() {
        @Override
        public GMCurrency createFromParcel(final Parcel source) {
            return new GMCurrency(source);
        }

        @Override
        public GMCurrency[] newArray(int size) {
            return new GMCurrency[size];
        }
    };

}
