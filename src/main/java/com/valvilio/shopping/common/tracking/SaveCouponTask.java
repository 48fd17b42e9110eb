/*
 * Runnable that sends the single event "SaveCoupon" through a new TrackingBuilder's trackEvent.
 */
package com.valvilio.shopping.common.tracking;

public class SaveCouponTask implements Runnable {
    final TrackingHelper trackingHelper;

    public SaveCouponTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        new TrackingBuilder().trackEvent("SaveCoupon");
    }
}
