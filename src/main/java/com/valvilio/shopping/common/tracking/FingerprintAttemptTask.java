/*
 * Runnable that sends the "Sign-In_FingerPrint-Attempt" event through a new TrackingBuilder's
 * trackEvent each time it runs.
 */
package com.valvilio.shopping.common.tracking;

public class FingerprintAttemptTask implements Runnable {
    final TrackingHelper trackingHelper;

    public FingerprintAttemptTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackEvent("Sign-In_FingerPrint-Attempt");
    }
}
