/*
 * Runnable that reports an Info channel event labelled "Info:About us" through a new
 * TrackingBuilder each time it runs.
 */
package com.valvilio.shopping.common.tracking;

public class AboutUsTask implements Runnable {
    final TrackingHelper trackingHelper;

    public AboutUsTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackChannelEvent("Info",
                "Info:About us");
    }
}
