/*
 * Parcelable holder for a single icon string. Gson fills it from the JSON key "icon" through the
 * SerializedName mapping, and it is copied across Android components by writing and reading that
 * one string.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Globe implements Parcelable {

    @SerializedName("icon")
    private String icon;

    /**
     * Private, so outside code gets instances through CREATOR or through deserialization. It reads
     * the one string that writeToParcel wrote, which may be null.
     */
    private Globe(Parcel in) {
        icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
    }

    public static final Creator<Globe> CREATOR = new Creator<Globe>() {
        @Override
        public Globe createFromParcel(Parcel in) {
            return new Globe(in);
        }

        @Override
        public Globe[] newArray(int size) {
            return new Globe[size];
        }
    };

    /**
     * @return
     * The icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * @param icon
     * The icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

}
