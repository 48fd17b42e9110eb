package com.valvilio.shopping.webview

/**
 * Scripts that the app injects into its web pages.
 */
object JavaScriptUtil {

    /**
     * Run when a cart page has loaded: asks the app, through BaseSplitJavaScriptInterface, to
     * reload the cart badge, so the badge follows changes made on the page.
     */
    @JvmStatic
    fun getCheckoutPageJS(): String =
        "(function() { if (window.BaseSplitJavaScriptInterface) { window.BaseSplitJavaScriptInterface.refreshCartCount(); } })();"
}
