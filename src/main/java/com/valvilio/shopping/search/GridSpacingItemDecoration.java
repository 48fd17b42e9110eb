package com.valvilio.shopping.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces grid items according to spanCount and spacing rate.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, int headerCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount; // item position
        // spanCount must be nonzero or this throws ArithmeticException. For header rows the
        // position is negative, so this column is negative but unused.
        int column = position % spanCount; // item column

        // Header rows get a flat 1px margin on every side instead of grid spacing.
        if (position < 0) {
            // if item is a header
            outRect.left = 1;
            outRect.right = 1;
            outRect.top = 1;
            outRect.bottom = 1;
        } else {
            // Adjacent items' inner edges sum to spacing. With spanCount 3 and spacing 30, columns
            // get left/right 30/10, 20/20 and 10/30, and integer division truncates.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing; every other row sits below the previous row's
            // bottom spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        }
    }
}
