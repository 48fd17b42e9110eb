/*
 * Handles link taps in a product description WebView. URLs that the mall's matcher classes as
 * Japan products are rewritten to the global store form, and the deeplink-aware parent then
 * decides how to load them. After each page finishes, the view's layout params are replaced with
 * LinearLayout ones of the same size.
 */
package com.valvilio.shopping.productdetail

import android.net.Uri
import android.webkit.WebView
import android.widget.LinearLayout
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher
import com.valvilio.shopping.webview.DeeplinkableWebViewClient
import jp.co.valvilio.api.globalmall.utils.LangUtils

class DescriptionWebViewClient : DeeplinkableWebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        var targetUrl = url

        // Null URLs and URLs that are not Japan products go to the parent unchanged.
        if (targetUrl != null && isJapanProduct(targetUrl)) {
            val uri = Uri.parse(targetUrl)
            targetUrl = toLocalizedUrl(uri)
        }

        return super.shouldOverrideUrlLoading(view, targetUrl)
    }

    private fun toLocalizedUrl(uri: Uri): String {
        val urlTypeMatcher = MallConfigManager.INSTANCE.getUrlTypeMatcher()
        val localizedUrl = if (uri.host == "item.valvilio.co.jp"
            && uri.pathSegments.size >= 2) {

            val shopID = uri.pathSegments[0]
            val itemID = uri.pathSegments[1]

            Uri.Builder()
                .scheme(uri.scheme)
                .authority("global.valvilio.com")
                .appendPath(LangUtils.getUrlLanguage())
                .appendPath("store")
                .appendPath(shopID)
                .appendPath("item")
                .appendPath(itemID)
                .build()
                .toString()
        } else {
            // Other hosts are returned as parsed, so the parent receives the original address.
            uri.toString()
        }

        return localizedUrl
    }

    private fun isJapanProduct(url: String): Boolean {
        val urlTypeMatcher = MallConfigManager.INSTANCE.getUrlTypeMatcher()
        return urlTypeMatcher.matchUrl(url) === URLTypeMatcher.URLType.JAPAN_PRODUCT
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val descLayoutParam = view?.layoutParams
        if (descLayoutParam != null) {
            // Only width and height are copied, so margins, gravity or weight from the old params
            // are not carried over.
            val linearDescLayoutParam = LinearLayout.LayoutParams(descLayoutParam.width, descLayoutParam.height)
            view?.layoutParams = linearDescLayoutParam
        }
    }
}
