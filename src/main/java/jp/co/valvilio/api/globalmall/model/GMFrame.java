/*
 * Holds two multilingual values, an image URL and a link URL, which Gson fills from JSON. It sends
 * them through Android Parcels inside a Bundle whose keys match the JSON keys. Parcels are rebuilt
 * only through CREATOR, which calls the private Parcel constructor.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMFrame implements Parcelable {

    @SerializedName("imageUrlMultiLang")
    private MultiLang imageUrlMultiLang;

    @SerializedName("urlMultiLang")
    private MultiLang urlMultiLang;

    public MultiLang getImageUrlMultiLang() {
        return imageUrlMultiLang;
    }

    public void setImageUrlMultiLang(MultiLang imageUrlMultiLang) {
        this.imageUrlMultiLang = imageUrlMultiLang;
    }

    public MultiLang getUrlMultiLang() {
        return urlMultiLang;
    }

    public void setUrlMultiLang(MultiLang urlMultiLang) {
        this.urlMultiLang = urlMultiLang;
    }

    /**
     * The class loader lets the Bundle rebuild the nested MultiLang values. A key missing from the
     * bundle yields null for that field.
     */
    private GMFrame(Parcel in) {
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        imageUrlMultiLang = bundle.getParcelable("imageUrlMultiLang");
        urlMultiLang = bundle.getParcelable("urlMultiLang");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();
        // These keys must match those read in the Parcel constructor; their order is free because
        // the Bundle is read by key.
        bundle.putParcelable("imageUrlMultiLang", imageUrlMultiLang);
        bundle.putParcelable("urlMultiLang", urlMultiLang);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GMFrame> CREATOR = new Creator<GMFrame>() {
        @Override
        public GMFrame createFromParcel(final Parcel source) {
            return new GMFrame(source);
        }

        @Override
        public GMFrame[] newArray(int size) {
            return new GMFrame[size];
        }
    };
}
