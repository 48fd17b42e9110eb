/*
 * Holds a list of related search words, filled by Gson from the "relatedWords" JSON key and passed
 * between Android components as a Parcelable. writeToParcel stores the list in a Bundle under that
 * same key, and CREATOR hands the Parcel to the private constructor, which reads it back from the
 * Bundle.
 */
package jp.co.valvilio.api.search.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchRelatedWordsResult implements Parcelable {

    @SerializedName("relatedWords")
    private ArrayList<String> relatedWords = new ArrayList<>();

    public SearchRelatedWordsResult() {
    }


    private SearchRelatedWordsResult(final Parcel parcel) {
        final Bundle data = parcel.readBundle(getClass().getClassLoader());
        relatedWords = data.getStringArrayList("relatedWords");
    }

    public void setRelatedWords(final List<String> relatedWords) {
        // Copies the list, so later changes to the caller's list don't reach this object; a null
        // argument throws NullPointerException.
        this.relatedWords = new ArrayList<>(relatedWords);
    }

    public List<String> getRelatedWords() {
        // Returns the internal list itself, so a caller who changes it changes this result.
        return relatedWords;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        final Bundle data = new Bundle();
        data.putStringArrayList("relatedWords", relatedWords);
        parcel.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchRelatedWordsResult> CREATOR
            = new Creator<SearchRelatedWordsResult>() {
        @Override
        public SearchRelatedWordsResult createFromParcel(final Parcel parcel) {
            return new SearchRelatedWordsResult(parcel);
        }

        @Override
        public SearchRelatedWordsResult[] newArray(final int size) {
            return new SearchRelatedWordsResult[size];
        }
    };
}
