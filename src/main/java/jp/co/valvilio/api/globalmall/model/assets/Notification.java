/*
 * Stores the icon and unreadIcon strings read by Gson from JSON and passes them through Parcel
 * unchanged; the getters may return null, unlike Asset's getters, which substitute an empty
 * string.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Notification implements Parcelable {

    @SerializedName(value = "icon") private String icon;
    @SerializedName(value = "unreadIcon") private String unreadIcon;

    /**
     * Reads icon then unreadIcon, the order writeToParcel writes them; being protected, it is also
     * reachable from subclasses and from this package.
     */
    protected Notification(Parcel in) {
        icon = in.readString();
        unreadIcon = in.readString();
    }

    public String getIcon() {
        return icon;
    }

    public String getUnreadIcon() {
        return unreadIcon;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(unreadIcon);
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
