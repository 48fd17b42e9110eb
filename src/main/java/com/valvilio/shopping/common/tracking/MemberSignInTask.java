/*
 * Runnable that records the "member:sign in" app state on the "member" channel by calling
 * setAppState, setChannel and then track.
 */
package com.valvilio.shopping.common.tracking;

public class MemberSignInTask implements Runnable {
    final TrackingHelper trackingHelper;

    public MemberSignInTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        new TrackingBuilder().setAppState("member:sign in")
                .setChannel("member").track();
    }
}
