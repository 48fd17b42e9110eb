package com.valvilio.shopping.webview

import android.text.TextUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher
import com.valvilio.shopping.memberservice.GMTokenManager
import org.json.JSONObject

/**
 * Web login pages where a signed-in user can confirm with a fingerprint instead of typing: each
 * type's script fills the stored user name and password into the page's login form (fields "u"
 * and "p", as the web login posts them), submits it and reports "success".
 */
object WebLoginHelper {

    private const val LOGIN_FORM_JS =
        "(function() { var form = document.querySelector('form'); if (!form || !form.elements['u'] || !form.elements['p']) { return 'no_form'; } " +
            "form.elements['u'].value = %s; form.elements['p'].value = %s; form.submit(); return 'success'; })();"

    enum class WebLoginType(val urlType: URLTypeMatcher.URLType) {
        MEMBER(URLTypeMatcher.URLType.MEMBER_WEB_SIGN_IN),
        CHECKOUT(URLTypeMatcher.URLType.CHECKOUT_SIGN_IN);

        /** Built when read, with the stored credentials as escaped script string literals. */
        val js: String
            get() = String.format(LOGIN_FORM_JS, JSONObject.quote(GMTokenManager.INSTANCE.accountUserName),
                JSONObject.quote(GMTokenManager.INSTANCE.password))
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
