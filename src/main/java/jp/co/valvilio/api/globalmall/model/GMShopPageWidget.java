/*
 * Describes one widget on a shop page by a type string and its content, given both as a plain
 * string and as a MultiLang. Gson fills it from JSON, and setters allow each field to be changed
 * afterwards. Parcel transport goes through a single Bundle. The three keys must match between
 * writeToParcel and the Parcel constructor.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMShopPageWidget implements Parcelable {
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    @SerializedName("contentMultiLang")
    private MultiLang contentMultiLang;

    public GMShopPageWidget() {

    }

    public GMShopPageWidget(Parcel in) {
        // Reads the "type", "content" and "contentMultiLang" keys written by writeToParcel. A key
        // that is absent reads as null.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        this.type = bundle.getString("type");
        this.content = bundle.getString("content");
        // Works only because readBundle above was given this class's loader, which lets the Bundle
        // resolve the MultiLang class.
        this.contentMultiLang = bundle.getParcelable("contentMultiLang");
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // type is a free string here; no check limits it to particular values.
        this.type = type;
    }

    public MultiLang getContentMultiLang() {
        return contentMultiLang;
    }

    public void setContentMultiLang(MultiLang contentMultiLang) {
        this.contentMultiLang = contentMultiLang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("content", content);
        bundle.putParcelable("contentMultiLang", contentMultiLang);
        // The fields are written into one Bundle, so the constructor looks them up by key and does
        // not depend on write order.
        dest.writeBundle(bundle);
    }

    /**
     * Lets Android rebuild widgets, or arrays of them, from a Parcel; createFromParcel defers to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<GMShopPageWidget> CREATOR = new Parcelable.Creator() {
        public GMShopPageWidget createFromParcel(Parcel in) {
            return new GMShopPageWidget(in);
        }

        public GMShopPageWidget[] newArray(int size) {
            return new GMShopPageWidget[size];
        }
    };
}
