/*
 * Pairs a URL with an MD5 string for one downloadable asset, deserialized by Gson and carried
 * across Parcel with url written before md5, the same order the private constructor reads them.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Asset implements Parcelable {

    @SerializedName(value = "url") private String url;
    @SerializedName(value = "md5") private String md5;

    public Asset() {}

    private Asset(Parcel in) {
        url = in.readString();
        md5 = in.readString();
    }

    public String getUrl() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so callers always get
        // a non-null value here; getMd5 does the same.
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getMd5() {
        return TextUtils.isEmpty(md5) ? "" : md5;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(md5);
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
}
