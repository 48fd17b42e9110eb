/*
 * Supplies a header row's title and left offset. A non-root category shows its parent's name, or
 * its own name when there is no parent; otherwise the row shows a generic all-categories string.
 */
package com.valvilio.shopping.category

import android.content.Context
import jp.co.valvilio.Shopping.global.R

class CategoryHeaderViewModel {
    var categoryName: String? = ""
    var layoutWidth = 0

    fun bind(context: Context, category: RakutenCategory?, parent: RakutenCategory?, currentPos: Int) {
        layoutWidth = computeLayoutWidth(context, currentPos)

        categoryName =
            if (category != null && !category.isRoot)
                parent?.name?: category.name
            else
                context.getString(R.string.category_all)
    }

    companion object {
        fun computeLayoutWidth(context: Context, pos: Int): Int {
            // The indent is 8 dp per position; for example, pos 3 at density 2.0 gives 3 * 8 * 2 =
            // 48 px.
            return (pos * 8 * context.resources.displayMetrics.density).toInt()
        }
    }
}
