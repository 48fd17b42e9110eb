/*
 * Wraps the facet_fields object of a search response, which Gson maps into a FacetFields, and
 * carries it across Parcels inside a Bundle.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Contains the facet fields.
 */
public class FacetCounts implements Parcelable {

    @SerializedName(value = "facet_fields")
    private FacetFields facetFields;

    public static final Parcelable.Creator<FacetCounts> CREATOR = new Parcelable.Creator<FacetCounts>() {
        @Override
        public FacetCounts createFromParcel(Parcel source) {
            return new FacetCounts(source);
        }

        @Override
        public FacetCounts[] newArray(int size) {
            return new FacetCounts[size];
        }
    };

    private FacetCounts(Parcel in) {
        // The class loader is passed so the Bundle can rebuild the nested FacetFields, and the
        // facet_fields key must match the one written in writeToParcel.
        final Bundle bundle = in.readBundle(getClass().getClassLoader());
        facetFields = bundle.getParcelable("facet_fields");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // A null facetFields is stored as null and read back as null.
        bundle.putParcelable("facet_fields", facetFields);
        dest.writeBundle(bundle);
    }

    public FacetFields getFacetFields() {
        return facetFields;
    }

    public void setFacetFields(FacetFields facetFields) {
        this.facetFields = facetFields;
    }
}
