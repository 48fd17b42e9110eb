/*
 * Carries a shop's tax rate together with how tax amounts are rounded. The rounding code arrives
 * from JSON as "1", "2" or "3" and is turned into a java.math.RoundingMode for callers, while
 * parcelling stores the rate and the enum in a Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.RoundingMode;

public class GMBridgeShopTax implements Parcelable {

    @SerializedName("rate")
    private double rate;
    @SerializedName("roundingType")
    private RoundingType roundingType;

    /**
     * Gson maps the JSON strings "1", "2" and "3" onto these constants through their
     * SerializedName values.
     */
    public enum RoundingType {
        @SerializedName("1")
        TRUNCATION,
        @SerializedName("2")
        ROUND,
        @SerializedName("3")
        ROUND_UP;
    }

    public GMBridgeShopTax() {}

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRate() {
        return rate;
    }

    /**
     * Get rounding type for tax.
     *
     * @return {@link RoundingMode} that represents rounding type of tax.
     */
    public RoundingMode getRoundingType() {
        // A missing rounding type falls back to the same HALF_EVEN mode that ROUND gives.
        if (roundingType == null) {
            return RoundingMode.HALF_EVEN;
        }

        switch (roundingType) {
            case TRUNCATION:
                // FLOOR moves toward negative infinity, so 2.7 becomes 2 and -2.7 becomes -3.
                // CEILING turns 2.1 into 3, and HALF_EVEN turns 2.5 into 2 and 3.5 into 4.
                return RoundingMode.FLOOR;

            case ROUND_UP:
                return RoundingMode.CEILING;

            case ROUND:
            default:
                return RoundingMode.HALF_EVEN;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putDouble("rate", rate);
        // Enums are Serializable, so the constant itself goes into the Bundle, and a null type
        // comes back as null.
        bundle.putSerializable("roundingType", roundingType);
        dest.writeBundle(bundle);
    }

    protected GMBridgeShopTax(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.rate = bundle.getDouble("rate");
        this.roundingType = (RoundingType) bundle.get("roundingType");
    }

    @SuppressWarnings("unused")
    public static final Creator<GMBridgeShopTax> CREATOR = new Creator<GMBridgeShopTax>() {
        @Override
        public GMBridgeShopTax createFromParcel(Parcel in) {
            return new GMBridgeShopTax(in);
        }

        @Override
        public GMBridgeShopTax[] newArray(int size) {
            return new GMBridgeShopTax[size];
        }
    };
}
