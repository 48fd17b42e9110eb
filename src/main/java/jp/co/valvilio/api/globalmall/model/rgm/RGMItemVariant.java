/*
 * Describes one item variant: a string id, axis metadata, and a list of value entries that each
 * carry an inventory count. Gson binds all three from JSON. writeToParcel flattens them into one
 * Bundle, and the Parcel constructor, invoked by CREATOR, restores them by key. The nested
 * metadata and value objects are rebuilt through their own CREATOR fields.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RGMItemVariant implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("metaData")
    private RGMItemVariantMetaData metaData;

    /**
     * Each entry is an RGMItemVariantValue that pairs an id with a long inventory value.
     */
    @SerializedName("values")
    private ArrayList<RGMItemVariantValue> values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RGMItemVariantMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(RGMItemVariantMetaData metaData) {
        this.metaData = metaData;
    }

    public ArrayList<RGMItemVariantValue> getValues() {
        return values;
    }

    public void setValues(ArrayList<RGMItemVariantValue> values) {
        this.values = values;
    }

    public RGMItemVariant() {
    }

    /**
     * Uses the same three keys as writeToParcel. A null metaData or values comes back as null, not
     * as an empty object or list, so readers must check for null.
     */
    protected RGMItemVariant(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.id = data.getString("id");
        this.metaData = data.getParcelable("metaData");
        this.values = data.getParcelableArrayList("values");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The values list is put as a Parcelable list, so its order survives the round trip.
        Bundle data = new Bundle();

        data.putString("id", id);
        data.putParcelable("metaData", metaData);
        data.putParcelableArrayList("values", values);
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds variants through the Bundle-reading constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<RGMItemVariant> CREATOR = new Creator<RGMItemVariant>() {
        @Override
        public RGMItemVariant createFromParcel(Parcel in) {
            return new RGMItemVariant(in);
        }

        @Override
        public RGMItemVariant[] newArray(int size) {
            return new RGMItemVariant[size];
        }
    };
}
