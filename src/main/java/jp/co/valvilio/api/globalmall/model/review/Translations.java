/*
 * Holds one translated text with its index, a paid flag and an engine id, read by Gson and
 * parcelled field by field in a fixed order: int, string, byte, int.
 */
package jp.co.valvilio.api.globalmall.model.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Translations implements Parcelable {

    @SerializedName(value = "index")
    private int index;
    @SerializedName(value = "translatedText")
    private String translatedText;
    @SerializedName(value = "isPaid")
    private boolean isPaid;
    @SerializedName(value = "translationEngineId")
    private int translationEngineId;

    private Translations(Parcel in) {
        index = in.readInt();
        translatedText = in.readString();
        // The flag travels as a byte: true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        isPaid = in.readByte() != 0;
        translationEngineId = in.readInt();
    }

    public static final Creator<Translations> CREATOR = new Creator<Translations>() {
        @Override
        public Translations createFromParcel(Parcel in) {
            return new Translations(in);
        }

        @Override
        public Translations[] newArray(int size) {
            return new Translations[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay aligned with the constructor's reads, because the parcel
        // carries values by position, not by name.
        dest.writeInt(index);
        dest.writeString(translatedText);
        dest.writeByte((byte) (isPaid ? 1 : 0));
        dest.writeInt(translationEngineId);
    }

    /**
     * The index is kept as the JSON gave it; nothing here checks it against the entry's position
     * in the list.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public void setIsPaid(boolean paid) {
        isPaid = paid;
    }

    public int getTranslationEngineId() {
        return translationEngineId;
    }

    public void setTranslationEngineId(int translationEngineId) {
        this.translationEngineId = translationEngineId;
    }
}
