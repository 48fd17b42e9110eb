/*
 * Top level of a search reply: the page of documents and the facet counts. Each is parceled as a
 * nested Parcelable inside one Bundle. Equality and the hash both come from Gson JSON text, so two
 * results match exactly when they serialize to the same string.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SearchResult<T extends SearchDocs> implements Parcelable {

    @SerializedName("response")
    private SearchResponse<T> response;

    @SerializedName("facet_counts")
    private FacetCounts facetCounts;

    public SearchResult(){}

    public SearchResult(Parcel in) {
        // This class's loader is needed to rebuild the nested response and facet counts from the
        // bundle.
        Bundle bundle = in.readBundle(getClass().getClassLoader());

        response = bundle.getParcelable("response");
        facetCounts = bundle.getParcelable("facet_counts");
    }

    /**
     * The creator is typed for TWSearchDocs, but the constructor reads whatever Parcelables the
     * bundle holds without checking their type.
     */
    public static final Creator<SearchResult<TWSearchDocs>> CREATOR = new Creator<SearchResult<TWSearchDocs>>() {
        @Override
        public SearchResult<TWSearchDocs> createFromParcel(Parcel in) {

            return new SearchResult<TWSearchDocs>(in);
        }

        @Override
        public SearchResult<TWSearchDocs>[] newArray(int size) {

            // A raw array is created because Java cannot create arrays of a generic type.
            return new SearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Bundle bundle = new Bundle();

        bundle.putParcelable("response", response);
        bundle.putParcelable("facet_counts", facetCounts);

        dest.writeBundle(bundle);
    }

    public SearchResponse<T> getResponse() {

        return response;
    }

    /**
     * Takes a raw SearchResponse, so a response of any document type can be stored here without a
     * compile-time check.
     */
    public void setResponse(SearchResponse response) {

        this.response = response;
    }

    public FacetCounts getFacetCounts() {
        return facetCounts;
    }

    public void setFacetCounts(FacetCounts facetCounts) {
        this.facetCounts = facetCounts;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SearchResult)) {
            return false;
        }
        // Both sides are serialized by Gson, and equality holds only when the JSON strings are
        // identical, including the whole response and the facet counts.
        SearchResult<T> rhs = (SearchResult<T>) obj;
        Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(rhs, SearchResult.class));
    }

    @Override
    public int hashCode() {
        // Derived from the same JSON form that equals compares.
        return new Gson().toJson(this, SearchResult.class).hashCode();
    }
}
