/*
 * Holds a mall id and its list of ship-to countries. Gson fills it from JSON, and it is carried
 * across parcels in a Bundle keyed by the JSON names. equals and hashCode compare the Gson JSON
 * text, so two malls match only when the id and the whole nested country list serialize
 * identically.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMMall implements Parcelable {

    public static final Parcelable.Creator<GMMall> CREATOR = new Parcelable.Creator() {
        @Override
        public GMMall createFromParcel(Parcel source) {
            return new GMMall(source);
        }

        @Override
        public GMMall[] newArray(int size) {
            return new GMMall[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("shipToCountries")
    private ArrayList<GMShipToCountry> shipToCountries;

    public GMMall() {
    }

    /**
     * The class loader lets the Bundle create the GMShipToCountry entries. A missing list reads
     * back as null.
     */
    public GMMall(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.id = bundle.getString("id");
        this.shipToCountries = bundle.getParcelableArrayList("shipToCountries");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("id", this.id);
        bundle.putParcelableArrayList("shipToCountries", this.shipToCountries);

        dest.writeBundle(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (other == this) {
            return true;
        }

        if (!(other instanceof GMMall)) {
            return false;
        }

        GMMall otherMall = (GMMall) other;
        Gson gson = new Gson();

        // Order counts here: the same countries in a different order give different JSON, so the
        // malls are not equal.
        return gson.toJson(this).equals(gson.toJson(otherMall, GMMall.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, which keeps the two consistent.
        return new Gson().toJson(this, GMMall.class).hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<GMShipToCountry> getShipToCountries() {
        return shipToCountries;
    }

    public void setShipToCountries(ArrayList<GMShipToCountry> shipToCountries) {
        this.shipToCountries = shipToCountries;
    }

}
