/*
 * Routes WebView link navigation between the page itself, native screens and external apps, and
 * turns load, HTTP and SSL failures into on-screen errors. shouldOverrideUrlLoading matches each
 * URL to a URLType and records any ADJUST_REDIRECT target in redirected and redirectType. It then
 * sends mail, tel, market and Play Store links to intents, loads cart redirects and disabled types
 * in the WebView, and opens every other type through ActivityLauncher. Page start and finish
 * events go to the host activity when it implements onPageUpdateListener or
 * SwipeRefreshCompleteListener. onReceivedError stores errorCode for showGenericError to read, and
 * subclasses supply handleNavigation.
 */
package com.valvilio.shopping.webview

import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.VisibleForTesting

import com.valvilio.shopping.applaunch.SplashActivity
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy
import com.valvilio.shopping.cart.CartBadgeManager
import com.valvilio.shopping.common.GMErrorUtils
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.extension.CollectionExt
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker
import com.valvilio.shopping.home.listeners.SwipeRefreshCompleteListener
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher.URLType

import jp.co.valvilio.api.APIEnvConfig

abstract class BaseWebViewClient : WebViewClient() {

    /**
     * Host activities implement this to follow page loads; onPageStarted and onPageFinished test
     * the unwrapped context against it.
     */
    interface onPageUpdateListener {
        fun onPageStarted2(view: WebView, url: String?, bitmap: Bitmap?)
        fun onPageFinished2(view: WebView, url: String?)
    }

    abstract fun handleNavigation(activity: Activity?, view: WebViewWithTitle): Boolean
    /**
     * When true, only ADJUST_REDIRECT URLs may stay in the WebView; disabled types and cart
     * redirects are then opened through ActivityLauncher instead.
     */
    @JvmField
    var nativeOnly: Boolean = false
    /**
     * Set instead of showing an error while the host is SplashActivity; this class never reads it
     * back, so handling the deferred dialog is left to callers of the getter.
     */
    private var postponeAlertDialog: Boolean = false
    /**
     * Last code stored by onReceivedError; showGenericError passes it to showHttpError, so a call
     * before any error passes 0.
     */
    private var errorCode: Int = 0

    private val tag = BaseWebViewClient::class.java.simpleName
    private val playStoreUrl = "https://play.google.com/store/apps/"
    private val marketScheme = "market"
    /**
     * Written only by resolveRedirect and never cleared here, so a value persists across later
     * navigations.
     */
    @JvmField
    var redirected: Boolean = false
    @JvmField
    var redirectType: URLType? = null

    fun getPostponeAlertDialog(): Boolean {
        return postponeAlertDialog
    }

    fun setPostponeAlertDialog(postponeAlertDialog: Boolean) {
        this.postponeAlertDialog = postponeAlertDialog
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        val context: Context = unwrapContext(view)
        // Ignores failures whose URL differs from the page shown, such as subresources, and cases
        // where either URL is empty.
        if ((TextUtils.isEmpty(failingUrl) || TextUtils.isEmpty(view.getUrl()))
            || TextUtils.equals(failingUrl, view.getUrl()).not()
        ) {
            return
        }

        this.errorCode = errorCode
        if (context is SplashActivity) {
            postponeAlertDialog = true
        } else {
            showGenericError(context)
            if (context is SwipeRefreshCompleteListener) {
                context.onRefreshComplete()
            }
        }
        // Hides the failed page; onPageStarted makes the view visible again on the next load.
        view.setVisibility(View.INVISIBLE)
        trackLoadError(failingUrl, errorCode, description)
    }

    fun showGenericError(context: Context) {
        if (context is Activity && context.isFinishing.not()) {
            val activity = context
            if (!GMUtils.isNetworkConnected(context)) {
                GMErrorUtils.showError(context, GMErrorUtils.GenericErrorType.NETWORK_ERROR)
            } else {
                GMErrorUtils.showHttpError(activity, errorCode)
            }
        }
    }

