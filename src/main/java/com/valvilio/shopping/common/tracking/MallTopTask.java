/*
 * Runnable that reports a channel event in which both the channel and the label are "Examplemall
 * Top".
 */
package com.valvilio.shopping.common.tracking;

public class MallTopTask implements Runnable {
    final TrackingHelper trackingHelper;

    public MallTopTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.trackChannelEvent("Examplemall Top", "Examplemall Top");
    }
}
