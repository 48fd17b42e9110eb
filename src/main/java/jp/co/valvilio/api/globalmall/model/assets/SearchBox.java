/*
 * Describes a search box's look as a background image string and a background color string, mapped
 * from JSON by Gson and parcelled so the pair can travel inside Theme.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchBox implements Parcelable {

    @SerializedName(value = "backgroundImage") private String backgroundImage;
    @SerializedName(value = "backgroundColor") private String backgroundColor;

    /**
     * Field order must mirror writeToParcel, image first and color second; because both are plain
     * strings, a mismatch would not fail but would swap the values.
     */
    private SearchBox(Parcel in) {
        backgroundImage = in.readString();
        backgroundColor = in.readString();
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backgroundImage);
        dest.writeString(backgroundColor);
    }

    public static final Creator<SearchBox> CREATOR = new Creator<SearchBox>() {
        @Override public SearchBox createFromParcel(Parcel in) {
            return new SearchBox(in);
        }

        @Override public SearchBox[] newArray(int size) {
            return new SearchBox[size];
        }
    };
}
