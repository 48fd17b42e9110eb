/*
 * Runnable that reports an Info channel event labelled "App Settings", without the "Info:" prefix
 * that the other info tasks put on their labels.
 */
package com.valvilio.shopping.common.tracking;

public class AppSettingsTask implements Runnable {
    final TrackingHelper trackingHelper;

    public AppSettingsTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackChannelEvent("Info",
                "App Settings");
    }
}
