package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * The result object for a GlobalMall Get Template Listcall.
 */
public class GMTemplateListResult implements Parcelable {

    /**
     * The template response.
     */
    @SerializedName("templates")
    private GMTemplate[] templates;

    /**
     * Gets the template response object
     *
     * @return a response
     */
    public GMTemplate[] getGmTemplate() {
        // Returns the stored array itself, so changes made by the caller also change this result.
        return templates;
    }

    /**
     * Sets the GMTemplate response object
     *
     * @param template the template object.
     */
    public void setGmTemplate(GMTemplate[] template) {
        this.templates = template;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle b = new Bundle();
        // Each template is written through its own writeToParcel. A null array is stored as null.
        b.putParcelableArray("templates", this.templates);
        out.writeBundle(b);
    }

    public static final Parcelable.Creator<GMTemplateListResult> CREATOR = new Parcelable.Creator<GMTemplateListResult>() {
        @Override
        public GMTemplateListResult createFromParcel(Parcel in) {
            return new GMTemplateListResult(in);
        }

        @Override
        public GMTemplateListResult[] newArray(int size) {
            return new GMTemplateListResult[size];
        }
    };

    public GMTemplateListResult() {
    }

    public GMTemplateListResult(Parcel in) {
        Bundle b = in.readBundle(getClass().getClassLoader());

        // An unparceled array is a plain Parcelable[], so copy it into the typed array
        Parcelable[] parceled = b.getParcelableArray("templates");
        // A missing or null array stays null, because Arrays.copyOf throws on a null source.
        this.templates = parceled == null ? null : Arrays.copyOf(parceled, parceled.length, GMTemplate[].class);
    }
}
