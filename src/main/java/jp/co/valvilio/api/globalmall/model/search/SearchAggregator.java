/*
 * Wraps one SearchResult of a chosen SearchDocs type so that it can be passed as a parcel.
 * writeToParcel writes only searchResult, as a nested Parcelable. The private parcel constructor
 * reads it back using SearchResult's class loader, so the two methods must keep this single-field
 * shape in step.
 */
package jp.co.valvilio.api.globalmall.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;

public class SearchAggregator<T extends SearchDocs> extends GMAggregatorBaseModel {

    private SearchResult<T> searchResult;

    public SearchAggregator() {}

    private SearchAggregator(Parcel in) {

        searchResult = in.readParcelable(SearchResult.class.getClassLoader());
    }

    /**
     * The creator uses the raw type, so the document type is not checked when an instance is
     * unparceled.
     */
    public static final Parcelable.Creator<SearchAggregator> CREATOR = new Parcelable.Creator<SearchAggregator>() {
        @Override
        public SearchAggregator createFromParcel(Parcel in) {
            return new SearchAggregator(in);
        }

        @Override
        public SearchAggregator[] newArray(int size) {
            return new SearchAggregator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(searchResult, flags);
    }

    public SearchResult<T> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(SearchResult<T> searchResult) {
        this.searchResult = searchResult;
    }
}
