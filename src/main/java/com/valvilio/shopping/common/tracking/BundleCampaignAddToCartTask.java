/*
 * Runnable that sends the single event "Product_Add-To-Cart_BundleCampaign" through trackEvent,
 * with no channel or app state set first.
 */
package com.valvilio.shopping.common.tracking;

public class BundleCampaignAddToCartTask implements Runnable {
    final TrackingHelper trackingHelper;

    public BundleCampaignAddToCartTask(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void run() {
        new TrackingBuilder().trackEvent("Product_Add-To-Cart_BundleCampaign");
    }
}
