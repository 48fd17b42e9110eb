/*
 * Wraps the per-density Android asset set under the JSON key android so it can be parcelled as one
 * unit inside CustomVisualAssets.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DownloadLink implements Parcelable {

    @SerializedName(value = "android") private Android android;

    private DownloadLink(Parcel in) {
        // Uses Android's class loader to resolve the parcelled class; the result is null when
        // writeToParcel wrote null.
        android = in.readParcelable(Android.class.getClassLoader());
    }

    public Android getAndroid() {
        return android;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(android, flags);
    }

    public static final Creator<DownloadLink> CREATOR = new Creator<DownloadLink>() {
        @Override public DownloadLink createFromParcel(Parcel in) {
            return new DownloadLink(in);
        }

        @Override public DownloadLink[] newArray(int size) {
            return new DownloadLink[size];
        }
    };
}
