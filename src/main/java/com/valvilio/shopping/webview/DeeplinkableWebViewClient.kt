package com.valvilio.shopping.webview

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Client of the app's web screens: links that the user follows (a touch on the page or Back)
 * open the native screen of their kind through BaseWebViewClient. Loads that a page starts by
 * itself, such as redirects and scripts, stay in the WebView.
 */
open class DeeplinkableWebViewClient @JvmOverloads constructor(nativeOnly: Boolean = false) : BaseWebViewClient() {

    /**
     * True from a user's touch or Back until the next page starts loading.
     */
    var isUserClicked: Boolean = false

    init {
        this.nativeOnly = nativeOnly
    }

    fun setIsUserClicked(userClicked: Boolean) {
        isUserClicked = userClicked
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (!isUserClicked) {
            return false
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        isUserClicked = false
        super.onPageStarted(view, url, favicon)
    }

    override fun handleNavigation(activity: Activity?, view: WebViewWithTitle): Boolean {
        view.goBack()
        return true
    }
}
