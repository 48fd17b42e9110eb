package com.valvilio.shopping.shop.slidebanner.indicatorview;

/**
 * The page dots under a banner pager: one dot a page, the current one marked.
 */
public interface IndicatorView {

    void createIndicators(int count);

    void setCurrent(int position);

    /** Shows as many dots as there are real pages. */
    default void setTotal(int total) {
        createIndicators(total);
    }
}
