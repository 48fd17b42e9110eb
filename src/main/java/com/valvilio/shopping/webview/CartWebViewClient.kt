package com.valvilio.shopping.webview

import android.app.Activity
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher

/**
 * Client of the cart screen: Back from a checkout step returns to the first page of the screen,
 * the cart, instead of the previous checkout step.
 */
class CartWebViewClient : DeeplinkableWebViewClient(false) {

    override fun handleNavigation(activity: Activity?, view: WebViewWithTitle): Boolean {
        val urlType = MallConfigManager.INSTANCE.urlTypeMatcher.matchUrl(view.url)
        if (URLTypeMatcher.checkoutTypes.contains(urlType)) {
            GMUtilsK.goBackToFirstPage(view)
            return true
        }
        return super.handleNavigation(activity, view)
    }
}
