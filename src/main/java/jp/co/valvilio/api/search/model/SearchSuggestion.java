/*
 * Pairs a suggested search keyword with a list of genre items, filled by Gson from the "keyword"
 * and "genres" JSON keys and passed between Android components as a Parcelable. Both fields go
 * into one Bundle, which the Parcel constructor called by CREATOR reads back, so the key strings
 * in writeToParcel and the constructor must match.
 */
package jp.co.valvilio.api.search.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.api.common.model.GenreItem;

public class SearchSuggestion implements Parcelable {

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("genres")
    private ArrayList<GenreItem> genres = new ArrayList<>();

    @SuppressWarnings("unused")
    public SearchSuggestion() {
    }

    public SearchSuggestion(final Parcel parcel) {
        // The class loader lets the Bundle rebuild the GenreItem objects stored in the genres
        // list.
        final Bundle data = parcel.readBundle(getClass().getClassLoader());
        keyword = data.getString("keyword");
        genres = data.getParcelableArrayList("genres");
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        final Bundle data = new Bundle();
        data.putString("keyword", keyword);
        data.putParcelableArrayList("genres", genres);
        parcel.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getKeyword() {
        return keyword;
    }

    public List<GenreItem> getGenres() {
        return genres;
    }

    @SuppressWarnings("unused")
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    @SuppressWarnings("unused")
    public void setGenres(final List<GenreItem> genres) {
        // Copies the list; a null argument throws NullPointerException.
        this.genres = new ArrayList<>(genres);
    }

    public static final Creator<SearchSuggestion> CREATOR
            = new Creator<SearchSuggestion>() {
        @Override
        public SearchSuggestion createFromParcel(final Parcel parcel) {
            return new SearchSuggestion(parcel);
        }

        @Override
        public SearchSuggestion[] newArray(final int size) {
            return new SearchSuggestion[size];
        }
    };
}
