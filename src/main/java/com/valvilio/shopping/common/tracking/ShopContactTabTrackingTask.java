package com.valvilio.shopping.common.tracking;

/**
 * Queued as a tracking task by the shop tab bars when a tab opens the shop contact page. It sends the
 * ShopTab event of the bar's tracking type (ShopTop, ProductDetail), like trackShopInfo.
 */
public class ShopContactTabTrackingTask implements Runnable {
    final TrackingHelper trackingHelper;
    final String trackingType;

    public ShopContactTabTrackingTask(TrackingHelper trackingHelper, String trackingType) {
        this.trackingHelper = trackingHelper;
        this.trackingType = trackingType;
    }

    @Override
    public void run() {
        new TrackingBuilder().trackEvent("ShopTab_" + trackingType + "_Contact");
    }
}
