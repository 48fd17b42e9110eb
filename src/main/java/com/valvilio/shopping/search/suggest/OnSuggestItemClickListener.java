/*
 * Callback that receives the keyword and category of a tapped search suggestion.
 */
package com.valvilio.shopping.search.suggest;

import com.valvilio.shopping.category.RakutenCategory;

public interface OnSuggestItemClickListener {
    void onSuggestItemClick(String keyword, RakutenCategory category);
}
