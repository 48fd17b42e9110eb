package com.valvilio.shopping.home.listeners;

/**
 * Callback fired once a swipe refresh finishes sliding down.
 */
public interface SwipeRefreshCompleteListener {
    /**
     * Called when the swipe refresh layout completes sliding down.
     */
    void onRefreshComplete();
}
