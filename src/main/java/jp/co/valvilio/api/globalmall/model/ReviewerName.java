package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Instances of this class represent information on how to display the name of a reviewer
 * with other reviews.
 */
public class ReviewerName implements Parcelable {
    /**
     * When the key is absent, Gson leaves this at the int default of 0.
     */
    @SerializedName("visibleChars")
    private int visibleChars;
    @SerializedName("displayMode")
    private DisplayMode displayMode;
    public static final Creator<ReviewerName> CREATOR = new Creator<ReviewerName>() {
        @Override
        public ReviewerName createFromParcel(Parcel source) {
            return new ReviewerName(source);
        }

        @Override
        public ReviewerName[] newArray(int size) {
            return new ReviewerName[size];
        }
    };

    /**
     * getInt returns 0 when the key is missing, and getSerializable returns null, so an absent
     * mode is restored as null.
     */
    public ReviewerName(Parcel source) {
        Bundle bundle = source.readBundle(getClass().getClassLoader());
        visibleChars = bundle.getInt("visibleChars");
        // The enum travels as a Serializable. Java enum serialization is by constant name, so
        // renaming a constant breaks reading, while reordering does not.
        displayMode = (DisplayMode)bundle.getSerializable("displayMode");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("visibleChars", visibleChars);
        bundle.putSerializable("displayMode", displayMode);
        dest.writeBundle(bundle);
    }

    /**
     * Gets the display mode for this name.
     *
     * @return The display mode.
     */
    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Sets the display mode for this name.
     *
     * @param displayMode The display mode of this name.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Gets the number of name characters that are shown.
     *
     * @return The number of characters shown for this name.
     */
    public int getNumCharsVisible() {
        return visibleChars;
    }

    /**
     * Sets the number of name characters that are shown.
     *
     * @param visibleChars The number of characters shown for this name.
     */
    public void setNumCharsVisible(int visibleChars) {
        this.visibleChars = visibleChars;
    }

    /**
     * This defines a mode on how to display the name.
     */
    public enum DisplayMode {
        /**
         * The wire values are lowercase, unlike the constant names. Gson maps "masked", "full" and
         * "anonymous" through these annotations, and its default enum adapter yields null for any
         * other string.
         */
        @SerializedName("masked")
        MASKED,
        @SerializedName("full")
        FULL,
        @SerializedName("anonymous")
        ANONYMOUS
    }
}
