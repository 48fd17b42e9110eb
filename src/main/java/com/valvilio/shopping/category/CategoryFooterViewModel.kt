/*
 * Fills the bindable fields of a footer row in the category list: a label, an optional item count
 * in parentheses, a check-mark visibility and a left offset width. The offset uses
 * CategoryHeaderViewModel's shared width calculation, so a header and a footer at the same
 * position indent equally.
 */
package com.valvilio.shopping.category

import android.content.Context
import android.view.View
import jp.co.valvilio.Shopping.global.R

/**
 * ViewModel bound to a category footer view. Switches visibility
 * based on whether this item is the current selection.
 */
class CategoryFooterViewModel {
    var categoryName: String? = ""
    var categoryCount: String? = ""
    /**
     * Set to VISIBLE only when bind finds a count for the category; bind never sets it back to
     * GONE.
     */
    var showCount = View.GONE
    var showCheck = View.GONE
    var layoutWidth = 0

    fun bind(
        context: Context,
        rootCategory: RakutenCategory?,
        parentCategory: RakutenCategory?,
        category: RakutenCategory?,
        count: CategoryCount,
        currentPos: Int
    ) {
        val categoryId: String? = category?.categoryId
        val isRootCategory = rootCategory?.isRoot == true

        layoutWidth = CategoryHeaderViewModel.computeLayoutWidth(context, currentPos)

        val isCurrentCategory =
            if (isRootCategory)
                // For a root, any root with a name counts as current; otherwise the row is current
                // when the parent's id equals this category's id.
                rootCategory?.name != null
            else
                parentCategory?.categoryId == categoryId

        showCheck = if (isCurrentCategory) View.VISIBLE else View.GONE

        categoryName =
            if (isRootCategory)
                context.getString(R.string.category_select_all)
            else
                String.format(
                    context.getString(R.string.category_select_all_children),
                    category?.name ?: rootCategory?.name
                )

        if (categoryId != null) {
            // Counts are grouped by level, and depth minus one picks the level; for example, a
            // category at depth 2 is looked up in level 1's map.
            val countList = count.getCountsByLevel(CategoryTree.getCategoryDepth(categoryId) - 1)
            if (countList != null && countList.containsKey(categoryId)) {
                categoryCount = "(${countList[categoryId]})"
                showCount = View.VISIBLE
            }
        }
    }
}
