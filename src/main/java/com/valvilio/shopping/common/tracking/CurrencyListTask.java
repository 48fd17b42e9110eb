/*
 * Runnable that reports the currency list screen in one of two forms, chosen at construction. When
 * isAppLaunch is true it records the "Currency List" app state on the "App Launch" channel;
 * otherwise it sends the "Info:Currency List" event on the Info channel.
 */
package com.valvilio.shopping.common.tracking;

public class CurrencyListTask implements Runnable {
    final TrackingHelper trackingHelper;
    final boolean appLaunch;

    public CurrencyListTask(TrackingHelper trackingHelper, boolean isAppLaunch) {
        this.trackingHelper = trackingHelper;
        this.appLaunch = isAppLaunch;
    }

    @Override
    public void run() {
        if (appLaunch) {
            new TrackingBuilder().setAppState("Currency List")
                    .setChannel("App Launch").track();
        } else {
            new TrackingBuilder().trackChannelEvent("Info",
                    "Info:Currency List");
        }
    }
}
