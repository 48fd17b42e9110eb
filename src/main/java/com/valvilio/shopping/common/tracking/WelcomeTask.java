/*
 * Runnable that records the "Welcome" app state on the "App Launch" channel;
 * TrackingHelper.defaultPickACountryScreenHit queues it on the tracking executor.
 */
package com.valvilio.shopping.common.tracking;

public class WelcomeTask implements Runnable {
    final TrackingHelper trackingHelper;

    public WelcomeTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.setAppState("Welcome")
                .setChannel("App Launch")
                .track();
    }
}
