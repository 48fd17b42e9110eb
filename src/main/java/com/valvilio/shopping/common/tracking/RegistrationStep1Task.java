/*
 * Runnable that records registration step one, using "ID:R_Step1" as both the app state and the
 * channel before calling track.
 */
package com.valvilio.shopping.common.tracking;

public class RegistrationStep1Task implements Runnable {
    final TrackingHelper trackingHelper;

    public RegistrationStep1Task(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.setAppState("ID:R_Step1")
                .setChannel("ID:R_Step1")
                .track();
    }
}
