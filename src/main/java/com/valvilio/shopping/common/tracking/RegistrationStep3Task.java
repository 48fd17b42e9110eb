/*
 * Runnable that records registration step three, using "ID:R_Step3" as both the app state and the
 * channel and adding "event6" to the hit's events.
 */
package com.valvilio.shopping.common.tracking;

public class RegistrationStep3Task implements Runnable {
    final TrackingHelper trackingHelper;

    public RegistrationStep3Task(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.setAppState("ID:R_Step3")
                .setChannel("ID:R_Step3")
                .setEvents("event6")
                .track();
    }
}
