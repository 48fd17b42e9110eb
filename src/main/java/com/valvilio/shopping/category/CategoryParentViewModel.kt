/*
 * Holds the display state of the header row for the listed parent: a width based on its level, a
 * divider when enough items follow, and a name that shows the "all" label at level 0 instead of
 * the category name.
 */
package com.valvilio.shopping.category

import android.content.Context
import android.view.View
import jp.co.valvilio.Shopping.global.R

class CategoryParentViewModel {

    var layoutWidth: Int = 0

    var showDivider = View.GONE

    var categoryName: String? = ""

    /**
     * Use this to populate ui expected values based on display value provided by caller.
     *
     * @param selectedCategory RakutenCategory
     */

    fun bindCategory(
        context: Context,
        selectedCategory: RakutenCategory,
        levelByIndex: Int,
        itemCount: Int
    ) {
        layoutWidth = CategoryHeaderViewModel.computeLayoutWidth(context, levelByIndex)

        // For example, 3 items at level 1 gives 2, so the divider is shown.
        showDivider = if (itemCount - levelByIndex > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        categoryName = if (levelByIndex == 0) {
            context.getString(R.string.category_all)
        } else {
            selectedCategory.name
        }
    }
}
