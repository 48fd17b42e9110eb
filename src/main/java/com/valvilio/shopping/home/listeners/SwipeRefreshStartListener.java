package com.valvilio.shopping.home.listeners;

/**
 * Callback fired when a swipe refresh starts, before any reload runs.
 */
public interface SwipeRefreshStartListener {
    /**
     * Called when the swipe refresh layout completes sliding down.
     */
    void onRefreshStart();
}
