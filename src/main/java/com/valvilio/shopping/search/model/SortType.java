package com.valvilio.shopping.search.model;

import com.valvilio.shopping.common.GMUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;

/**
 * Represents the current sort selected for search results
 * These values also correspond to the pre-defined
 * RMS search results sort options.
 */
public enum SortType {

    /**
     * Columns are search param, RMS id, RMS id for RGM, UI order and display string. RMS ids 1 to
     * 7 are unique, but RELEVANCE and LATEST_UPDATED share RGM id 0.
     */
    RELEVANCE("relevancy", 1, 0, 0, R.string.sort_items_relevance),
    LOWEST_PRICE("+calc_active_price_min,-review_count,-review_score", 2, 2, 2, R.string.sort_items_lowest_price),
    HIGHEST_PRICE("-calc_active_price_min,-review_count,-review_score", 3, 1, 3, R.string.sort_items_highest_price),
    NEW_ARRIVALS("-create_time", 4, 3, 1, R.string.sort_items_new_arrivals),
    HIGHEST_RATING("-review_score,-review_count", 5, 5, 4, R.string.sort_items_highest_rating),
    MOST_REVIEWS("-review_count,-review_score", 6, 4, 5, R.string.sort_items_most_reviews),
    LATEST_UPDATED("-update_time", 7, 0, 6, R.string.sort_items_latest_updated),
    ;

    private final int rmsId;    //<! RMS ID associated with the sort type
    private final int rmsIdForRGM;
    private final String searchParam;   //<! The search param sent for this sort
    private final String defaultSortParam = "-sort_score,-update_time";  //<! Default sort param
    private final int uiOrdering;   //<! The ordering of the items in UI
    private final int translatedDisplayString;  //<! The display string for the items in UI

    SortType(String searchParam, int rmsId, int rmsIdForRGM, int displayOrder, int displayStringTranslated) {
        this.searchParam = searchParam;
        this.rmsId = rmsId;
        this.rmsIdForRGM = rmsIdForRGM;
        this.uiOrdering = displayOrder;
        this.translatedDisplayString = displayStringTranslated;
    }

    public final String getSearchParam() {
        return searchParam;
    }

    public final int getTranslatedDisplayString() {
        return translatedDisplayString;
    }

    public static List<SortType> getSupportedSortType() {
        SortType[] sortTypes = getSortTypeByMarket();
        if (sortTypes != null) {
            // Sorts ascending by uiOrdering, giving RELEVANCE, NEW_ARRIVALS, LOWEST_PRICE,
            // HIGHEST_PRICE and so on. Subtraction cannot overflow with these small values.
            Arrays.sort(sortTypes, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    SortType lhSort = (SortType) lhs;
                    SortType rhSort = (SortType) rhs;
                    return (lhSort.uiOrdering - rhSort.uiOrdering);
                }
            });
            // The list is fixed-size, so add and remove throw.
            return Arrays.asList(sortTypes);
        } else {
            return new ArrayList<>();
        }
    }

    public static SortType[] getSortTypeByMarket() {
        if (GMUtils.supportsAllSortTypes()) {
            return SortType.values();
        } else {
            GMUtils.checkMarket();
            // Markets without full support leave out LATEST_UPDATED.
            return new SortType[] {
                    SortType.RELEVANCE,
                    SortType.LOWEST_PRICE,
                    SortType.HIGHEST_PRICE,
                    SortType.NEW_ARRIVALS,
                    SortType.HIGHEST_RATING,
                    SortType.MOST_REVIEWS
            };
        }
    }

    public final int getRmsId() {
        return rmsId;
    }

    public final int getRmsIdForRGM() {
        return rmsIdForRGM;
    }

    public final int getUiOrdering() {
        return uiOrdering;
    }

    /**
     * Returns the SortType associated with the RMS id argument
     * @param id the RMS id
     * @return the matching SortType, or null if none matches
     */
    public static SortType fromRmsId(int id) {

        SortType typeFound = null;
        SortType[] values = SortType.values();

        // Scans every value and the last match wins. An unknown id returns null.
        for (SortType v : values) {
            if (v.rmsId == id) {
                typeFound = v;
            }
        }

        return typeFound;
    }

    public static SortType fromRmsIdForRGM(int id) {

        SortType typeFound = null;
        SortType[] values = SortType.values();

        // For id 0 both RELEVANCE and LATEST_UPDATED match, and LATEST_UPDATED is returned because
        // it comes last.
        for (SortType v : values) {
            if (v.rmsIdForRGM == id) {
                typeFound = v;
            }
        }

        return typeFound;
    }
}
