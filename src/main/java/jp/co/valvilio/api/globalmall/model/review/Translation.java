package jp.co.valvilio.api.globalmall.model.review;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The details of each review translation.
 */
public class Translation implements Parcelable {

    @SerializedName("index")
    private int index;

    @SerializedName("translatedText")
    private String translatedText;

    /**
     * The JSON key is "isPaid" while the field is named paid. The Bundle reuses the JSON key, not
     * the field name.
     */
    @SerializedName("isPaid")
    private boolean paid;

    @SerializedName("translationEngineId")
    private int translationEngineId;

    /**
     * Creates an instance from a parcel.
     *
     * @param parcel The data source to read from
     */
    private Translation(Parcel parcel) {
        // Values come back by key, so the read order does not matter, but each key must match the
        // one in writeToParcel. An absent key gives 0, null or false rather than an error.
        Bundle bundle = parcel.readBundle(this.getClass().getClassLoader());
        index = bundle.getInt("index");
        translatedText = bundle.getString("translatedText");
        paid = bundle.getBoolean("isPaid");
        translationEngineId = bundle.getInt("translationEngineId");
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
        // All four fields go into one Bundle. Adding a field means adding the same key here and in
        // the parcel constructor.
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("translatedText", translatedText);
        bundle.putBoolean("isPaid", paid);
        bundle.putInt("translationEngineId", translationEngineId);
        dest.writeBundle(bundle);
    }

    /**
     * This field is required to implement parcelable.
     */
    public static final Parcelable.Creator<Translation> CREATOR = new Parcelable.Creator<Translation>() {
        public Translation createFromParcel(Parcel in) {
            // Delegates to the private constructor, which only this class and its CREATOR can
            // reach.
            return new Translation(in);
        }

        public Translation[] newArray(int size) {
            return new Translation[size];
        }
    };

    /**
     * Get the index of each translation.
     *
     * @return the index of translation result.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Get the translated text.
     *
     * @return the translated text.
     */
    public String getTranslatedText() {
        return translatedText;
    }

    /**
     * Get the translation engine Id.
     *
     * @return The translation engine Id.
     */
    public int getTranslationEngineId() {
        return translationEngineId;
    }
}
