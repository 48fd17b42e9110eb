/*
 * Creates the cart screen's web fragment, with CartWebViewClient by default. newInstance stores
 * the URL under "URL" and adds the cookie list under "cookies" only when one is given.
 */
package com.valvilio.shopping.webview

import android.os.Bundle

/**
 * Web view fragment of the cart screen.
 */
class CartWebViewFragment(
    cartWebViewClient: BaseWebViewClient = CartWebViewClient()
) : BaseWebViewFragment(cartWebViewClient) {

    companion object {
        fun newInstance(client: BaseWebViewClient, url: String?, cookies: ArrayList<String>?): CartWebViewFragment =
            CartWebViewFragment(client).also { instance ->
                instance.arguments = Bundle().also { bundle ->
                    bundle.putString("URL", url)
                    cookies?.let { bundle.putStringArrayList("cookies", it) }
                }
            }
    }
}
