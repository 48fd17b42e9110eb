/*
 * Runnable that records registration step 1b, using "ID:R_Step1b" as both the app state and the
 * channel before calling track.
 */
package com.valvilio.shopping.common.tracking;

public class RegistrationStep1bTask implements Runnable {
    final TrackingHelper trackingHelper;

    public RegistrationStep1bTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.setAppState("ID:R_Step1b")
                .setChannel("ID:R_Step1b")
                .track();
    }
}
