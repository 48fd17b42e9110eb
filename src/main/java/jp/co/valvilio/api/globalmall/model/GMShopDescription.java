/*
 * Holds a shop description both as plain text and as a MultiLang value; Gson fills it, and it
 * travels as a Parcel wrapping one Bundle. No equals or hashCode is declared, so two instances
 * compare by identity.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopDescription implements Parcelable{
    @SerializedName(value = "contentMultiLang")
    private MultiLang contentMultiLang;
    @SerializedName(value = "content")
    private String content;

    public GMShopDescription() {
    }

    /**
     * contentMultiLang is unparceled through the class loader handed to readBundle, which lets the
     * Bundle find the MultiLang class; a missing entry stays null.
     */
    public GMShopDescription(final Parcel source) {
        Bundle data = source.readBundle(getClass().getClassLoader());
        content = data.getString("content");
        contentMultiLang = data.getParcelable("contentMultiLang");
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public MultiLang getContentMultiLang() {
        return contentMultiLang;
    }

    public void setContentMultiLang(final MultiLang contentMultiLang) {
        this.contentMultiLang = contentMultiLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Bundle data = new Bundle();
        data.putString("content", content);
        // The nested MultiLang goes in as a Parcelable, so its own writeToParcel flattens it.
        data.putParcelable("contentMultiLang", contentMultiLang);
        dest.writeBundle(data);
    }

    public static final Creator<GMShopDescription> CREATOR = new Creator<GMShopDescription>() {
        @Override
        public GMShopDescription createFromParcel(Parcel source) {
            return new GMShopDescription(source);
        }

        @Override
        public GMShopDescription[] newArray(int size) {
            return new GMShopDescription[size];
        }
    };
}
