/*
 * Runnable that reports the "Info:App Store" event on the Info channel, building a fresh
 * TrackingBuilder for each run.
 */
package com.valvilio.shopping.common.tracking;

public class AppStoreTask implements Runnable {
    final TrackingHelper trackingHelper;

    public AppStoreTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackChannelEvent("Info",
                "Info:App Store");
    }
}
