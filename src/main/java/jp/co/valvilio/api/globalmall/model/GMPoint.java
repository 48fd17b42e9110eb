/*
 * Holds a point program's settings, a number of fraction digits plus a GMPointRate and a
 * GMPointSpend, and uses the rate's reward string to turn a price into a point amount. Equality
 * and hashing compare the Gson JSON of the whole object, nested rate and spend included, and
 * parceling stores the two nested objects as parcelables in one Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * GMPoint
 */
public class GMPoint implements Parcelable {

    /**
     * Number of decimal places kept in calculatePoints results; 0 gives whole points.
     */
    @SerializedName("fractionDigits")
    private int fractionDigits;

    @SerializedName("rate")
    private GMPointRate rate;

    @SerializedName("spend")
    private GMPointSpend spend;


    public GMPoint() {
        super();
    }

    public GMPoint(Parcel in) {
        Bundle extras = in.readBundle(getClass().getClassLoader());
        this.fractionDigits = extras.getInt("fractionDigits");
        this.rate = extras.getParcelable("rate");
        this.spend = extras.getParcelable("spend");
    }


    public int getFractionDigits() {

        return fractionDigits;
    }

    public void setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    public GMPointRate getRate() {
        return rate;
    }

    public void setRate(GMPointRate rate) {
        this.rate = rate;
    }

    public GMPointSpend getSpend() {
        return spend;
    }

    public void setSpend(GMPointSpend spend) {
        this.spend = spend;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMPoint)) {
            return false;
        }

        GMPoint other = (GMPoint) obj;
        Gson gson = new Gson();

        // Equal only when the full JSON, including the nested rate and spend, is identical text.
        return gson.toJson(this).equals(gson.toJson(other, GMPoint.class));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle extras = new Bundle();
        extras.putInt("fractionDigits", this.fractionDigits);
        extras.putParcelable("rate", this.rate);
        extras.putParcelable("spend", this.spend);

        dest.writeBundle(extras);
    }

    /**
     * Needs rate set and getReward returning a decimal string; a missing or non-numeric reward
     * makes the BigDecimal constructor throw. The result is price times reward, truncated to
     * fractionDigits places: price 1234.5, reward "0.01" and fractionDigits 0 give 12.345, cut to
     * 12; with fractionDigits 1 the result is 12.3.
     */
    public BigDecimal calculatePoints(BigDecimal price) {
        BigDecimal rewardRate = new BigDecimal(rate.getReward());
        price.setScale(2, BigDecimal.ROUND_HALF_UP);
        return price.multiply(rewardRate).setScale(fractionDigits, BigDecimal.ROUND_DOWN);
    }

    public static final Creator<GMPoint> CREATOR = new Creator<GMPoint>() {
        @Override
        public GMPoint createFromParcel(Parcel source) {
            return new GMPoint(source);
        }

        @Override
        public GMPoint[] newArray(int size) {
            return new GMPoint[size];
        }
    };
}
