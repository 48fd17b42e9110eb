/*
 * Describes a destination by a name, a DOMESTIC or INTERNATIONAL type and a list of locations,
 * mapped from JSON by Gson and passed through Android Parcels. Equality and hash code rest on the
 * Gson JSON of the whole object, including every location in the list, so list order counts.
 * writeToParcel stores the enum as a Serializable and the list as a Parcelable list inside one
 * Bundle, and the Parcel constructor reads them back under the same keys.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Destination information
 */
public class GMDestination implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private Type type;

    @SerializedName("locations")
    private ArrayList<GMLocation> locations;

    /**
     * Gson maps the JSON strings DOMESTIC and INTERNATIONAL to these constants by name.
     */
    public static enum Type {
        DOMESTIC, INTERNATIONAL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public ArrayList<GMLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<GMLocation> locations) {
        this.locations = locations;
    }

    public GMDestination() {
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
        if (!(o instanceof GMDestination)) {
            return false;
        }

        GMDestination destination = (GMDestination) o;

        Gson gson = new Gson();
        // The argument is serialized by its runtime type. The comparison therefore covers every
        // field Gson emits for it, nested locations included, in list order.
        return  gson.toJson(this).equals(gson.toJson(destination));

    }

    @Override
    public int hashCode() {
        // Hashes the same JSON as equals, so equal destinations share a hash code.
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("name", name);
        // The enum is stored as a Serializable, which the Parcel constructor reads back with a
        // plain get and casts to Type.
        bundle.putSerializable("type", type);
        bundle.putParcelableArrayList("locations", locations);
        dest.writeBundle(bundle);
    }

    public GMDestination(Parcel in) {
        // The class loader lets the Bundle rebuild the GMLocation entries of the list.
        final Bundle parcelBundle = in.readBundle(getClass().getClassLoader());
        name = parcelBundle.getString("name");
        type = (Type)parcelBundle.get("type");
        locations = parcelBundle.getParcelableArrayList("locations");
    }

    public static final Creator<GMDestination> CREATOR = new Creator<GMDestination>() {
        @Override
        public GMDestination createFromParcel(final Parcel source) {
            return new GMDestination(source);
        }

        @Override
        public GMDestination[] newArray(int size) {
            return new GMDestination[size];
        }
    };
}
