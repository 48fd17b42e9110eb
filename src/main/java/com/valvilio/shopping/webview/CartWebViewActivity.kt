/*
 * Shows the cart web page in an activity. loadWebPage hides the search action, then reuses a
 * fragment already registered under TAG or adds a new CartWebViewFragment with a CartWebViewClient
 * to the holder, and getCurrentFragment hands that fragment to the base activity.
 */
package com.valvilio.shopping.webview

import android.view.View

import com.valvilio.shopping.R

import java.util.ArrayList

class CartWebViewActivity : BaseWebViewActivity() {

    private var cartWebViewFragment: CartWebViewFragment? = null

    override fun loadWebPage(url: String?, postData: String?, cookies: ArrayList<String>?) {
        // A new client is made on every call but is used only when a fragment is created below.
        val webViewClient = CartWebViewClient()
        actionBarBinding.actionbarSearch.visibility = View.GONE

        val fragmentManager = supportFragmentManager
        // Looking up by TAG reuses a fragment the fragment manager has restored instead of adding
        // a second one.
        cartWebViewFragment = fragmentManager.findFragmentByTag(TAG) as CartWebViewFragment?
        val ft = fragmentManager.beginTransaction()

        if (cartWebViewFragment == null) {
            // postData is not among the arguments passed here.
            cartWebViewFragment = CartWebViewFragment.newInstance(
                    webViewClient, url, cookies
            )

            cartWebViewFragment?.let {
                ft.add(R.id.fragment_holder, it, TAG)
            }
        } else {
            cartWebViewFragment?.let {
                ft.show(it)
            }
        }
        ft.commit()
    }

    override fun getCurrentFragment(): BaseWebViewFragment? {
        return cartWebViewFragment
    }

    companion object {
        val TAG: String = CartWebViewActivity::class.java.simpleName
    }
}
