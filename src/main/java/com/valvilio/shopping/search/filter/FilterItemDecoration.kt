/*
 * Spaces a two-column grid of campaign cards. Even positions get the outer margin on the left and
 * half the gap on the right, and odd positions get the reverse, so two neighbours together form
 * one full gap. A header row gets no offset at all.
 */
package com.valvilio.shopping.search.filter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.valvilio.Shopping.global.R

internal class FilterItemDecoration(
        val context: Context,
        private val hasHeader: Boolean
) : RecyclerView.ItemDecoration() {
    private val gapMargin: Int = context.resources.getDimensionPixelOffset(R.dimen.campaign_gap_margin)
    private val margin: Int = context.resources.getDimensionPixelOffset(R.dimen.campaign_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // With a header, adapter position 1 becomes 0 and lands in the left column.
        val position = if (hasHeader) itemPosition - 1 else itemPosition
        if (position % 2 == 0) {
            outRect.top = 0
            outRect.right = gapMargin / 2
            outRect.left = margin
            outRect.bottom = margin
        } else {
            outRect.top = 0
            outRect.right = margin
            outRect.left = gapMargin / 2
            outRect.bottom = margin
        }
        if (hasHeader && itemPosition == 0) {
            outRect.set(0, 0, 0, 0)
        }
    }
}
