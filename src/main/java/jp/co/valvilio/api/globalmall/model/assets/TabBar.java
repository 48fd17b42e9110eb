/*
 * Gathers tab bar styling: a FontColor, background image and color strings, a Badge, and an array
 * of icon strings, all set by Gson and parcelled as one object inside Theme. writeToParcel and the
 * private constructor walk the same five-step order, with the nested parcelables first and fourth
 * and the icon array last.
 */
package jp.co.valvilio.api.globalmall.model.assets;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TabBar implements Parcelable {

    @SerializedName(value = "fontColor") private FontColor fontColor;
    @SerializedName(value = "backgroundImage") private String backgroundImage;
    @SerializedName(value = "backgroundColor") private String backgroundColor;
    @SerializedName(value = "badge") private Badge badge;
    @SerializedName(value = "icons") private String[] icons;

    private TabBar(Parcel in) {
        fontColor = in.readParcelable(FontColor.class.getClassLoader());
        backgroundImage = in.readString();
        backgroundColor = in.readString();
        badge = in.readParcelable(Badge.class.getClassLoader());
        // createStringArray reads the length-prefixed array produced by writeStringArray and gives
        // null when null was written, so getIcons can return null.
        icons = in.createStringArray();
    }

    public FontColor getFontColor() {
        return fontColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Badge getBadge() {
        return badge;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element changes this TabBar
     * too.
     */
    public String[] getIcons() {
        return icons;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fontColor, flags);
        dest.writeString(backgroundImage);
        dest.writeString(backgroundColor);
        dest.writeParcelable(badge, flags);
        dest.writeStringArray(icons);
    }

    public static final Creator<TabBar> CREATOR = new Creator<TabBar>() {
        @Override public TabBar createFromParcel(Parcel in) {
            return new TabBar(in);
        }

        @Override public TabBar[] newArray(int size) {
            return new TabBar[size];
        }
    };
}
