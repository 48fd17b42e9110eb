/*
 * Carries one icon string. Gson fills it from the JSON key "icon", and the Parcelable methods copy
 * it between Android components as a single string.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LiveChat implements Parcelable {

    @SerializedName("icon")
    private String icon;

    /**
     * Reads back the single string written by writeToParcel, and a null icon survives the round
     * trip as null. Because it is private, outside code reaches it through CREATOR.
     */
    private LiveChat(Parcel in) {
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

    public static final Creator<LiveChat> CREATOR = new Creator<LiveChat>() {
        @Override
        public LiveChat createFromParcel(Parcel in) {
            return new LiveChat(in);
        }

        @Override
        public LiveChat[] newArray(int size) {
            return new LiveChat[size];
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
