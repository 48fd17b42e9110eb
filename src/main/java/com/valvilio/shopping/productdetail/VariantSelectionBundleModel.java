/*
 * Keeps the quantity chosen for each bundle variant, in insertion order, and decides when the
 * bundle's quantity limit is reached. Quantity controls call update with a Pair of variant id and
 * quantity. update stores the quantity, recomputes the total and posts an event on the app's
 * EventBus. The event is a QuantityLimitEvent when the limit state flips and a
 * VariantQuantityChangeEvent otherwise. The limit is campaignMiniPurchaseQuantity times
 * maxBundles, lowered by cartCount once a non-zero cart count is set, so the setters must run
 * before quantities change.
 */
package com.valvilio.shopping.productdetail;

import androidx.core.util.Pair;
import android.text.TextUtils;

import com.valvilio.shopping.App;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;

public class VariantSelectionBundleModel extends LinkedHashMap<GMBridgeShopItemVariant, Integer> implements Observer {
    private Integer remainingQuantity = null;
    private int maxBundles = 0;
    private int campaignMiniPurchaseQuantity = 0;
    private int cartCount;
    private boolean limitReached = false;

    public void setCampaignMiniPurchaseQuantity(int value) {
        campaignMiniPurchaseQuantity = value;
    }

    public void setMaxBundles(int value) {
        maxBundles = value;
    }

    @Override
    public void update(Observable observable, Object data) {
        // An id that matches no key stores nothing, but it still triggers the limit check and an
        // event.
        Pair<String, Integer> sel = (Pair<String, Integer>) data;
        String variantId = sel.first;
        ArrayList<GMBridgeShopItemVariant> variants = new ArrayList<>(this.keySet());
        for (GMBridgeShopItemVariant variant : variants) {
            if (TextUtils.equals(variant.getItemVariantId(), variantId)) {
                put(variant, sel.second);
                break;
            }
        }

        int totalQty = getTotalQuantity();
        if (cartCount != 0 && remainingQuantity == null) {
            // Computed once and kept even if cartCount changes later; e.g. a minimum of 3, at most
            // 2 bundles and 2 already in the cart give 4 remaining.
            remainingQuantity = campaignMiniPurchaseQuantity * maxBundles - cartCount;
        }
        boolean endBuy = totalQty >= (campaignMiniPurchaseQuantity * maxBundles);

        if (remainingQuantity != null && totalQty >= remainingQuantity) {
            endBuy = true;
        }

        BundleVariantEvent event;
        if ((limitReached && !endBuy) || (!limitReached && endBuy)) {
            /* Limit reached state has changed since last update */
            limitReached = endBuy;
            event = new QuantityLimitEvent(endBuy);
        } else {
            /* Limit state unchanged, send a regular update */
            event = new VariantQuantityChangeEvent();
        }

        EventBus bus = App.get().getEventBus();
        if (bus != null) {
            bus.post(event);
        }
    }

    public int getTotalQuantity() {
        int quantityTotal = 0;
        for (Map.Entry<GMBridgeShopItemVariant, Integer> variant : entrySet()) {
            quantityTotal += variant.getValue();
        }
        return quantityTotal;
    }

    public void setCartCount(int qty) {
        cartCount = qty;
    }

}
