/*
 * Holds a navigation link's URL and text, each as a MultiLang value, filled by Gson from the
 * linkUrlMultiLang and linkTextMultiLang JSON keys. To pass it between Android components it
 * writes both values into one Bundle under those same keys, and the Parcel constructor, reached
 * through CREATOR, reads them back.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model for GMNavigationLinks.
 */
public class GMNavigationLinks implements Parcelable {

    @SerializedName("linkUrlMultiLang")
    private MultiLang linkUrl;

    @SerializedName("linkTextMultiLang")
    private MultiLang linkText;

    public GMNavigationLinks() {
        super();
    }

    public GMNavigationLinks(Parcel in) {
        // The class loader is passed so the Bundle can rebuild the nested MultiLang parcelables;
        // the keys read here must match the ones writeToParcel puts, or the value comes back null.
        Bundle data = in.readBundle(getClass().getClassLoader());
        linkUrl = data.getParcelable("linkUrlMultiLang");
        linkText = data.getParcelable("linkTextMultiLang");
    }

    public MultiLang getLinkUrlMultiLang() {
        return linkUrl;
    }

    public void setLinkUrlMultiLang(MultiLang linkUrlMultiLang) {
        this.linkUrl = linkUrlMultiLang;
    }

    public MultiLang getLinkTextMultiLang() {
        return linkText;
    }

    public void setLinkTextMultiLang(MultiLang linkTextMultiLang) {
        this.linkText = linkTextMultiLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putParcelable("linkUrlMultiLang", linkUrl);
        data.putParcelable("linkTextMultiLang", linkText);
        dest.writeBundle(data);
    }

    public static final Creator<GMNavigationLinks> CREATOR = new Creator<GMNavigationLinks>() {
        @Override
        public GMNavigationLinks createFromParcel(Parcel source) {
            return new GMNavigationLinks(source);
        }

        @Override
        public GMNavigationLinks[] newArray(int size) {
            return new GMNavigationLinks[size];
        }
    };
}
