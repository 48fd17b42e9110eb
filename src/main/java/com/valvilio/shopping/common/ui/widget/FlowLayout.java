/*
 * Arranges the visible children left to right in rows, starting a new row when the next child plus
 * the right padding would pass the available width, with pixel gaps read from dimension resources.
 * onMeasure and onLayout run the same wrapping loop. Measuring takes its width from the parent's
 * spec and adds up the row heights. Layout repeats the wrap using each child's measured size and
 * the real width r - l to place each child. Children that are GONE are skipped in both passes, so
 * they take no space.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.Shopping.global.R;

public class FlowLayout extends ViewGroup {
    /**
     * Pixel gap added after each child in a row, while verticalSpacing is the gap between rows.
     * Both are set in initSpacing, which every constructor path reaches.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
        initSpacing();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor, so initSpacing runs there once rather than
        // twice.
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSpacing();
    }

    private void initSpacing() {
        horizontalSpacing = getResources()
            .getDimensionPixelSize(R.dimen.flowlayout_horizontal_padding);
        verticalSpacing = getResources().getDimensionPixelSize(R.dimen.flowlayout_vertical_padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        int currentWidth = getPaddingLeft();
        int currentHeight = getPaddingTop();

        // With an EXACTLY spec this is the spec size. With AT_MOST it is the smaller of 100 and
        // the spec size. With UNSPECIFIED it is 100.
        int desiredWidth = resolveSize(100, widthMeasureSpec);

        int lineHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            // Children are measured against the parent's own specs with no padding subtracted. So
            // a MATCH_PARENT child under an EXACTLY width gets the whole spec width, padding
            // included.
            child.measure(
                getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width),
                getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            lineHeight = Math.max(childHeight, lineHeight);

            /* Break View and move to next line */
            if (currentWidth + childWidth + getPaddingRight() > desiredWidth) {
                currentWidth = getPaddingLeft();
                currentHeight += (verticalSpacing + lineHeight);
                lineHeight = childHeight;
            }
            currentWidth += childWidth + horizontalSpacing;
        }

        width = desiredWidth;
        /* Update the height of the layout */
        height = currentHeight + lineHeight + getPaddingBottom() + 0;
        // The parent's spec has the last word: EXACTLY replaces the summed height, and AT_MOST
        // caps it.
        height = resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();

        int currentRight;
        int currentBottom;

        // Uses the bounds from the parent rather than the measured width. Rows break at the same
        // children as in onMeasure only when these two widths agree.
        int desiredWidth = r - l;

        int count = getChildCount();
        int lineHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            lineHeight = Math.max(childHeight, lineHeight);

            /* Break View and move to next line */
            if (currentLeft + childWidth + getPaddingRight() > desiredWidth) {
                currentLeft = getPaddingLeft();
                currentTop += verticalSpacing + lineHeight;
                /* Start the new line with this child's height, as in onMeasure */
                lineHeight = childHeight;
            }

            // Each child keeps its measured size and is aligned to the top of its row, so a
            // shorter child leaves empty space below it.
            currentRight = currentLeft + childWidth;
            currentBottom = currentTop + childHeight;

            /* layout the child */
            child.layout(currentLeft, currentTop, currentRight, currentBottom);

            /* Shift current left */
            currentLeft += childWidth + horizontalSpacing;
        }
    }
}
