/*
 * Listens for YouTube player setup for the manager and keeps the item and the player fragment. On
 * a fresh start it passes the item's video id to the player, and skips this when the player state
 * was restored. In the other callback it hides the player fragment, but only while the activity is
 * alive and the manager reports that state has not yet been saved.
 */
package com.valvilio.shopping.productdetail;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import jp.co.valvilio.api.globalmall.model.ShopItem;

class ProductDetailsViewManager$2 implements YouTubePlayer.OnInitializedListener {
    final ProductDetailsViewManager manager;
    final ShopItem shopItem;
    final YouTubePlayerSupportFragment fragment;

    ProductDetailsViewManager$2(ProductDetailsViewManager manager, ShopItem shopItem,
                                YouTubePlayerSupportFragment fragment) {
        this.manager = manager;
        this.shopItem = shopItem;
        this.fragment = fragment;
    }

    @Override
    public final void a(YouTubePlayer provider, boolean wasRestored) {
        if (!wasRestored) {
            provider.a(this.shopItem.getVideoId());
        }
    }

    @Override
    public final void a() {
        // The activity checks stop a transaction from being started for a finishing or destroyed
        // activity.
        if (this.manager.activity != null && !this.manager.activity.isFinishing()
                && !this.manager.activity.isDestroyed()) {
            // isAfterOnSaveInstance is set through the manager's setter; while it is true no hide
            // transaction is made.
            if (!this.manager.isAfterOnSaveInstance) {
                this.manager.fragmentManager.beginTransaction().hide(
                        this.fragment).commitAllowingStateLoss();
            }
        }
    }
}
