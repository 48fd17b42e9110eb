/*
 * Adapts a mall search document (TWSearchDocs) to the ItemSearchDocs view. Sale-related answers
 * are either fixed (always AVAILABLE, never a limited or special sale) or taken from the parent's
 * own flags. Parcelling is left entirely to TWSearchDocs, with CREATOR rebuilding through the
 * Parcel constructor.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;

import jp.co.valvilio.api.globalmall.model.search.TWSearchDocs;

/**
 * An item of the mall search (tw_mall_search): the search document read as {@link ItemSearchDocs}.
 */
public class GMItemSearchDocs extends TWSearchDocs implements ItemSearchDocs {

    public static final Creator<GMItemSearchDocs> CREATOR = new Creator<GMItemSearchDocs>() {
        @Override
        public GMItemSearchDocs createFromParcel(Parcel in) {
            return new GMItemSearchDocs(in);
        }

        @Override
        public GMItemSearchDocs[] newArray(int size) {
            return new GMItemSearchDocs[size];
        }
    };

    public GMItemSearchDocs() {
    }

    /**
     * The whole parcel is read by the parent, so this class must not add parcelled fields without
     * also writing them.
     */
    public GMItemSearchDocs(Parcel in) {
        super(in);
    }

    @Override
    public ShopItem.DateType getSalesTimetype() {
        return ShopItem.DateType.AVAILABLE;
    }

    /**
     * Out-of-stock is the parent's disabled-out-of-stock flag, unchanged.
     */
    @Override
    public boolean isNakedShortSellingOutOfStock() {
        return isDisabledOutOfStock();
    }

    @Override
    public boolean isLimitedSale() {
        return false;
    }

    /**
     * An item counts as within its sale period exactly when the parent reports it as live now.
     */
    @Override
    public boolean isWithinSalePeriod() {
        return isLiveNow();
    }

    @Override
    public boolean isSpecialSale() {
        return false;
    }
}
