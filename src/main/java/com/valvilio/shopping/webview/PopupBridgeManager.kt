package com.valvilio.shopping.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * Gives web pages a "popupBridge" object: popupBridge.open(url) opens the URL outside the app,
 * as pages that open a pop-up window expect.
 */
object PopupBridgeManager {
    private const val INTERFACE_NAME = "popupBridge"

    @SuppressLint("AddJavascriptInterface")
    @JvmStatic
    fun attachPopupBridge(activity: AppCompatActivity, webView: WebView) {
        webView.addJavascriptInterface(PopupBridge(activity), INTERFACE_NAME)
    }

    private class PopupBridge(private val activity: AppCompatActivity) {
        @JavascriptInterface
        fun open(url: String?) {
            if (url.isNullOrEmpty()) {
                return
            }
            activity.runOnUiThread {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // No browser to open it in.
                }
            }
        }
    }
}
