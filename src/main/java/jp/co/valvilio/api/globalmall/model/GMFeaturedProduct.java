/*
 * Models a featured-product block: a title, an optional multi-language title, two display flags
 * and a list of GMFeaturedProductId entries naming the products. Gson fills the fields from JSON
 * by their @SerializedName keys. For parceling, writeToParcel packs every field into one Bundle
 * and the Parcel constructor reads them back by the same keys, with CREATOR joining the two.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured product model.
 */
public class GMFeaturedProduct implements Parcelable {

    @SerializedName("title") private String title;
    @SerializedName("titleMultiLang") private MultiLang titleMultiLang;
    /**
     * Public and without a getter in this class, so callers read the field directly; it stays
     * false when the JSON omits it.
     */
    @SerializedName("isEnabled") public boolean isEnabled;
    @SerializedName("showOutOfStock") public boolean showOutOfStock;
    @SerializedName("list") private List<GMFeaturedProductId> list;

    public GMFeaturedProduct(Parcel parcel) {
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.title = bundle.getString("title");
        this.titleMultiLang = bundle.getParcelable("titleMultiLang");
        // A missing key reads back as false.
        this.isEnabled = bundle.getBoolean("isEnabled");
        this.showOutOfStock = bundle.getBoolean("showOutOfStock");
        // Always comes back as an ArrayList, whatever List type was set before parceling.
        this.list = bundle.getParcelableArrayList("list");
    }

    public GMFeaturedProduct() {
    }

    public static final Parcelable.Creator<GMFeaturedProduct> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object[] newArray(int i) {
            return new GMFeaturedProduct[i];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new GMFeaturedProduct(parcel);
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putParcelable("titleMultiLang", this.titleMultiLang);
        bundle.putBoolean("isEnabled", this.isEnabled);
        bundle.putBoolean("showOutOfStock", this.showOutOfStock);
        // The cast requires list to be an ArrayList or null; any other List implementation throws
        // ClassCastException here.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) this.list);
        out.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MultiLang getTitleMultiLang() {
        return this.titleMultiLang;
    }

    public void setTitleMultiLang(MultiLang titleMultiLang) {
        this.titleMultiLang = titleMultiLang;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public void setShowOutOfStock(boolean showOutOfStock) {
        this.showOutOfStock = showOutOfStock;
    }

    public List<GMFeaturedProductId> getFeaturedProductIdList() {
        // Returns the stored list itself, so changes through it affect this object.
        return this.list;
    }

    public void setFeaturedProductIdList(List<GMFeaturedProductId> list) {
        this.list = list;
    }
}
