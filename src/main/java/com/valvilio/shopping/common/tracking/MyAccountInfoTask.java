/*
 * Runnable that reports the "Info:My Account" event on the Info channel through a new
 * TrackingBuilder when it runs.
 */
package com.valvilio.shopping.common.tracking;

public class MyAccountInfoTask implements Runnable {
    final TrackingHelper trackingHelper;

    public MyAccountInfoTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackChannelEvent("Info", "Info:My Account");
    }
}
