/*
 * Runnable that records the "Web View" app state on the channel of the same name, building and
 * sending one hit per run.
 */
package com.valvilio.shopping.common.tracking;

public class WebViewTask implements Runnable {
    final TrackingHelper trackingHelper;

    public WebViewTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        TrackingBuilder builder = new TrackingBuilder();
        builder.setAppState("Web View")
                .setChannel("Web View")
                .track();
    }
}
