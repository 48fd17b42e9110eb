package jp.co.valvilio.api.globalmall.model.review;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A class to store translation results.
 */
public class TranslationResult implements Parcelable {

    @SerializedName("status")
    private int status;

    @SerializedName("sourceLanguageCode")
    private String sourceLanguageCode;

    @SerializedName("targetLanguageCode")
    private String targetLanguageCode;

    /**
     * Declared as ArrayList rather than List because putParcelableArrayList takes an ArrayList and
     * getParcelableArrayList returns one.
     */
    @SerializedName("translations")
    private ArrayList<Translation> translations;

    /**
     * Creates an instance from a parcel.
     *
     * @param parcel The data source to read from
     */
    private TranslationResult(Parcel parcel) {
        // This class's loader is passed so the Bundle can rebuild the nested Translation objects.
        // Keys must match those in writeToParcel.
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        status = bundle.getInt("status");
        sourceLanguageCode = bundle.getString("sourceLanguageCode");
        targetLanguageCode = bundle.getString("targetLanguageCode");
        // Null when the key is absent or when a null list was written. Each element is rebuilt
        // through Translation.CREATOR.
        translations = bundle.getParcelableArrayList("translations");
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable's marshaled
     * representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by the
     * Parcelable. Contents type is 0 in the current SDK.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link
     *              #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("sourceLanguageCode", sourceLanguageCode);
        bundle.putString("targetLanguageCode", targetLanguageCode);
        // Each Translation writes its own Bundle, so its data ends up as a Bundle nested inside
        // this one.
        bundle.putParcelableArrayList("translations", translations);
        dest.writeBundle(bundle);
    }

    /**
     * This field is required to implement parcelable.
     */
    public static final Parcelable.Creator<TranslationResult> CREATOR = new Parcelable.Creator<TranslationResult>() {
        public TranslationResult createFromParcel(Parcel in) {
            return new TranslationResult(in);
        }

        public TranslationResult[] newArray(int size) {
            return new TranslationResult[size];
        }
    };

    /**
     * Get the status.
     *
     * @return the status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Set the status.
     *
     * @param status The status of the translation.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Get the source language code.
     *
     * @return The source language code.
     */
    public String getSourceLanguageCode() {
        return sourceLanguageCode;
    }

    /**
     * Set the source language code.
     *
     * @param sourceLanguageCode The source language code.
     */
    public void setSourceLanguageCode(String sourceLanguageCode) {
        this.sourceLanguageCode = sourceLanguageCode;
    }

    /**
     * Get the target language code.
     *
     * @return The target language code.
     */
    public String getTargetLanguageCode() {
        return targetLanguageCode;
    }

    /**
     * Set the target language code.
     *
     * @param targetLanguageCode The target language code.
     */
    public void setTargetLanguageCode(String targetLanguageCode) {
        this.targetLanguageCode = targetLanguageCode;
    }

    /**
     * Get the translations.
     *
     * @return The translations.
     */
    public ArrayList<Translation> getTranslations() {
        // Returns the held list itself, so changes the caller makes show up in this object and in
        // what it parcels.
        return translations;
    }

    /**
     * Set the translations.
     *
     * @param translations The list of translations.
     */
    public void setTranslations(ArrayList<Translation> translations) {
        // Keeps the given list without copying it. A null list is parceled as null and read back
        // as null.
        this.translations = translations;
    }
}
