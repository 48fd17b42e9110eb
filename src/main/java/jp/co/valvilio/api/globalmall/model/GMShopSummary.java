package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A shop's general information.
 *
 */
public class GMShopSummary implements Parcelable {

    /**
     * These keys name the JSON fields for Gson and also the Bundle entries in writeToParcel and
     * the Parcel constructor, so the two sides must stay in step.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_MULTI_LANG = "contentMultiLang";
    private static final String KEY_LOGO_IMAGE_URL = "logoImageUrl";
    private static final String KEY_LOGO_IMAGE_URL_MULTI_LANG = "logoImageUrlMultiLang";
    private static final String KEY_DEVICE_TYPE = "deviceType";

    @SerializedName(value = KEY_TYPE)
    private String type;

    @SerializedName(value = KEY_CONTENT)
    private String content;

    /**
     * The plain strings content and logoImageUrl each have a MultiLang counterpart in a separate
     * field, and both are parcelled independently.
     */
    @SerializedName(value = KEY_CONTENT_MULTI_LANG)
    private MultiLang contentMultiLang;

    @SerializedName(value = KEY_LOGO_IMAGE_URL)
    private String logoImageUrl;

    @SerializedName(value = KEY_LOGO_IMAGE_URL_MULTI_LANG)
    private MultiLang logoImageUrlMultiLang;

    /**
     * deviceType has no setter, so it is filled only by Gson or by reading a Parcel.
     */
    @SerializedName(value = KEY_DEVICE_TYPE)
    private String deviceType;

    public GMShopSummary() {
    }

    public GMShopSummary(Parcel in) {
        // The class loader lets the Bundle rebuild the nested MultiLang parcelables. String fields
        // whose keys are absent read back as null.
        Bundle readBundle = in.readBundle(getClass().getClassLoader());

        this.type = readBundle.getString(KEY_TYPE);
        this.content = readBundle.getString(KEY_CONTENT);
        this.contentMultiLang = readBundle.getParcelable(KEY_CONTENT_MULTI_LANG);
        this.logoImageUrl = readBundle.getString(KEY_LOGO_IMAGE_URL);
        this.logoImageUrlMultiLang = readBundle.getParcelable(KEY_LOGO_IMAGE_URL_MULTI_LANG);
        this.deviceType = readBundle.getString(KEY_DEVICE_TYPE);
    }

    /**
     * Gets the device type.
     *
     * @return The device type.
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Gets the content of the shop summary.
     *
     * @return the content.
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the content of the shop summary.
     *
     * @param content The content to set.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets the type of the shop summary.
     *
     * @return The type.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the type of the shop summary.
     *
     * @param type The type to set.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets the multi lang info of the content of the shop summary.
     *
     * @return MultiLang The content multi lang info.
     */
    public MultiLang getContentMultiLang() {
        return contentMultiLang;
    }

    /**
     * Sets the multi lang info of the content of the shop summary.
     *
     * @param contentMultiLang MultiLang info to set.
     */
    public void setContentMultiLang(MultiLang contentMultiLang) {
        this.contentMultiLang = contentMultiLang;
    }

    /**
     * Gets the logo image URL.
     *
     * @return The logo image URL.
     */
    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    /**
     * Sets the logo image URL.
     *
     * @param logoImageUrl The logo image URL to set.
     */
    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    /**
     * Gets the multi lang info of the logo image URL.
     *
     * @return the multi lang info.
     */
    public MultiLang getLogoImageUrlMultiLang() {
        return logoImageUrlMultiLang;
    }

    /**
     * Sets the multi lang info of the logo image URL.
     *
     * @param logoImageUrlMultiLang The multi lang info to set.
     */
    public void setLogoImageUrlMultiLang(MultiLang logoImageUrlMultiLang) {
        this.logoImageUrlMultiLang = logoImageUrlMultiLang;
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
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_CONTENT, content);
        // putParcelable requires MultiLang to be Parcelable. A null value is stored as null and
        // reads back as null.
        bundle.putParcelable(KEY_CONTENT_MULTI_LANG, contentMultiLang);
        bundle.putString(KEY_LOGO_IMAGE_URL, logoImageUrl);
        bundle.putParcelable(KEY_LOGO_IMAGE_URL_MULTI_LANG, logoImageUrlMultiLang);
        bundle.putString(KEY_DEVICE_TYPE, deviceType);
        out.writeBundle(bundle);
    }

    /**
     * Android calls createFromParcel and newArray, which forward to createItem and createArray.
     */
    public static final Parcelable.Creator<GMShopSummary> CREATOR
            = new Parcelable.Creator<GMShopSummary>() {
        public GMShopSummary createItem(Parcel in) {
            return new GMShopSummary(in);
        }

        public GMShopSummary[] createArray(int size) {
            return new GMShopSummary[size];
        }

        public GMShopSummary createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public GMShopSummary[] newArray(int size) {
            return createArray(size);
        }
    };
}
