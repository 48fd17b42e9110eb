/*
 * Holds a page header's content string, a multilingual version of it and the device type it
 * targets, mapped from JSON by Gson and sent through Android Parcels in a Bundle. isImage decides
 * from the trimmed content alone whether it looks like a URL. isMobile compares deviceType with
 * the MOBILE constant of the page design request's device types.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.api.globalmall.io.GMPageDesignRequest;

public class GMHeader implements Parcelable {

    @SerializedName("content")
    private String content;

    @SerializedName("contentMultiLang")
    private MultiLang contentMultiLang;

    @SerializedName("deviceType")
    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MultiLang getContentMultiLang() {
        return contentMultiLang;
    }

    public void setContentMultiLang(MultiLang contentMultiLang) {
        this.contentMultiLang = contentMultiLang;
    }

    public GMHeader() {

    }

    public GMHeader(Parcel in) {
        // Reads the three keys written by writeToParcel; a key absent from the bundle yields null.
        final Bundle parcelBundle = in.readBundle(getClass().getClassLoader());
        content = parcelBundle.getString("content");
        contentMultiLang = parcelBundle.getParcelable("contentMultiLang");
        deviceType = parcelBundle.getString("deviceType");
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        final Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putParcelable("contentMultiLang", contentMultiLang);
        bundle.putString("deviceType", deviceType);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** An image header holds the bare URL of its image rather than HTML. */
    public boolean isImage() {
        // Null content becomes empty and surrounding whitespace is dropped, so null or blank
        // content returns false instead of throwing.
        String c = content == null ? "" : content.trim();
        return c.matches("(?i)(https?:)?//\\S+");
    }

    public boolean isMobile() {
        // TextUtils.equals accepts nulls, so a missing deviceType returns false here instead of
        // throwing.
        return TextUtils.equals(this.getDeviceType(), GMPageDesignRequest.DeviceType.MOBILE.toString());
    }

    public static final Parcelable.Creator<GMHeader> CREATOR = new Parcelable.Creator<GMHeader>() {
        @Override
        public GMHeader createFromParcel(final Parcel source) {
            return new GMHeader(source);
        }

        @Override
        public GMHeader[] newArray(int size) {
            return new GMHeader[size];
        }
    };
}
