/*
 * Describes one axis of variant metadata: a multilingual name and an ordered list of multilingual
 * labels, bound from JSON by Gson. writeToParcel puts the name as a Parcelable and the labels as a
 * Parcelable list into one Bundle. The Parcel constructor, reached through CREATOR, reads both
 * back with this class's class loader so the MultiLang objects can be rebuilt.
 */
package jp.co.valvilio.api.globalmall.model.rgm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.valvilio.api.globalmall.model.MultiLang;

public class RGMItemVariantMetaDataAxis implements Parcelable {

    @SerializedName("name")
    private MultiLang name;

    /**
     * One MultiLang per label. The whole list is written and read as a unit, so the order of
     * labels is kept through parceling.
     */
    @SerializedName("labels")
    private ArrayList<MultiLang> labels;

    public MultiLang getName() {
        return name;
    }

    public void setName(MultiLang name) {
        this.name = name;
    }

    public ArrayList<MultiLang> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<MultiLang> labels) {
        this.labels = labels;
    }

    public RGMItemVariantMetaDataAxis() {
    }

    /**
     * A missing name or labels key reads back as null; a list that was empty when written comes
     * back empty.
     */
    protected RGMItemVariantMetaDataAxis(Parcel in) {
        Bundle data = in.readBundle(this.getClass().getClassLoader());
        this.name = data.getParcelable("name");
        this.labels = data.getParcelableArrayList("labels");

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();

        data.putParcelable("name", name);
        data.putParcelableArrayList("labels", labels);

        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds axes through the Bundle-reading constructor; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<RGMItemVariantMetaDataAxis> CREATOR = new Creator<RGMItemVariantMetaDataAxis>() {
        @Override
        public RGMItemVariantMetaDataAxis createFromParcel(Parcel in) {
            return new RGMItemVariantMetaDataAxis(in);
        }

        @Override
        public RGMItemVariantMetaDataAxis[] newArray(int size) {
            return new RGMItemVariantMetaDataAxis[size];
        }
    };
}
