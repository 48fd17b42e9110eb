/*
 * Runnable that sends the "Sign-In_FingerPrint-Failed" event through a new TrackingBuilder's
 * trackEvent each time it runs.
 */
package com.valvilio.shopping.common.tracking;

public class FingerprintFailedTask implements Runnable {
    final TrackingHelper trackingHelper;

    public FingerprintFailedTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackEvent("Sign-In_FingerPrint-Failed");
    }
}
