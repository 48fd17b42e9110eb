/*
 * Loads pages in a web view, but before the first load for a signed-in user outside sandbox mode
 * it runs a web login and copies the returned session cookies into the app cookie manager. Both
 * login success and login failure end in loadWithoutLogin. That method performs the base load and
 * clears needsLogin, so later loads skip the login round trip.
 */
package com.valvilio.shopping.webview

import android.os.Bundle
import android.webkit.WebView
import com.valvilio.shopping.App
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.home.listeners.SwipeRefreshStartListener
import com.valvilio.shopping.memberservice.GMTokenManager
import jp.co.valvilio.api.APIEnvConfig
import jp.co.valvilio.api.globalmall.model.WebSession

open class WebViewFragment(
    // Default webViewClient is DeeplinkableWebViewClient
    webViewFragmentClient: BaseWebViewClient = DeeplinkableWebViewClient(false)
) : BaseWebViewFragment(webViewFragmentClient), SwipeRefreshStartListener {

    companion object {
        fun newInstance(
            client: BaseWebViewClient,
            url: String?,
            postData: String?,
            cookies: ArrayList<String>?
        ): WebViewFragment =
            WebViewFragment(client).also { instance ->
                instance.arguments = Bundle().also { bundle ->
                    bundle.putString("URL", url)
                    bundle.putString("post_data", postData)
                    // The cookies key is written only when a list is given, so with null cookies
                    // the key is absent from the arguments.
                    cookies?.let { bundle.putStringArrayList("cookies", cookies) }
                }
            }
    }

    /**
     * Starts true, so within one fragment instance only a load made before the first completed
     * load can trigger web login.
     */
    private var needsLogin : Boolean = true

    override fun loadUrlOrPost(webView: WebView, url: String?) {
        if (!APIEnvConfig.sandboxEnabled &&
                needsLogin &&
                GMTokenManager.INSTANCE.isSignedIn()) {

            GMTokenManager.INSTANCE.webLogin(object : GMTokenManager.GMWebLoginListener {
                override fun onSuccess(session: WebSession?) {
                    session?.updateCookies(App.get().cookieManager)
                    loadWithoutLogin(webView, url)
                }

                // A failed login still loads the page, just without fresh session cookies.
                override fun onError(err: GMServerError) {
                    loadWithoutLogin(webView, url)
                }
            })
        } else {
            loadWithoutLogin(webView, url)
        }
    }

    private fun loadWithoutLogin(view: WebView, url: String?) {
        super.loadUrlOrPost(view, url)
        needsLogin = false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
