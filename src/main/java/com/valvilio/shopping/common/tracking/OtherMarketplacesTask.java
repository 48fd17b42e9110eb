package com.valvilio.shopping.common.tracking;

/**
 * Queued as a tracking task by the old marketplace list screen. It sends the Other Marketplaces
 * event in the Info channel, like the other screens of the More tab.
 */
public class OtherMarketplacesTask implements Runnable {
    final TrackingHelper trackingHelper;

    public OtherMarketplacesTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        new TrackingBuilder().trackChannelEvent("Info", "Info:Other Marketplaces");
    }
}
