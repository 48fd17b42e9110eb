/*
 * Adds nothing of its own: it passes the root id, the selected id and the count map unchanged to
 * BaseCategoryAdapter.
 */
package com.valvilio.shopping.search.filter;

import android.content.Context;

import java.util.Map;

class RankingCategoryAdapter extends BaseCategoryAdapter {

    RankingCategoryAdapter(Context context, int rootCategoryId,
                           int selectedCategoryId, Map<String, Integer> categoryCountMap) {
        super(context, rootCategoryId, selectedCategoryId, categoryCountMap);
    }
}
