/*
 * Runnable that reports the "Info:App Related Info" event on the Info channel;
 * TrackingHelper.moreAppRelatedInfoScreenHit queues it on the tracking executor.
 */
package com.valvilio.shopping.common.tracking;

public class AppRelatedInfoTask implements Runnable {
    final TrackingHelper trackingHelper;

    public AppRelatedInfoTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackChannelEvent("Info",
                "Info:App Related Info");
    }
}
