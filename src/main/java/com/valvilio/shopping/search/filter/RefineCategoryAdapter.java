package com.valvilio.shopping.search.filter;

import android.content.Context;

import java.util.Map;

/**
 * The category rows of the category selection screen: the children of one category, the selected
 * one checked, with their counts.
 */
class RefineCategoryAdapter extends BaseCategoryAdapter {

    RefineCategoryAdapter(Context context, int rootCategoryId,
                          int selectedCategoryId, Map<String, Integer> categoryCountMap) {
        super(context, rootCategoryId, selectedCategoryId, categoryCountMap);
    }
}
