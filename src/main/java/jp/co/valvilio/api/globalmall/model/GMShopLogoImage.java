/*
 * Holds one shop logo image: a plain URL, a MultiLang URL variant and a device type string, filled
 * by Gson from the JSON keys in the annotations. There are no setters, so values come only from
 * Gson or from a Parcel. For Parcel transport, writeToParcel packs the three fields into one
 * Bundle under fixed string keys, and the Parcel constructor reads them back by the same keys. A
 * key renamed on one side must be renamed on the other.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopLogoImage implements Parcelable {
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("imageUrlMultiLang")
    private MultiLang imageUrlMultiLang;
    @SerializedName("deviceType")
    private String deviceType;

    public GMShopLogoImage() {
    }

    public GMShopLogoImage(Parcel in) {
        // The class's own loader is passed so the Bundle can rebuild the MultiLang parcelable
        // stored under "imageUrlMultiLang".
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.imageUrl = bundle.getString("imageUrl");
        this.imageUrlMultiLang = bundle.getParcelable("imageUrlMultiLang");
        this.deviceType = bundle.getString("deviceType");
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MultiLang getImageUrlMultiLang() {
        return imageUrlMultiLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putParcelable("imageUrlMultiLang", imageUrlMultiLang);
        bundle.putString("deviceType", deviceType);

        // Everything goes into a single Bundle, so the read side finds fields by key and does not
        // depend on the order they were put.
        dest.writeBundle(bundle);
    }

    /**
     * Lets Android rebuild logo images, or arrays of them, from a Parcel; createFromParcel hands
     * off to the Parcel constructor.
     */
    public static final Parcelable.Creator<GMShopLogoImage> CREATOR = new Parcelable.Creator() {
        public GMShopLogoImage createFromParcel(Parcel in) {
            return new GMShopLogoImage(in);
        }

        public GMShopLogoImage[] newArray(int size) {
            return new GMShopLogoImage[size];
        }
    };
}
