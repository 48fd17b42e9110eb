/*
 * Groups three nested style objects, TabBar, Notification and SearchBox, under the JSON keys
 * tabBar, notification and searchBox, and parcels them as children so each one's CREATOR rebuilds
 * its own fields.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Theme implements Parcelable {
    @SerializedName(value = "tabBar") private TabBar tabBar;
    @SerializedName(value = "notification") private Notification notification;
    @SerializedName(value = "searchBox") private SearchBox searchBox;

    /**
     * Reads the children in the same order writeToParcel writes them; each readParcelable uses
     * that child's class loader and yields null for a child written as null, so every getter here
     * may return null.
     */
    private Theme(Parcel in) {
        tabBar = in.readParcelable(TabBar.class.getClassLoader());
        notification = in.readParcelable(Notification.class.getClassLoader());
        searchBox = in.readParcelable(SearchBox.class.getClassLoader());
    }

    public TabBar getTabBar() {
        return tabBar;
    }

    public Notification getNotification() {
        return notification;
    }

    public SearchBox getSearchBox() {
        return searchBox;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tabBar, flags);
        dest.writeParcelable(notification, flags);
        dest.writeParcelable(searchBox, flags);
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override public Theme createFromParcel(Parcel in) {
            return new Theme(in);
        }

        @Override public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
