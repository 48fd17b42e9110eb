/*
 * Wraps one item search result in a parcelable aggregator model so it can be passed between
 * Android components. The parcel holds just that one nested object: writeToParcel writes it, and
 * the Parcel constructor, reached through CREATOR, reads it back from the same position.
 */
package jp.co.valvilio.api.globalmall.model.aggregator;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;

public class GMAggregatorSearchModel extends GMAggregatorBaseModel {

    private GMItemSearchResult itemSearchResult;

    /**
     * Rebuilds the model from a parcel by reading only the search result, so the parcel must have
     * been produced by writeToParcel below. A result written as null comes back null.
     */
    protected GMAggregatorSearchModel(Parcel in) {
        itemSearchResult = in.readParcelable(GMItemSearchResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(itemSearchResult,flags);
    }

    public static final Parcelable.Creator<GMAggregatorSearchModel> CREATOR = new Parcelable.Creator<GMAggregatorSearchModel>() {
        @Override
        public GMAggregatorSearchModel createFromParcel(Parcel in) {
            return new GMAggregatorSearchModel(in);
        }

        @Override
        public GMAggregatorSearchModel[] newArray(int size) {
            return new GMAggregatorSearchModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public GMAggregatorSearchModel() {
    }

    public GMItemSearchResult getItemSearchResult() {
        return itemSearchResult;
    }

    public void setItemSearchResult(GMItemSearchResult itemSearchResult) {
        this.itemSearchResult = itemSearchResult;
    }
}
