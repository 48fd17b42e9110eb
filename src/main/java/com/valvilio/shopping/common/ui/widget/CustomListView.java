/*
 * A ListView that caps vertical overscroll at a fixed 50 dp. The cap is converted to pixels once
 * at construction and replaces the vertical limit on every overScrollBy call.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListView;

public class CustomListView extends ListView {

    private static int overscrollDp = 50;
    private int overscrollPx;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The density product is truncated: at density 2.625, 50 dp is 131.25 and becomes 131 px.
        overscrollPx = (int) (overscrollDp * metrics.density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {

        // Only maxOverScrollY is replaced; the horizontal limit and all other arguments pass
        // through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, overscrollPx, isTouchEvent);
    }
}
