/*
 * Sort choices, each pairing a numeric code read from URLs with a display string resource.
 */
package com.valvilio.shopping.search.filter;

import androidx.annotation.Nullable;

import jp.co.valvilio.Shopping.global.R;

/**
 * Sort options used by list of items.
 */
public enum SortType {
    /**
     * Codes do not follow declaration order, so look them up with fromCode, not ordinal().
     */
    RELEVANCE(0, R.string.sort_items_relevance),
    NEW_ARRIVALS(3, R.string.sort_items_new_arrivals),
    LOWEST_PRICE(2, R.string.sort_items_lowest_price),
    HIGHEST_PRICE(1, R.string.sort_items_highest_price),
    HIGHEST_RATING(5, R.string.sort_items_highest_rating),
    MOST_REVIEWS(4, R.string.sort_items_most_reviews);

    private final int code;
    private final int displayStringRes;

    SortType(int code, int displayStringRes) {
        this.code = code;
        this.displayStringRes = displayStringRes;
    }

    /**
     * Returns the string resource id, not the text.
     */
    public int getTranslatedDisplayString() {
        return displayStringRes;
    }

    @Nullable
    public static SortType fromCode(int code) {
        // Linear search; an unknown code such as 6 yields null.
        for (SortType sortOptionEnum : values()) {
			if (sortOptionEnum.code == code) {
				return sortOptionEnum;
			}
		}

		return null;
    }

    /** The search service's sort param of the old search (search/model/SortType of the same name). */
    public String getSearchParam() {
        // Matches by constant name, so both enums must keep the same names; valueOf throws
        // IllegalArgumentException otherwise.
        return com.valvilio.shopping.search.model.SortType.valueOf(name()).getSearchParam();
    }
}
