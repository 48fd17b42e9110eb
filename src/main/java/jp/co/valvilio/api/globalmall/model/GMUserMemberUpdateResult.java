package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.utils.ModelUtils;

/**
 * Model representing success or failure of member update API request
 */
public class GMUserMemberUpdateResult implements Parcelable {

    /**
     * Defaults to false until it is set or read from a parcel.
     */
    @SerializedName(value = "result")
    private boolean result;

    /**
     * Empty constructor
     */
    public GMUserMemberUpdateResult() {

    }

    /**
     * Constructor to be used by Parcelable
     * @param parcel Parcel to read from
     */
    public GMUserMemberUpdateResult(final Parcel parcel) {
        // The Bundle must hold the "result" key written by writeToParcel. If it is absent,
        // getBoolean yields false, the same as a failed update.
        final Bundle b = parcel.readBundle(getClass().getClassLoader());
        this.result = b.getBoolean("result");
    }

    /**
     * Set result
     * @param b success or failure
     */
    public void setResult(final boolean b) {
        // Any caller can overwrite the value, so the flag reflects the last write.
        this.result = b;
    }

    /**
     * This will check equality on both side data
     * @param o to compare
     * @return result
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof GMUserMemberUpdateResult)) {
            return false;
        }

        final GMUserMemberUpdateResult b = (GMUserMemberUpdateResult) o;
        // Only the result flag takes part in equality. Two instances that both report failure
        // compare equal.
        return ModelUtils.equalsNullSafe(result, b.result);
    }

    @Override
    public int hashCode() {
        return Boolean.valueOf(result).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        final Bundle b = new Bundle();
        // Wrapped in a Bundle so the constructor reads it by key rather than by position.
        b.putBoolean("result", result);
        parcel.writeBundle(b);
    }

    /**
     * This will be piped to Parcel for Android implementation
     */
    public static final Creator<GMUserMemberUpdateResult> CREATOR =
            new Creator<GMUserMemberUpdateResult>() {
                /**
                 * Create GMUserMemberUpdateResult from Parcel
                 * @param source input parcel data
                 * @return GMUserMemberUpdateResult instance
                 */
                @Override
                public GMUserMemberUpdateResult createFromParcel(final Parcel source) {
                    return new GMUserMemberUpdateResult(source);
                }

                @Override
                public GMUserMemberUpdateResult[] newArray(final int size) {
                    return new GMUserMemberUpdateResult[size];
                }
            };
}
