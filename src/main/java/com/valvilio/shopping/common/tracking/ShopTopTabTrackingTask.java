package com.valvilio.shopping.common.tracking;

/**
 * Queued as a tracking task when the product details' shop tab bar opens the shop top. It sends
 * the ShopTab event of that bar, like the other shop tab tasks.
 */
public class ShopTopTabTrackingTask implements Runnable {
    final TrackingHelper trackingHelper;

    public ShopTopTabTrackingTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        new TrackingBuilder().trackEvent("ShopTab_ProductDetail_ShopTop");
    }
}
