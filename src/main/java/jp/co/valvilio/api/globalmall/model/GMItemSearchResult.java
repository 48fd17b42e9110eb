/*
 * Wraps the two top-level parts of a search reply, the response with its documents and the facet
 * counts, each filled by Gson from its @SerializedName key. Parceling nests both parts as
 * Parcelables inside one Bundle. Equality compares the Gson JSON of the two results.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Search APIのレスポンス結果です。
 *
 * @param <T>
 */
public class GMItemSearchResult<T extends ItemSearchDocs> implements Parcelable {

    @SerializedName("response")
    private GMItemSearchResponse<T> response;

    @SerializedName("facet_counts")
    private GMItemSearchFacetCounts facetCounts;

    public GMItemSearchResult() {
        super();
    }

    public GMItemSearchResult(Parcel parcel) {
        super();

        Bundle data = parcel.readBundle(this.getClass().getClassLoader());
        // Both parts are rebuilt by their own CREATOR fields through the Bundle, using this
        // class's loader. A part written as null reads back as null.
        this.response = data.getParcelable("response");
        this.facetCounts = data.getParcelable("facet_counts");
    }

    public GMItemSearchResponse<T> getResponse() {
        return response;
    }

    public void setResponse(GMItemSearchResponse response) {
        this.response = response;
    }

    public GMItemSearchFacetCounts getFacetCounts() {
        return facetCounts;
    }

    public void setFacetCounts(GMItemSearchFacetCounts facetCounts) {
        this.facetCounts = facetCounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle data = new Bundle();
        data.putParcelable("response", this.response);
        data.putParcelable("facet_counts", this.facetCounts);
        dest.writeBundle(data);
    }

    /**
     * Fixes the document type to GMItemSearchDocs, since the parcel carries no type argument.
     * Whatever documents were written come back as their own classes, but the result is typed as
     * GMItemSearchResult<GMItemSearchDocs>.
     */
    public static final Creator<GMItemSearchResult<GMItemSearchDocs>> CREATOR = new Creator<GMItemSearchResult<GMItemSearchDocs>>() {
        @Override
        public GMItemSearchResult<GMItemSearchDocs> createFromParcel(Parcel source) {
            return new GMItemSearchResult<>(source);
        }

        @Override
        public GMItemSearchResult<GMItemSearchDocs>[] newArray(int size) {
            return new GMItemSearchResult[size];
        }
    };


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof GMItemSearchResult) {
            Gson gson = new Gson();

            // Compares the JSON strings directly. Two results are equal when their response and
            // facet counts serialize the same, with null parts omitted.
            return gson.toJson(this).equals(gson.toJson(
                    (GMItemSearchResult) obj, GMItemSearchResult.class));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this, GMItemSearchResult.class).hashCode();
    }
}
