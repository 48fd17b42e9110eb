/*
 * Holds a shop's promotional content as a plain string and as a MultiLang, plus a device type,
 * filled by Gson from JSON. Only the two content fields have setters. The object is sent across
 * Parcels in a single Bundle whose keys match between writeToParcel and the Parcel constructor.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopPromoInfo implements Parcelable {
    @SerializedName("contentMultiLang")
    private MultiLang contentMultiLang;
    @SerializedName("content")
    private String content;
    @SerializedName("deviceType")
    private String deviceType;

    public GMShopPromoInfo() {
    }

    public GMShopPromoInfo(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // Keys are read in a different order than writeToParcel puts them. That works because
        // Bundle lookups go by key, not by position.
        this.content = bundle.getString("content");
        this.deviceType = bundle.getString("deviceType");
        // Depends on readBundle having been given this class's loader, so the MultiLang class can
        // be found.
        this.contentMultiLang = bundle.getParcelable("contentMultiLang");
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MultiLang getContentMultiLang() {
        return contentMultiLang;
    }

    public void setContentMultiLang(MultiLang contentMultiLang) {
        this.contentMultiLang = contentMultiLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("deviceType", deviceType);
        // contentMultiLang goes in as a Parcelable, which is why the constructor reads the Bundle
        // with this class's loader.
        bundle.putParcelable("contentMultiLang", contentMultiLang);

        dest.writeBundle(bundle);
    }

    /**
     * Creator Android uses to rebuild promo info, or arrays of it, from a Parcel.
     */
    public static final Parcelable.Creator<GMShopPromoInfo> CREATOR = new Parcelable.Creator() {
        public GMShopPromoInfo createFromParcel(Parcel in) {
            return new GMShopPromoInfo(in);
        }

        public GMShopPromoInfo[] newArray(int size) {
            return new GMShopPromoInfo[size];
        }
    };
}
