/*
 * Parcelable placeholder for an app version that carries no data. Every text getter returns null,
 * getPlatform returns ANDROID and getStatusCode returns UNKNOWN.
 */
package jp.co.valvilio.sdtd.ping.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import jp.co.valvilio.sdtd.ping.PingStatusCode;

@Deprecated
public class PingAppVersion implements Parcelable {

    public static final Creator<PingAppVersion> CREATOR = new Creator<PingAppVersion>() {
        @Override
        public PingAppVersion createFromParcel(final Parcel in) {
            return new PingAppVersion(in);
        }

        @Override
        public PingAppVersion[] newArray(final int size) {
            return new PingAppVersion[size];
        }
    };

    /**
     * Reads nothing, mirroring writeToParcel, which writes nothing, so a parcel round trip stays
     * consistent.
     */
    PingAppVersion(final Parcel in) {  }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) { }

    @Nullable
    public String getVersionId() {
        return null;
    }

    @Nullable
    public String getMessage() {
        return null;
    }

    @Nullable
    public String getVersion() {
        return null;
    }

    @Nullable
    public String getLocale() {
        return null;
    }

    @Nullable
    public String getData() {
        return null;
    }

    @Nullable
    public String getLink() {
        return null;
    }

    public PingPlatformType getPlatform() {
        return PingPlatformType.ANDROID;
    }

    public PingStatusCode getStatusCode() {
        return PingStatusCode.UNKNOWN;
    }
}
