package com.valvilio.shopping.webview

import android.text.TextUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher

/**
 * Web login pages where a signed-in user can confirm with a fingerprint instead of typing: each
 * type holds the script that submits the page's login form and reports "success".
 */
object WebLoginHelper {

    private const val SUBMIT_LOGIN_FORM_JS =
        "(function() { var form = document.querySelector('form'); if (!form) { return 'no_form'; } form.submit(); return 'success'; })();"

    enum class WebLoginType(val urlType: URLTypeMatcher.URLType, val js: String) {
        MEMBER(URLTypeMatcher.URLType.MEMBER_WEB_SIGN_IN, SUBMIT_LOGIN_FORM_JS),
        CHECKOUT(URLTypeMatcher.URLType.CHECKOUT_SIGN_IN, SUBMIT_LOGIN_FORM_JS)
    }

    /**
     * The login type of a page, or null for a page that is no web login page.
     */
    @JvmStatic
    fun getLoginTypeForUrl(url: String?): WebLoginType? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        val urlType = MallConfigManager.INSTANCE.urlTypeMatcher.matchUrl(url)
        return WebLoginType.values().firstOrNull { it.urlType == urlType }
    }
}