    /**
     * If ifBothNotNull yields null, the elvis operator makes the result false so the WebView loads
     * normally; every branch inside the block returns true or the default result.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
       return  CollectionExt.ifBothNotNull(view, url) { view, url ->
            val context = unwrapContext(view)
            val urlType = MallConfigManager.INSTANCE.urlTypeMatcher.matchUrl(url)
            val uri = Uri.parse(url)
            // Runs before any branch, so redirect state is recorded even for links later handed to
            // intents.
            resolveRedirect(urlType, uri)
            // A market scheme or Play Store URL skips to the ACTION_VIEW block at the end.
            if (marketScheme != uri.scheme && url.contains(playStoreUrl).not()) {
                if (url.startsWith("mailto:")) {
                    try {
                        startIntent(context, uri, Intent.ACTION_SENDTO)
                    } catch (e: ActivityNotFoundException) {
                        Log.w(tag, "no activity handles: $uri", e)
                    }
                    return@ifBothNotNull true
                } else if (url.startsWith("tel:")) {
                    try {
                        startIntent(context, uri, Intent.ACTION_DIAL)
                    } catch (e: ActivityNotFoundException) {
                        Log.w(tag, "no activity handles: $uri", e)
                    }
                    return@ifBothNotNull true
                }
                // For example, a CART URL with status=r, or any disabled type, stays in the
                // WebView while nativeOnly is false.
                if ((isCartRedirect(urlType, uri) || !urlType.isEnabled)
                    && (!nativeOnly || URLType.ADJUST_REDIRECT == urlType)
                ) {
                    if (url.contains(ICHIBA_WEB_LOGIN_COMPLETION_URL)) {
                        if (context is Activity) {
                            context.setResult(Activity.RESULT_OK)
                            context.finish()
                        } else {
                            Log.v(
                                tag,
                                "ICHIBA_WEB_LOGIN_COMPLETION_URL : $uri not in activity context"
                            )
                        }
                        return@ifBothNotNull true
                    }
                    // originalUrl is sent as the referer header; when it is empty the URL loads
                    // with no extra headers.
                    val originalUrl: String? = view.originalUrl
                    // For a checkout-review to checkout-review hop, the badge is refreshed and the
                    // default result, false, lets the WebView load it itself.
                    if (GMUtilsK.isBothCheckoutReview(url, originalUrl)) {
                        CartBadgeManager.refreshCartBadge()
                        return@ifBothNotNull super.shouldOverrideUrlLoading(view, url)
                    }
                    if (TextUtils.isEmpty(originalUrl)) {
                        view.loadUrl(uri.toString())
                    } else {
                        val referrer = HashMap<String, String>()
                        referrer["referer"] = originalUrl!!
                        view.loadUrl(uri.toString(), referrer)
                    }
                    return@ifBothNotNull true
                }
                // Enabled URL types that are not cart redirects are opened natively.
                ActivityLauncher.open(context, urlType, url)
                Log.v(tag, "(${urlType}:${nativeOnly}) native handles: ${uri}")
                return@ifBothNotNull true

            }
            try {
                startIntent(context, uri, Intent.ACTION_VIEW)
                return@ifBothNotNull true
            } catch (e: ActivityNotFoundException) {
                view.loadUrl(playStoreUrl + uri.host + "?" + uri.query)
                return@ifBothNotNull true
            }
        } ?: false
    }

    /**
     * Only an ADJUST_REDIRECT URL with a non-empty redirect parameter whose match is enabled
     * changes state; otherwise the previous values stay.
     */
    private fun resolveRedirect(urlType: URLType, uri: Uri) {
        val matcher = MallConfigManager.INSTANCE.urlTypeMatcher
        if (urlType == URLType.ADJUST_REDIRECT) {
            val redirectUrl = uri.getQueryParameter("redirect")
            if (!TextUtils.isEmpty(redirectUrl)) {
                val redirectType = matcher.matchUrl(redirectUrl)
                if (redirectType.isEnabled) {
                    this.redirectType = redirectType
                    redirected = true
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, error: WebResourceRequest, rerr: WebResourceError) {
        val errorCode = rerr.errorCode
        val description = rerr.description.toString()
        val url = error.url.toString()
        onReceivedError(view, errorCode, description, url)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        val context: Context? = unwrapContext(view)
        // Only main-frame responses on an activity that is not finishing show an error and hide
        // the view; subresource HTTP errors pass silently.
        if (context is Activity && context.isFinishing.not() && request.isForMainFrame) {
            if (!GMUtils.isNetworkConnected(context)) {
                GMErrorUtils.showError(context, GMErrorUtils.GenericErrorType.NETWORK_ERROR)
            } else {
                val errorCode = errorResponse.statusCode
                // Status 503 shows the maintenance error, 404 shows not found, and any other code
                // shows a system error.
                when (errorCode) {
                    503 -> GMErrorUtils.showError(context, GMErrorUtils.GenericErrorType.MAINTENANCE_ERROR)
                    404 -> GMErrorUtils.showError(context, GMErrorUtils.GenericErrorType.NOT_FOUND_ERROR)
                    else -> GMErrorUtils.showError(context, GMErrorUtils.GenericErrorType.SYSTEM_ERROR)
                }
            }
            view.visibility = View.INVISIBLE
        }
    }

    @VisibleForTesting
    fun startIntent(context: Context, uri: Uri?, action: String?) {
        val intent = Intent(action, uri)
        context.startActivity(intent)
        Log.v(tag, "native handles: $uri")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (view != null) {
            val context = unwrapContext(view)
            // Undoes the INVISIBLE set by the error handlers, so a retried load shows again.
            view.visibility = View.VISIBLE
            if (context is onPageUpdateListener) {
                context.onPageStarted2(view, url, favicon)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view != null) {
            val context = unwrapContext(view)
            // Refresh completion is signalled on finish and also from onReceivedError, so the
            // spinner stops on both paths.
            if (context is SwipeRefreshCompleteListener) {
                context.onRefreshComplete()
            }
            if (context is onPageUpdateListener) {
                context.onPageFinished2(view, url)
            }
        }
    }

    // SSL errors are only ignored on non-production builds running against the test environment
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val strategy = CurrentBuildStrategy.getStrategy()
        if (!strategy.isRelease() && APIEnvConfig.isTestEnv) {
            // proceed accepts the certificate; the super call cancels the load, as WebViewClient
            // does by default.
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    private fun trackLoadError(url: String, errorCode: Int, description: String) {
        // Only cart-only and checkout URL types are reported, with the code and description joined
        // into one message.
        val urlType = MallConfigManager.INSTANCE.urlTypeMatcher.matchUrl(url)
        if (URLTypeMatcher.cartOnlyTypes.contains(urlType) || URLTypeMatcher.checkoutTypes.contains(urlType)) {
            NonFatalErrorTracker.reportNonFatal(
                NonFatalErrorTracker.Ticket.MIA5526,
                url,
                "errorCode = " + errorCode + ", description = " + description
            )
        }
    }

    private fun isCartRedirect(cartType: URLType, uri: Uri): Boolean {
        // True only for a CART URL whose status query parameter equals r.
        return URLType.CART == cartType && REDIRECT_STATUS_VALUE == uri.getQueryParameter(REDIRECT_STATUS_KEY)
    }

    @VisibleForTesting
    fun unwrapContext(view: WebView): Context {
        var context = view.context
        if (context is MutableContextWrapper) {
            context = context.getBaseContext()
        }
        return context
    }

    companion object {
        private const val REDIRECT_STATUS_KEY = "status"
        private const val REDIRECT_STATUS_VALUE = "r"
        private const val ICHIBA_WEB_LOGIN_COMPLETION_URL = "https://shop.example/native/login/success"
    }
}
