/*
 * Sets spacing around each variant row from the adapter's data at that row's position. Only type 1
 * cells get offsets, chosen by their column, and every one of them has an 8dp bottom gap and no
 * top gap. Header and divider rows get none.
 */
package com.valvilio.shopping.productdetail.variants

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.valvilio.Shopping.global.R

class VariantItemDecoration(val adapter: ProductVariantsAdapter) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val currentPos = parent.getChildAdapterPosition(view)
        val variantViewData = adapter.data[currentPos]

        when (variantViewData.type) {
            1 -> {
                // In a three-column grid, columns 0, 1 and 2 get left/right offsets of 16/0, 8/8
                // and 0/16 dp, so the outer edges get 16dp; any column number above 1 is treated
                // as the last column.
                when (variantViewData.column) {
                    0 -> {
                        outRect.top = 0
                        outRect.right = 0
                        outRect.left =
                            view.resources.getDimensionPixelOffset(R.dimen.spacing_16dp)
                        outRect.bottom =
                            view.resources.getDimensionPixelOffset(R.dimen.spacing_8dp)
                    }
                    1 -> {
                        outRect.top = 0
                        outRect.right = view.resources.getDimensionPixelOffset(
                            R.dimen
                                .spacing_8dp
                        )
                        outRect.left = view.resources.getDimensionPixelOffset(
                            R.dimen
                                .spacing_8dp
                        )
                        outRect.bottom =
                            view.resources.getDimensionPixelOffset(R.dimen.spacing_8dp)
                    }
                    else -> {
                        outRect.top = 0
                        outRect.right =
                            view.resources.getDimensionPixelOffset(R.dimen.spacing_16dp)
                        outRect.left = 0
                        outRect.bottom =
                            view.resources.getDimensionPixelOffset(R.dimen.spacing_8dp)
                    }
                }
            }

            else -> {
                // Every side is zeroed so headers and dividers use the full row width.
                outRect.top = 0
                outRect.right = 0
                outRect.left = 0
                outRect.bottom = 0
            }
        }
    }
}
