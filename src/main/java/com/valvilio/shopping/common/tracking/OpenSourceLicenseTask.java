/*
 * Runnable that reports the "Info:Open Source License" event on the Info channel each time it
 * runs, using a fresh TrackingBuilder.
 */
package com.valvilio.shopping.common.tracking;

public class OpenSourceLicenseTask implements Runnable {
    final TrackingHelper trackingHelper;

    public OpenSourceLicenseTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackChannelEvent("Info",
                "Info:Open Source License");
    }
}
