/*
 * Holds the display state of one category row and moves between category list screens.
 * bindCategory fills the name, the count text, the visibility flags and the width from the row's
 * category, level and item count. Each navigation method either opens a new CategoryListActivity
 * and finishes the current one, or returns the choice as a result, and then enqueues a
 * CategoryJobService job for the category. facetFieldsId has to be set by the screen before it
 * navigates.
 */
package com.valvilio.shopping.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.valvilio.shopping.common.BaseViewModel
import org.jetbrains.anko.intentFor

class CategoryListViewModel(val categoryType: RakutenCategory.Type) : BaseViewModel() {

    var categoryName: String? = ""

    var categoryCount: String? = ""

    var showDivider = View.GONE

    var showCount = View.GONE

    var showCheck = View.GONE

    var showArrow = View.GONE

    var layoutWidth = 0

    var facetFieldsId = ""

    /**
     * Use this to populate ui expected values based on category type and display value provided by caller.
     *
     * @param category RakutenCategory
     * @param showChevron Boolean
     */

    fun bindCategory(
        context: Context,
        categoryType: RakutenCategory.Type?,
        category: RakutenCategory,
        currentCategory: RakutenCategory?,
        categoryCount: CategoryCount,
        levelByIndex: Int,
        itemCount: Int,
        showChevron: Boolean
    ) {

        val countByCategory = categoryCount.getCountsByLevel(levelByIndex)

        // Null when this level has no counts or none for this id.
        val count = countByCategory?.get(category.categoryId)

        categoryName = category.name

        layoutWidth = CategoryHeaderViewModel.computeLayoutWidth(context, levelByIndex)

        // The arrow only appears on chevron rows of a known, non-ranking type.
        showArrow = if (showChevron && categoryType != null && !categoryType.isRanking) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The check mark only appears on a non-chevron row whose id matches currentCategory; a
        // null currentCategory leaves it hidden.
        showCheck = if (showChevron ||
                !category.categoryId.equals(currentCategory?.categoryId)) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // The divider needs more than one item after this level. For example, 5 items at level 3
        // gives 2, so it is shown; at level 4 it gives 1, so it is hidden.
        showDivider = if (itemCount - levelByIndex > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Zero or missing counts hide the label and leave the old text in place; a count of 12
        // shows "(12)".
        if (count == null || count <= 0) {
            showCount = View.GONE
        } else {
            this.categoryCount = "($count)"
            showCount = View.VISIBLE
        }
    }

    /**
     * Launch new activity screen and finish the current one.
     *
     * @param type Type
     * @param category RakutenCategory
     */

    fun navigateToCategory(
        context: Context,
        type: RakutenCategory.Type?,
        category: RakutenCategory?,
        traverse: RakutenCategory?
    ) {
        startCategoryActivity(context, type, category, traverse)

        startCategoryJob(context, category)
    }

    fun selectCategory(
        context: Context,
        type: RakutenCategory.Type?,
        category: RakutenCategory?,
        traverse: RakutenCategory?,
        position: Int,
        isSelectedCategory: Boolean
    ) {
        // A ranking or null type, or a row that is not the selected category, returns a result.
        // Only a selected category of another type opens a further list screen.
        if (type?.isRanking != false || !isSelectedCategory) {
            finishWithResult(context, category, position)
        } else {
            startCategoryActivity(context, type, category, traverse)
        }

        startCategoryJob(context, category)
    }

    private fun startCategoryActivity(
        context: Context,
        type: RakutenCategory.Type?,
        category: RakutenCategory?,
        traverse: RakutenCategory?
    ) {
        // Keys match those CategoryListFragment reads in onCreate; no position is sent, so the new
        // screen starts it at 0.
        val intent = context.intentFor<CategoryListActivity>(
                "category_type" to type,
                "selected_category" to category,
                "traverse_category" to traverse,
                "facet_fields_id" to facetFieldsId
        )
        // FORWARD_RESULT makes the new activity's result go to whoever started this one, so a
        // chain of list screens returns a single result.
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT

        (context as Activity).startActivity(intent)
        context.finish()
    }

    fun finishWithResult(context: Context, category: RakutenCategory?, position: Int) {
        // The result carries this view model's own categoryType, not a parameter, along with the
        // chosen category and the row position.
        val intent = context.intentFor<CategoryListActivity>(
                "category_type" to categoryType,
                "selected_category" to category,
                "position" to position
        )

        (context as Activity).apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun startCategoryJob(context: Context, category: RakutenCategory?) {
        // A null or non-numeric id sends a null category_id extra.
        val categoryId = category?.categoryId?.toIntOrNull()

        context.intentFor<CategoryJobService>("category_id" to categoryId)
            .let { CategoryJobService.enqueue(context, it) }
    }
}
