/*
 * Callback for slide banner taps, given either a URL or a whole frame.
 */
package com.valvilio.shopping.shop.slidebanner;

import jp.co.valvilio.api.globalmall.model.GMFrame;

public interface OnSlidingItemClick {
    void onSlidingItemClick(String url);

    void onSlidingFrameClick(GMFrame frame);
}
