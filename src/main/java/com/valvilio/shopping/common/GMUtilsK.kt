/*
 * Helpers used across the app. They open notifications and a package-forwarding page, trim strings
 * and version names, store an on/off preference and read an HTTP redirect target. They also
 * convert HTML to Spanned, check checkout-review URLs, test shipping destinations against country
 * codes (where "99" is a special code) and rewind a web view to its first history entry. Several
 * of them read the URL matcher or mall config from MallConfigManager.INSTANCE.
 */
package com.valvilio.shopping.common

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spanned
import android.view.View

import androidx.core.content.edit

import com.valvilio.shopping.App
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher
import com.valvilio.shopping.notification.NotificationDetailActivity
import com.valvilio.shopping.webview.UrlTransformerWebView
import com.valvilio.shopping.webview.WebViewActivity

import java.net.HttpURLConnection
import java.net.URL

import jp.co.valvilio.api.globalmall.model.GMMallConfig

import org.jetbrains.anko.startActivity

object GMUtilsK {
    fun openNotification(
        context: Context,
        title: String?,
        message: String?,
        url: String?,
        imageUrl: String?
    ) {
        // HTTP URLs open the screen chosen by the mall's URL matcher. Other values open
        // NotificationDetailActivity, with the title, message and image URL as extras.
        if (GMUtils.isHttpUrl(url)) {
            val matcher = MallConfigManager.INSTANCE.urlTypeMatcher
            ActivityLauncher.open(context, matcher.matchUrl(url), url)
        } else {
            context.startActivity<NotificationDetailActivity>(
                "title" to title,
                "message" to message,
                "imageURL" to imageUrl
            )
        }
    }

    fun normalizeWhitespace(text: String): String {
        // "  a \n\t b " becomes "a b".
        return text.trim().replace("\\s+".toRegex(), " ")
    }

    @JvmStatic
    fun getAppVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    @JvmStatic
    fun stripVersionSuffix(appVersionName: String): String {
        // Cuts from the first hyphen to the end: "1.2.3-debug-2" gives "1.2.3".
        return when (appVersionName.contains("-")) {
            true -> appVersionName.replaceRange(appVersionName.indexOf("-"), appVersionName.length, "")
            else -> appVersionName
        }
    }

    @JvmStatic
    fun isKarteEnabled(): Boolean {
        // Defaults to true when the key was never written.
        return App.get().pref.getBoolean("isKarteEnabled", true)

    }

    @JvmStatic
    fun setKarteEnabled(enable: Boolean) {
        App.get().pref.edit {
            putBoolean("isKarteEnabled", enable)
        }
    }

    fun resolveRedirect(url: String): String {
        // Blocking network call on the calling thread. Redirects are not followed, so the first
        // response's Location header is returned, or "" when there is none. The connection is
        // closed in every case, thrown errors included.
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.instanceFollowRedirects = false
            conn.connect()
            return conn.getHeaderField("Location") ?: ""
        } finally {
            conn.disconnect()
        }
    }

    @JvmStatic
    fun toSpanned(text: String): Spanned {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }

    @JvmStatic
    fun isBothCheckoutReview(url: String?, previousUrl: String?) : Boolean {
        val matcher = MallConfigManager.INSTANCE.urlTypeMatcher

        return matcher.matchUrl(url) == URLTypeMatcher.URLType.CHECKOUT_REVIEW && matcher.matchUrl(previousUrl) == URLTypeMatcher.URLType.CHECKOUT_REVIEW
    }

    @JvmStatic
    fun openPackageForwardingDesc(view: View) {
        val config: GMMallConfig = MallConfigManager.INSTANCE.mallConfig
        val locale = config.localizedPackageForwardingDescUrl
        val url = locale?.value
        // Does nothing when the config has no localized URL or it is empty.
        if (!url.isNullOrEmpty()) {
            val intent = Intent(view.context, WebViewActivity::class.java)
                .apply { putExtra("URL", url) }
            view.context.startActivity(intent)
        }
    }

    @JvmStatic
    fun isShippable(country: String?, shippingDestinationList: ArrayList<String>): Boolean {
        // Returns false when the country is Japan, when the list holds "99", or when the
        // upper-cased country is in the list; otherwise true. So "us" with ["US"] gives false,
        // "us" with ["TW"] gives true, and a null country with ["TW"] gives true.
        return when {
            isJapan(country) -> false
            ALL_CODE in shippingDestinationList -> false
            isInList(country, shippingDestinationList) -> false
            else -> true
        }
    }

    @JvmStatic
    fun isShippableTo(country: String?, shippingDestinationStr: String): Boolean {
        // Same checks as isShippable, but "99" matches only when it is the whole string, and the
        // list comes from splitting on "/": "tw" with "US/TW" gives false.
        return when {
            isJapan(country) -> false
            ALL_CODE == shippingDestinationStr -> false
            isInList(country, shippingDestinationStr.splitPath()) -> false
            else -> true
        }
    }

    /**
     * Trailing empty segments are dropped: "US/TW/" gives ["US", "TW"]; "US" gives ["US"].
     */
    private fun String.splitPath(): List<String> {
        return if (this.contains("/")) {
            this.split("/".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toMutableList()
        } else listOf(this)
    }

    private fun isInList(country: String?, list: List<String>): Boolean {
        return when {
            country.isNullOrEmpty() -> false
            // Only the country is upper-cased, so list entries must already be upper case to
            // match.
            country.uppercase() in list -> true
            else -> false
        }
    }

    @JvmStatic
    fun isJapan(country: String?): Boolean {
        return !country.isNullOrEmpty() && country.equals("JP", true)
    }

    private const val ALL_CODE = "99"

    @JvmStatic
    fun goBackToFirstPage(webView: UrlTransformerWebView) {
        val list = webView.copyBackForwardList()
        // Offset back to history entry 0: at index 3 it is -3.
        val x_all = 0 - list.currentIndex
        if (webView.canGoBackOrForward(x_all)) {
            webView.goBackOrForward(x_all)
        }
    }
}
