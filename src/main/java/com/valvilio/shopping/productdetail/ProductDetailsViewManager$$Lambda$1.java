/*
 * Handles taps on the sticky cart bar's buttons. Each tap works out which variant is being bought
 * and copies it, with the chosen quantity, into the manager's cart listener. The add-to-cart and
 * buy-now buttons also log an event to two trackers, and every tap then ends in the cart
 * listener's onClick. Both trackers get the same three-way label: a single-variant item, no exact
 * variant match, or a matched variant.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;

import com.valvilio.shopping.App;
import com.valvilio.shopping.R;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.common.ui.widget.StickyCartLayout;

import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;

final class ProductDetailsViewManager$$Lambda$1
        implements StickyCartLayout.StickyCartLayoutListener {
    private final ProductDetailsViewManager productDetailsViewManager;

    ProductDetailsViewManager$$Lambda$1(ProductDetailsViewManager productDetailsViewManager) {
        this.productDetailsViewManager = productDetailsViewManager;
    }

    @Override
    public final void onButtonClick(View view) {
        ProductDetailsViewManager productDetailsViewManager = this.productDetailsViewManager;
        GMBridgeShopItemVariant selectedVariant = null;
        // A single-variant item needs no spinner choice, so its only variant is taken directly.
        // Otherwise the stored spinner values must match one variant exactly, or selectedVariant
        // stays null.
        if (productDetailsViewManager.shopItem.getVariants().length == 1) {
            selectedVariant = productDetailsViewManager.shopItem.getVariants()[0];
        } else {
            selectedVariant = productDetailsViewManager
                    .findSelectedVariant(productDetailsViewManager.currentSpinnerValues);
        }
        // Quantity and variant are pushed to the cart listener before its onClick runs at the end,
        // so the listener sees this tap's selection; a null variant is passed on unchanged.
        productDetailsViewManager.cartListener.setSelectedQuantity(
                productDetailsViewManager.quantityLayout.getSelectedQuantity());
        productDetailsViewManager.cartListener.setSelectedVariant(selectedVariant);
        switch (view.getId()) {
            case R.id.button_add_to_cart: {
                TrackingHelper tracker = App.get().getTracker();
                TrackingHelper.VariantSelection variantSelection = TrackingHelper.VariantSelection.Deselect;
                // Example: an item with three variants where only a colour is picked gives a null
                // selectedVariant, so the label is Deselect. With one variant the label is None
                // whatever the spinners hold.
                if (productDetailsViewManager.shopItem.getVariants().length == 1) {
                    variantSelection = TrackingHelper.VariantSelection.None;
                } else if (selectedVariant == null) {
                    variantSelection = TrackingHelper.VariantSelection.Deselect;
                } else {
                    variantSelection = TrackingHelper.VariantSelection.Select;
                }
                tracker.trackAddToCart(variantSelection);
                RATService rATService = RATService.INSTANCE;
                RATService.TrackButtonTap trackButtonTap;
                // This repeats the classification above for RATService's own enum, so both
                // trackers always receive the same case.
                if (productDetailsViewManager.shopItem.getVariants().length == 1) {
                    trackButtonTap = RATService.TrackButtonTap.VARIANT_NONE;
                } else if (selectedVariant == null) {
                    trackButtonTap = RATService.TrackButtonTap.VARIANT_DESELECT;
                } else {
                    trackButtonTap = RATService.TrackButtonTap.VARIANT_SELECT;
                }
                rATService.trackAddToCart(trackButtonTap);
                break;
            }
            // Buy-now mirrors the add-to-cart branch with the same classification but calls the
            // buy-now methods of both trackers; as the last case it needs no break.
            case R.id.button_buy_now: {
                TrackingHelper onButtonTint = App.get().getTracker();
                TrackingHelper.VariantSelection variantSelection = TrackingHelper.VariantSelection.Deselect;
                if (productDetailsViewManager.shopItem.getVariants().length == 1) {
                    variantSelection = TrackingHelper.VariantSelection.None;
                } else if (selectedVariant == null) {
                    variantSelection = TrackingHelper.VariantSelection.Deselect;
                } else {
                    variantSelection = TrackingHelper.VariantSelection.Select;
                }
                onButtonTint.trackBuyNow(variantSelection);
                RATService rATService = RATService.INSTANCE;
                RATService.TrackButtonTap trackButtonTap;
                if (productDetailsViewManager.shopItem.getVariants().length == 1) {
                    trackButtonTap = RATService.TrackButtonTap.VARIANT_NONE;
                } else if (selectedVariant == null) {
                    trackButtonTap = RATService.TrackButtonTap.VARIANT_DESELECT;
                } else {
                    trackButtonTap = RATService.TrackButtonTap.VARIANT_SELECT;
                }
                rATService.trackBuyNow(trackButtonTap);
            }
        }
        // This runs for every button id, so a button id not matched above skips tracking but still
        // reaches the cart listener.
        productDetailsViewManager.cartListener.onClick(view);
    }
}
