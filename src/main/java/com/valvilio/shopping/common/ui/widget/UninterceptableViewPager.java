/*
 * Both the intercept path and the touch path make the same request, so ancestors are blocked
 * whether the pager takes a gesture away from a child or handles it directly. The framework clears
 * the request when the gesture ends.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager that stops its parent from intercepting touch events once it handles them. */
public class UninterceptableViewPager extends ViewPager {
    public UninterceptableViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final boolean result = super.onInterceptTouchEvent(ev);
        if (result) {
            // Only made when super claims the event; if the pager declines it, parents may still
            // intercept.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        final boolean result = super.onTouchEvent(ev);
        if (result) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return result;
    }
}
