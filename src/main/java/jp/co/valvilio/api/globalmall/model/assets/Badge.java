/*
 * Carries the font and background color strings for a badge as Gson reads them from JSON; values
 * are stored and returned unchanged, with no parsing of the color format.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Badge implements Parcelable {

    @SerializedName(value = "fontColor") private String fontColor;
    @SerializedName(value = "backgroundColor") private String backgroundColor;

    /**
     * Reads fontColor then backgroundColor, matching the write order in writeToParcel; swapping
     * either side would exchange the two colors without any error.
     */
    private Badge(Parcel in) {
        fontColor = in.readString();
        backgroundColor = in.readString();
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fontColor);
        dest.writeString(backgroundColor);
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
}
