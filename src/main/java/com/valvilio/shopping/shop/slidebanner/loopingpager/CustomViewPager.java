/*
 * ViewPager whose swiping can be switched off at runtime: while paging is disabled it neither
 * handles nor intercepts touches, so they reach child views instead of turning pages.
 */
package com.valvilio.shopping.shop.slidebanner.loopingpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuiting keeps the ViewPager from seeing the event at all while paging is off.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException thrown by ViewPager's interception is swallowed, and the
            // pager then claims the gesture only if paging is enabled.
            return pagingEnabled;
        }

    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
