/*
 * Hosts one WebViewFragment in R.id.fragment_holder under a fixed tag, and shows the action bar
 * search button only while the loading page matches the SHOP_TOP URL type. loadWebPage either
 * creates and adds the fragment or shows the one already registered under that tag.
 * getCurrentFragment hands the same reference to the base class.
 */
package com.valvilio.shopping.webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import com.valvilio.shopping.R
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.home.listeners.SwipeRefreshCompleteListener
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher

open class WebViewActivity : BaseWebViewActivity(),
    RakutenSwipeRefreshLayout.OnRefreshListener,
    RakutenSwipeRefreshLayout.onEmbededScrollView,
    SwipeRefreshCompleteListener, BaseWebViewClient.onPageUpdateListener {

    companion object {
        private val TAG = WebViewActivity::class.java.simpleName
    }

    private var webViewFragment: WebViewFragment? = null

    override fun loadWebPage(url: String?, postData: String?, cookies: ArrayList<String>?) {
        // The URL is checked again on every page start, so the search button follows navigation
        // inside the same WebView, not just the first load.
        val webViewClient = object : DeeplinkableWebViewClient(false) {
            override fun onPageStarted(view: WebView?, pageUrl: String?, favicon: Bitmap?) {
                super.onPageStarted(view, pageUrl, favicon)
                if (isUrlOfType(pageUrl, URLTypeMatcher.URLType.SHOP_TOP)) {
                    actionBarBinding.actionbarSearch.visibility = View.VISIBLE
                } else {
                    actionBarBinding.actionbarSearch.visibility = View.GONE
                }
            }
        }

        // Looking up by tag first reuses a fragment the manager already holds instead of adding a
        // second copy. Only a newly created fragment receives this client, url, postData and
        // cookies.
        webViewFragment = supportFragmentManager.findFragmentByTag(TAG) as WebViewFragment?
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(webViewClient, url, postData, cookies)

            webViewFragment?.let {
                fragmentTransaction.add(R.id.fragment_holder, it, TAG)

            }
        } else {
            webViewFragment?.let {
                fragmentTransaction.show(it)
            }
        }
        fragmentTransaction.commit()
    }

    override fun getCurrentFragment(): BaseWebViewFragment? {
        return webViewFragment
    }
}
