package com.valvilio.shopping.common.tracking;

import jp.co.valvilio.api.globalmall.model.GMMallConfig;

/**
 * Queued as a tracking task by the old user migration screen. It reports the migration page of
 * the given mall in the given channel.
 */
public class UserMigrationTask implements Runnable {
    final TrackingHelper trackingHelper;
    final GMMallConfig mallConfig;
    final String channel;

    public UserMigrationTask(TrackingHelper trackingHelper, GMMallConfig mallConfig, String channel) {
        this.trackingHelper = trackingHelper;
        this.mallConfig = mallConfig;
        this.channel = channel;
    }

    @Override
    public void run() {
        new TrackingBuilder().trackChannelEvent(channel,
                channel + ":User Migration " + mallConfig.getMallId());
    }
}
