/*
 * Exposes a JavaScript-callable method that asks the cart badge manager to reload the cart badge.
 */
package com.valvilio.shopping.webview;

import android.webkit.JavascriptInterface;

import com.valvilio.shopping.cart.CartBadgeManager;

public final class BaseSplitJavaScriptInterface {

    @JavascriptInterface
    public final void refreshCartCount() {
        CartBadgeManager.INSTANCE.loadCartBadge();
    }

}
