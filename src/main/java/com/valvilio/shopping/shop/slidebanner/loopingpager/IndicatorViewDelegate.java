package com.valvilio.shopping.shop.slidebanner.loopingpager;

import com.valvilio.shopping.shop.slidebanner.indicatorview.IndicatorView;

/**
 * Tells a pager's indicator how many pages there are and which one shows, so that a looping
 * adapter can map its virtual pages onto the real ones.
 */
public interface IndicatorViewDelegate {

    void setCurrentPosition(int position, IndicatorView view);

    void setPageCount(int count, IndicatorView view);

    /** Called when the indicator is attached or the pages change. */
    default void initIndicators(int count, IndicatorView view) {
        setPageCount(count, view);
    }
}
