/*
 * Runnable that reports the country list screen in one of two forms, chosen at construction. When
 * isAppLaunch is true it records the "Country List" app state on the "App Launch" channel;
 * otherwise it sends the "Info:Country List" event on the Info channel.
 */
package com.valvilio.shopping.common.tracking;

public class CountryListTask implements Runnable {
    final TrackingHelper trackingHelper;
    final boolean appLaunch;

    public CountryListTask(TrackingHelper trackingHelper, boolean isAppLaunch) {
        this.trackingHelper = trackingHelper;
        this.appLaunch = isAppLaunch;
    }

    @Override
    public void run() {
        if (appLaunch) {
            new TrackingBuilder().setAppState("Country List")
                    .setChannel("App Launch").track();
        } else {
            new TrackingBuilder().trackChannelEvent("Info",
                    "Info:Country List");
        }
    }
}
