/*
 * Models one node in a location tree, from continent down to city. Its child locations sit in a
 * list and are parcelled recursively through the same Bundle format. equals and hashCode rest on
 * code alone, while the natural order sorts by the localized name, so ordering and equality use
 * different fields.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GMLocation implements Parcelable, Comparable {

    /**
     * Android finds this static field by name to rebuild locations, including nested children,
     * from a parcel.
     */
    public static final Parcelable.Creator<GMLocation> CREATOR = new Parcelable.Creator() {

        @Override
        public GMLocation createFromParcel(Parcel source) {
            return new GMLocation(source);
        }

        @Override
        public GMLocation[] newArray(int size) {
            return new GMLocation[size];
        }
    };

    @SerializedName("name")
    private MultiLang name;
    @SerializedName("type")
    private GMLocation.Type type;
    @SerializedName("code")
    private String code;
    @SerializedName("postal")
    private String postal;
    /**
     * Child locations of this node. Each child is itself a GMLocation and can hold its own
     * children.
     */
    @SerializedName("locations")
    private ArrayList<GMLocation> locations;

    public enum Type {
        @SerializedName("continent") CONTINENT,
        @SerializedName("country") COUNTRY,
        @SerializedName("state") STATE,
        @SerializedName("city") CITY
    }

    /**
     * The type was stored with putSerializable, so it is read back with get and cast. If the key
     * is absent, get returns null and the type stays null.
     */
    public GMLocation(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        this.code = bundle.getString("code");
        this.name = bundle.getParcelable("name");
        this.type = (GMLocation.Type) bundle.get("type");
        this.postal = bundle.getString("postal");
        this.locations = bundle.getParcelableArrayList("locations");
    }

    public MultiLang getName() {
        return name;
    }

    public void setName(MultiLang name) {
        this.name = name;
    }

    public GMLocation.Type getType() {
        return type;
    }

    public void setType(GMLocation.Type type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal) {
        this.postal = postal;
    }

    public ArrayList<GMLocation> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<GMLocation> locations) {
        this.locations = locations;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        // Two locations with the same code are equal no matter their name, type, postal value or
        // children.
        GMLocation location = (GMLocation) other;

        return this.code.equals(location.code);
    }

    @Override
    public int hashCode() {
        // Uses the same code field as equals, so equal locations get equal hash codes.
        return code.hashCode();
    }

    @Override
    public int compareTo(Object o) {
        // The natural order hands off to compareByName. The cast means only GMLocation arguments
        // are accepted.
        return compareByName((GMLocation) o);
    }

    public int compareByName(GMLocation location) {
        // Compares the value field of each MultiLang name with its compareTo, so sorting a list of
        // locations orders them by that name text.
        return this.getName().value.compareTo(location.getName().value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("code", this.code);
        bundle.putParcelable("name", this.name);
        // Enums are Serializable, so the type goes into the Bundle without conversion.
        bundle.putSerializable("type", this.type);
        bundle.putString("postal", this.postal);
        bundle.putParcelableArrayList("locations", this.locations);

        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
