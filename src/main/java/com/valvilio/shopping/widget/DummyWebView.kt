package com.valvilio.shopping.widget

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valvilio.shopping.CustomConfig
import com.valvilio.shopping.cart.CartBadgeManager
import com.valvilio.shopping.common.Keys
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.memberservice.GMTokenManager
import jp.co.valvilio.api.globalmall.utils.LangUtils
import java.util.Locale

/**
 * WebView that loads the cart page and updates the cart badge once the page has finished loading.
 */
class DummyWebView(context: Context) : WebView(context) {

    init {
        setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // This runs after every finished load in this view, not only for the cart URL.
                CartBadgeManager.updateCartBadge(GMTokenManager.INSTANCE.getAuthToken())
            }
        })
    }

    fun loadCartPage() {
        val cartPageUri = Uri.parse("https://global.mall.example/cart/cartInfo.xhtml")
                .buildUpon()

        // Add the language query parameter.
        cartPageUri.appendQueryParameter(Keys.LOCALE_KEY, LangUtils.getRGMWebSpecificLocale())

        // Add the country query parameter (if available).
        val shipToCountryCode = CustomConfig.getShipToCountryCode()
        // Country and currency are added only when non-empty, while the language parameter is
        // always sent.
        if (!TextUtils.isEmpty(shipToCountryCode)) {
            cartPageUri.appendQueryParameter(Keys.COUNTRY_KEY, shipToCountryCode)
        }

        // Add the currency query parameter (if available).
        val currency = MallConfigManager.INSTANCE.getCurrencyCode()
        if (!TextUtils.isEmpty(currency)) {
            // Locale.ROOT keeps the lower-casing independent of the device locale.
            cartPageUri.appendQueryParameter(Keys.CURRENCY_KEY, currency.lowercase(Locale.ROOT))
        }

        loadUrl(cartPageUri.build().toString())
    }
}
