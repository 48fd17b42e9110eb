/*
 * Carries the result of a translation request as read by Gson: a status code, source and target
 * language codes, and a list of Translations entries. Unlike the Bundle-based review models, it
 * writes its fields to the Parcel directly. writeToParcel and the Parcel constructor must
 * therefore keep the same order and types: int, string, string, typed list. The only constructor
 * is private and takes a Parcel; it is reached through CREATOR.
 */
package jp.co.valvilio.api.globalmall.model.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslateResult implements Parcelable {

    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "sourceLanguageCode")
    private String sourceLanguageCode;
    @SerializedName(value = "targetLanguageCode")
    private String targetLanguageCode;
    @SerializedName(value = "translations")
    private List<Translations> translations;

    private TranslateResult(Parcel in) {
        status = in.readInt();
        sourceLanguageCode = in.readString();
        targetLanguageCode = in.readString();
        // createTypedArrayList rebuilds each element with Translations.CREATOR; a list written as
        // null by writeTypedList reads back as null, and an empty list reads back as an empty
        // list.
        translations = in.createTypedArrayList(Translations.CREATOR);
    }

    public static final Creator<TranslateResult> CREATOR = new Creator<TranslateResult>() {
        @Override
        public TranslateResult createFromParcel(Parcel in) {
            return new TranslateResult(in);
        }

        @Override
        public TranslateResult[] newArray(int size) {
            return new TranslateResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must match the constructor's reads field for field; moving or adding a write
        // without the matching read would shift every later value.
        dest.writeInt(status);
        dest.writeString(sourceLanguageCode);
        dest.writeString(targetLanguageCode);
        dest.writeTypedList(translations);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSourceLanguageCode() {
        return sourceLanguageCode;
    }

    public void setSourceLanguageCode(String sourceLanguageCode) {
        this.sourceLanguageCode = sourceLanguageCode;
    }

    public String getTargetLanguageCode() {
        return targetLanguageCode;
    }

    public void setTargetLanguageCode(String targetLanguageCode) {
        this.targetLanguageCode = targetLanguageCode;
    }

    public List<Translations> getTranslations() {
        return translations;
    }

    public void setTranslations(List<Translations> translations) {
        this.translations = translations;
    }
}
