/*
 * Holds the four display symbols of a currency (decimal, delimiter, subUnit and unit) as strings
 * that Gson maps from JSON, and moves them through Android Parcels. writeToParcel stores each
 * field in a Bundle under the same key that the Parcel constructor reads, and CREATOR sends parcel
 * reads to that constructor. The copy constructor gives an independent instance, which the
 * currency copy constructor uses for its nested symbols.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Currency symbols
 */
public class GMCurrencySymbols implements Parcelable {

    @SerializedName("decimal")
    private String decimal;

    @SerializedName("delimiter")
    private String delimiter;

    @SerializedName("subUnit")
    private String subUnit;

    @SerializedName("unit")
    private String unit;

    public String getDecimal() {
        return decimal;
    }

    public void setDecimal(String decimal) {
        this.decimal = decimal;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public String getSubUnit() {
        return subUnit;
    }

    public void setSubUnit(String subUnit) {
        this.subUnit = subUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public GMCurrencySymbols() {
    }

    /**
     * Copying the string references is enough for a full copy because strings are immutable. The
     * argument must not be null.
     */
    public GMCurrencySymbols(final GMCurrencySymbols gmcurrencysymbols) {
        decimal = gmcurrencysymbols.getDecimal();
        delimiter = gmcurrencysymbols.getDelimiter();
        subUnit = gmcurrencysymbols.getSubUnit();
        unit = gmcurrencysymbols.getUnit();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Keys must stay identical to those read in the Parcel constructor. Their order does not
        // matter because they are read back by name.
        final Bundle bundle = new Bundle();
        bundle.putString("decimal", decimal);
        bundle.putString("delimiter", delimiter);
        bundle.putString("subUnit", subUnit);
        bundle.putString("unit", unit);
        dest.writeBundle(bundle);
    }

    public GMCurrencySymbols(Parcel in) {
        // A key absent from the bundle reads back as null, so a field written as null stays null.
        final Bundle parcelBundle = in.readBundle(getClass().getClassLoader());
        decimal = parcelBundle.getString("decimal");
        delimiter = parcelBundle.getString("delimiter");
        subUnit = parcelBundle.getString("subUnit");
        unit = parcelBundle.getString("unit");
    }

    public static final Creator<GMCurrencySymbols> CREATOR = new Creator<GMCurrencySymbols>() {
        @Override
        public GMCurrencySymbols createFromParcel(final Parcel source) {
            return new GMCurrencySymbols(source);
        }

        @Override
        public GMCurrencySymbols[] newArray(int size) {
            return new GMCurrencySymbols[size];
        }
    };
}
