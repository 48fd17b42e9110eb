package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A class representing a template.
 *
 */
public class GMTemplate implements Parcelable {

    /**
     * Each key is both the JSON field name and the Bundle key used for parcelling.
     */
    private static final String KEY_TEMPLATE_NAME = "templateName";
    private static final String KEY_TEMPLATE_CONTENT = "templateContent";

    @SerializedName(value = KEY_TEMPLATE_NAME)
    private String templateName;

    @SerializedName(value = KEY_TEMPLATE_CONTENT)
    private String templateContent;

    /**
     * The no-argument constructor leaves both fields null until they are set or filled by Gson.
     */
    public GMTemplate() {}

    public GMTemplate(Parcel in) {
        // Both fields are plain strings, and a key absent from the Bundle reads back as null.
        Bundle readBundle = in.readBundle(getClass().getClassLoader());

        this.templateName = readBundle.getString(KEY_TEMPLATE_NAME);
        this.templateContent = readBundle.getString(KEY_TEMPLATE_CONTENT);
    }

    /**
     * Gets the name of the template.
     *
     * @return The template name.
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * Sets the name of the template.
     *
     * @param templateName The template name to set.
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Gets the content of the template.
     *
     * @return The content.
     */
    public String getTemplateContent() {
        return templateContent;
    }

    /**
     * Sets the content of the template.
     *
     * @param templateContent The template content to set.
     */
    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
        // These keys must match the ones the Parcel constructor reads, or the fields come back
        // null.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEMPLATE_NAME, templateName);
        bundle.putString(KEY_TEMPLATE_CONTENT, templateContent);
        out.writeBundle(bundle);
    }

    /**
     * Android calls createFromParcel and newArray, which delegate to createItem and createArray.
     */
    public static final Parcelable.Creator<GMTemplate> CREATOR
            = new Parcelable.Creator<GMTemplate>() {

        public GMTemplate createItem(Parcel in) {
            return new GMTemplate(in);
        }

        public GMTemplate[] createArray(int size) {
            return new GMTemplate[size];
        }

        @Override
        public GMTemplate createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public GMTemplate[] newArray(int size) {
            return createArray(size);
        }
    };
}
