/*
 * Grid view that, when expanded, measures to the full height of all its rows instead of the height
 * its parent offers. When not expanded it measures like a plain GridView. The flag takes effect at
 * the next measure pass.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {
    boolean expanded = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec,
                          final int heightMeasureSpec) {
        if (isExpanded()) {
            // AT_MOST with the largest size a measure spec can hold lets the grid grow as tall as
            // its content needs.
            final int expandSpec = View.MeasureSpec.makeMeasureSpec(
                    /*MEASURED_SIZE_MASK*/ 0x00ffffff, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            final ViewGroup.LayoutParams params = getLayoutParams();
            // Writes the measured height into the layout params so later layout passes keep the
            // full height.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }
}
