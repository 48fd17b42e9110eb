/*
 * Holds the ship-to country list that Gson reads from the "shipToCountries" JSON key, and carries
 * it between Android components as a Parcelable. The list travels inside a Bundle under that same
 * key, so writeToParcel and the Parcel constructor must use matching keys. Both equality and hash
 * code come from the object's Gson JSON, so two instances holding the same list contents compare
 * equal.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class represent a list of ship-to countries.
 */
public class ShipToCountries implements Parcelable {

    @SerializedName("shipToCountries")
    private ArrayList<GMShipToCountry> shipToCountries = new ArrayList<>();

    protected ShipToCountries(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Replaces the default empty list with the list that writeToParcel stored in the Bundle.
        this.shipToCountries = bundle.getParcelableArrayList("shipToCountries");
    }

    /**
     * Compares two ship-to country lists by their JSON representation.
     * @param o The object going to compare with
     * @return whether it is equals or not
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (o == this) {
            return true;
        }

        if (!(o instanceof ShipToCountries)) {
            return false;
        }

        ShipToCountries other = (ShipToCountries) o;
        Gson gson = new Gson();

        // This compares JSON strings, so list order matters: the same countries in a different
        // order are not equal.
        return gson.toJson(this).equals(gson.toJson(other, ShipToCountries.class));
    }

    @Override
    public int hashCode() {
        // The hash is built from the same JSON as equals, so equal objects always get equal hash
        // codes.
        return new Gson().toJson(this, ShipToCountries.class).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int parcelableFlags) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("shipToCountries", this.shipToCountries);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<ShipToCountries> CREATOR = new Parcelable.Creator<ShipToCountries>() {
        @Override
        public ShipToCountries createFromParcel(Parcel in) {
            return new ShipToCountries(in);
        }

        @Override
        public ShipToCountries[] newArray(int size) {
            return new ShipToCountries[size];
        }
    };

    public ArrayList<GMShipToCountry> getShipToCountries() {
        // Returns the stored list itself, so any change the caller makes also changes equals and
        // hashCode.
        return shipToCountries;
    }
}
