/*
 * Holds the text color strings for the normal and selected states, read from JSON by Gson and
 * passed through Parcel.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FontColor implements Parcelable {

    @SerializedName(value = "normal") private String normal;
    @SerializedName(value = "selected") private String selected;

    /**
     * Writes normal before selected; the private constructor below must read them in the same
     * order, so both sides change together.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(normal);
        parcel.writeString(selected);
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Private, so it is reached only through CREATOR when a Parcel is unpacked.
     */
    private FontColor(Parcel in){
        normal = in.readString();
        selected = in.readString();
    }

    public String getNormal() {
        return normal;
    }

    public String getSelected() {
        return selected;
    }

    public static final Creator<FontColor> CREATOR = new Creator<FontColor>() {
        @Override public FontColor createFromParcel(Parcel in) {
            return new FontColor(in);
        }

        @Override public FontColor[] newArray(int size) {
            return new FontColor[size];
        }
    };
}
