/*
 * Holds the text a suggestion lookup was made for, with the SearchSuggestion entries returned,
 * read by Gson from "input" and "suggestions". Parceling nests one Bundle per object: this Bundle
 * carries the list, and each SearchSuggestion writes its own Bundle inside it.
 */
package jp.co.valvilio.api.search.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionResult implements Parcelable {

    @SerializedName("input")
    private String input = "";

    @SerializedName("suggestions")
    private ArrayList<SearchSuggestion> suggestions = new ArrayList<>();

    @SuppressWarnings("unused")
    public SearchSuggestionResult() {
    }

    public SearchSuggestionResult(final Parcel parcel) {
        // The class loader is needed so the nested SearchSuggestion items and their GenreItem
        // lists can be rebuilt.
        final Bundle data = parcel.readBundle(getClass().getClassLoader());
        input = data.getString("input");
        suggestions = data.getParcelableArrayList("suggestions");
    }

    public void setInput(final String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    public void setSuggestions(final List<SearchSuggestion> suggestions) {
        this.suggestions = new ArrayList<>(suggestions);
    }

    public List<SearchSuggestion> getSuggestions() {
        // Returns the backing list itself; changes made through it show up in later parcels.
        return suggestions;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        final Bundle data = new Bundle();
        data.putString("input", input);
        data.putParcelableArrayList("suggestions", suggestions);
        parcel.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchSuggestionResult> CREATOR
            = new Parcelable.Creator<SearchSuggestionResult>() {
        @Override
        public SearchSuggestionResult createFromParcel(final Parcel parcel) {
            return new SearchSuggestionResult(parcel);
        }

        @Override
        public SearchSuggestionResult[] newArray(final int size) {
            return new SearchSuggestionResult[size];
        }
    };
}
