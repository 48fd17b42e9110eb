/*
 * Holds guest state in memory and in shared preferences: a mall UUID that is created once, and the
 * xb cart cookie. loadCookies fills both fields from preferences and must run before
 * hasMatchingXbCookie or refreshGuestCookie read xbCookie. saveXbCookie updates the field and the
 * preferences from a cart session response. refreshGuestCookie clears every cookie in the WebView
 * cookie manager and then writes the saved xb value back for the cart info URL.
 */
package com.valvilio.shopping.guest

import android.content.SharedPreferences
import android.util.Log
import android.webkit.CookieManager

import com.valvilio.shopping.App
import com.valvilio.shopping.memberservice.auth.AuthUtil

import java.util.UUID

import jp.co.valvilio.api.globalmall.model.WebSession
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession

object GuestCookieManager {
    private val TAG: String = GuestCookieManager::class.java.simpleName
    var mallUUID: String? = null
        private set

    var xbCookie: String? = null
        private set

    fun loadCookies() {

        val prefs = App.get().pref
        mallUUID = getOrCreateMallUuid(prefs)
        xbCookie = prefs.getString("xb", null)

    }

    fun hasMatchingXbCookie(cookieManager: CookieManager): Boolean {

        val oldCookie = xbCookie
        val newCookie = WebSession.getCookieValue(cookieManager, "https://global.shop-jp.example/cart", "xb")
        // Returns false whenever no xb value is saved, even if the WebView holds one; otherwise
        // the two strings must be exactly equal.
        return oldCookie != null && oldCookie == newCookie
    }

    fun refreshGuestCookie(refresh: Boolean) {

        // Cookies are cleared when refresh is forced or whenever no user is logged in. A logged-in
        // user keeps all cookies unless refresh is true.
        if (refresh || !AuthUtil.isLoggedIn()) {
            WebSession.clearAllCookies(App.get().cookieManager)
            restoreXbCookie(App.get().cookieManager, xbCookie)
        }

    }

    fun restoreXbCookie(cookieManager: CookieManager, xbCookie: String?) {
        restoreCookie(cookieManager, "https://global.shop-jp.example/cart/cartInfo.xhtml", "xb", xbCookie)
    }

    private fun restoreCookie(cookieManager: CookieManager, url: String, cookieKey: String, cookieValue: String?) {
        Log.d(TAG, "restoreGuestCookie() called with: url = [$url], cookieKey = [$cookieKey]")

        // A null or empty value is skipped, so after a clear the cookie simply stays absent.
        if (!cookieValue.isNullOrEmpty() && url.isNotEmpty()) {
            WebSession.replaceOrAddCookie(cookieManager, url, cookieKey, cookieValue)
            Log.d(TAG, "restoreGuestCookie: cookie restored")
        }
    }

    private fun getOrCreateMallUuid(prefs: SharedPreferences): String? {

        var mallUuid = prefs.getString("mall_uuid", null)

        // An empty stored value counts as missing, so a fresh random UUID is generated and
        // persisted with apply(); later calls return that same value.
        if (mallUuid.isNullOrEmpty()) {
            mallUuid = UUID.randomUUID().toString()
            prefs.edit().putString("mall_uuid", mallUuid).apply()
        }

        return mallUuid
    }

    fun saveXbCookie(webSession: RGMWebCartSession?) {

        val prefs = App.get().pref
        val xbCookie = webSession?.findCookie("xb")

        // When the response has no xb cookie, both the field and the stored preference keep their
        // previous value.
        xbCookie?.let {
            GuestCookieManager.xbCookie = it.value
            prefs.edit().putString("xb", GuestCookieManager.xbCookie).apply()
            Log.d(TAG, " xb cookie saved")
        }
    }
}
