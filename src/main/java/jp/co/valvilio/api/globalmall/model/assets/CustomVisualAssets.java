/*
 * Bundles a Theme, a start and end time kept as raw strings, and a DownloadLink, all filled by
 * Gson and copied across Parcel. Nested objects are written with writeParcelable, so each child's
 * own writeToParcel and CREATOR handle its fields; this class only fixes the order theme,
 * startTime, endTime, downloadLink.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomVisualAssets implements Parcelable {
    @SerializedName(value = "theme") private Theme theme;
    @SerializedName(value = "startTime") private String startTime;
    @SerializedName(value = "endTime") private String endTime;
    @SerializedName(value = "downloadLink") private DownloadLink downloadLink;

    /**
     * Each nested read uses that child's class loader; a child written as null is read back as
     * null, so getTheme and getDownloadLink can return null.
     */
    private CustomVisualAssets(Parcel in) {
        theme = in.readParcelable(Theme.class.getClassLoader());
        startTime = in.readString();
        endTime = in.readString();
        downloadLink = in.readParcelable(DownloadLink.class.getClassLoader());
    }

    public Theme getTheme() {
        return theme;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public DownloadLink getDownloadLink() {
        return downloadLink;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(theme, flags);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeParcelable(downloadLink, flags);
    }

    public static final Creator<CustomVisualAssets> CREATOR = new Creator<CustomVisualAssets>() {
        @Override public CustomVisualAssets createFromParcel(Parcel in) {
            return new CustomVisualAssets(in);
        }

        @Override public CustomVisualAssets[] newArray(int size) {
            return new CustomVisualAssets[size];
        }
    };
}
