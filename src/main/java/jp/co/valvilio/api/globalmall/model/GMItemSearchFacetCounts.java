/*
 * Holds the facet fields of a mall search result. Gson fills them from "facet_fields", and they
 * survive Parcel round trips inside a Bundle. writeToParcel and the Parcel constructor must use
 * the same Bundle key, "facet_fields", or the field comes back null.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The facet counts of a mall search result.
 */
public class GMItemSearchFacetCounts implements Parcelable {

    /**
     * The annotation maps the JSON key to this field. It stays null when the key is absent, and a
     * null value also comes back null after parcelling.
     */
    @SerializedName("facet_fields")
    private GMItemSearchFacetFields facetFields;

    public GMItemSearchFacetCounts() {
    }

    protected GMItemSearchFacetCounts(Parcel in) {
        // This class's class loader lets the Bundle unmarshal the nested GMItemSearchFacetFields
        // parcelable.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        facetFields = bundle.getParcelable("facet_fields");
    }

    public GMItemSearchFacetFields getFacetFields() {
        return facetFields;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Wrapping the field in a Bundle keeps the parcel format keyed rather than positional.
        bundle.putParcelable("facet_fields", facetFields);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GMItemSearchFacetCounts> CREATOR = new Creator<GMItemSearchFacetCounts>() {
        @Override
        public GMItemSearchFacetCounts createFromParcel(Parcel in) {
            return new GMItemSearchFacetCounts(in);
        }

        @Override
        public GMItemSearchFacetCounts[] newArray(int size) {
            return new GMItemSearchFacetCounts[size];
        }
    };
}
