/*
 * Builds an API category filter whose genre id list is set from the single given genreId.
 */
package com.valvilio.shopping.search.filter;

import jp.co.valvilio.api.globalmall.model.search.CategoryFilter.Builder;

public class CategoryFilter {

    public static Builder createFilter(final String genreId) {
        return new Builder().setGenreIdList(genreId);
    }
}
