/*
 * Runnable that records the "Launch Fail" app state on the "App Launch" channel, the same channel
 * that WelcomeTask and the launch-time list tasks use.
 */
package com.valvilio.shopping.common.tracking;

public class LaunchFailTask implements Runnable {
    final TrackingHelper trackingHelper;

    public LaunchFailTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.setAppState("Launch Fail")
                .setChannel("App Launch")
                .track();
    }
}
