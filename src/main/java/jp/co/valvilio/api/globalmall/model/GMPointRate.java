/*
 * Holds the reward rate and currency exchange rate of a point program as strings, as read by Gson.
 * GMPoint parses the reward into a BigDecimal when it calculates points, so the reward must hold a
 * decimal number there. Equality and hashing use the Gson JSON text, and parceling moves both
 * strings through a Bundle.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * GMPointRate.
 */
public class GMPointRate implements Parcelable {

    @SerializedName("reward")
    private String reward;

    @SerializedName("currencyExchange")
    private String currencyExchange;


    public GMPointRate() {
        super();
    }

    public GMPointRate(Parcel in) {
        Bundle extras = in.readBundle(getClass().getClassLoader());
        // Keys missing from the Bundle read as null.
        this.reward = extras.getString("reward");
        this.currencyExchange = extras.getString("currencyExchange");
    }


    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getCurrencyExchange() {
        return currencyExchange;
    }

    public void setCurrencyExchange(String currencyExchange) {
        this.currencyExchange = currencyExchange;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMPointRate)) {
            return false;
        }

        GMPointRate other = (GMPointRate) obj;
        Gson gson = new Gson();

        // Compares as text, so rates "0.01" and "0.010" are not equal even though they hold the
        // same number; null fields are left out of the JSON on both sides.
        return gson.toJson(this).equals(gson.toJson(other, GMPointRate.class));
    }

    @Override
    public int hashCode() {
        // Built from the same JSON that equals compares, so equal rates get equal hash codes.
        return new Gson().toJson(this, GMPointRate.class).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle extras = new Bundle();

        extras.putString("reward", this.reward);
        extras.putString("currencyExchange", this.currencyExchange);

        dest.writeBundle(extras);
    }

    public static final Creator<GMPointRate> CREATOR = new Creator<GMPointRate>() {
        @Override
        public GMPointRate createFromParcel(Parcel source) {
            return new GMPointRate(source);
        }

        @Override
        public GMPointRate[] newArray(int size) {
            return new GMPointRate[size];
        }
    };
}
