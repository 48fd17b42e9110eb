package com.valvilio.shopping.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView of the app's web screens. It turns "javascript:" URLs into script evaluation, and keeps
 * the URL that a rewrite of the current page is heading for (updatingUrl), so loads finishing on
 * another URL meanwhile count as intermediate.
 */
open class UrlTransformerWebView : WebView {

    /**
     * Target of a pending URL rewrite; empty when none is pending.
     */
    var updatingUrl: String? = ""

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Height of a title bar embedded above the page content; none here.
     */
    open fun getTitleHeight(): Int = 0

    /**
     * Runs the script of a "javascript:" URL in the current page instead of navigating.
     */
    fun loadJavaScript(url: String) {
        evaluateJavascript(url.removePrefix("javascript:"), null)
    }
}
