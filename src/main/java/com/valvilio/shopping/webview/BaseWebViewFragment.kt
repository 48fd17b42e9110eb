/*
 * Hosts a WebView inside a fragment. onCreateView reads the URL, an optional post body and cookies
 * from the arguments, then initWebView applies the settings, the Adjust bridge, the chrome client,
 * the cart interface and the cookies before the first load. The initial load, reloads and swipe
 * refreshes all go through loadUrlOrPost, which sends the post body once and falls back to a blank
 * page with an error dialog on a bad URL. While resumed, the fragment is registered on the app
 * event bus, so fingerprint events show a prompt and later run the stored login script. File
 * chooser requests from pages go out through startActivityForResult and are answered in
 * onActivityResult.
 */
package com.valvilio.shopping.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.adjust.sdk.bridge.AdjustBridge
import com.valvilio.shopping.App
import com.valvilio.shopping.common.GMErrorUtils
import com.valvilio.shopping.common.androtils.NetworkUtils
import com.valvilio.shopping.common.extension.CollectionExt
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.databinding.FragmentBaseWebviewBinding
import com.valvilio.shopping.fingerprint.FingerprintAuthenticationSuccessEvent
import com.valvilio.shopping.fingerprint.FingerprintAuthenticationTriggeredEvent
import com.valvilio.shopping.fingerprint.FingerprintUtil
import com.valvilio.shopping.home.listeners.SwipeRefreshStartListener
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher

import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

import jp.co.valvilio.Shopping.global.R

import org.apache.http.util.EncodingUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Subclasses supply the WebViewClient at construction. It handles back navigation, and when it is
 * a DeeplinkableWebViewClient it is also told about user taps.
 */
abstract class BaseWebViewFragment(val webViewClient: BaseWebViewClient) : ProgressBarWebViewFragment(), SwipeRefreshStartListener {

    lateinit var binding: FragmentBaseWebviewBinding

    /**
     * Raw post body from the arguments; loadUrlOrPost clears it after its first use.
     */
    private var postData: String? = null

    /**
     * When set, this takes precedence over postData; loadUrlOrPost does not clear it.
     */
    private var encodedPostData: String? = null

    /**
     * Start URL from the arguments; reloadPage falls back to it when the WebView reports no
     * current URL, and setCookies and the cart check use it.
     */
    protected open var url: String? = null

    @JvmField
    protected var activity: Activity? = null

    private var progressBarView: View? = null

    override fun getProgressBar(): View? = progressBarView

    /**
     * Cookie strings from the arguments; each one is set against url before the first load.
     */
    private var cookies: ArrayList<String>? = null

    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it once and then clears
     * it.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Set when a fingerprint prompt is triggered; its script runs only after authentication
     * succeeds.
     */
    private var webLoginType: WebLoginHelper.WebLoginType? = null

    /**
     * Clears the view and the cache, then loads the page currently shown, or url when the WebView
     * has none.
     */
    protected open fun reloadPage() {
        binding.webView.clearView()
        binding.webView.clearCache(true)
        val url = if (TextUtils.isEmpty(binding.webView.url)) this.url else binding.webView.url
        loadUrlOrPost(binding.webView, url)
    }

    override fun onRefreshStart() {
        reloadPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            url = it.getString("URL")
            postData = it.getString("post_data")
            cookies = it.getStringArrayList("cookies")
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_webview, container, false)
        initWebView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so fingerprint events reach only a resumed fragment.
        App.get().eventBus.register(this)
        // Attach the popup bridge when both the activity and the web view are available
        val activity = getActivity() as? AppCompatActivity
        CollectionExt.ifBothNotNull(activity, binding.webView) { activity, webView ->
            PopupBridgeManager.attachPopupBridge(activity, webView)
        }

        if (binding.webView != null) {
            binding.webView.onResume()

            // On each resume, a cart page is reloaded from the server through
            // location.reload(true).
            if (isCartUrl(binding.webView.url) == true) {
                binding.webView.loadUrl("javascript:window.location.reload(true)")
            }
        }
    }

    /**
     * True only for a non-empty URL that the mall configuration's matcher classifies as CART.
     */
    fun isCartUrl(url: String?) = !TextUtils.isEmpty(url) && URLTypeMatcher.URLType.CART == MallConfigManager.INSTANCE.urlTypeMatcher.matchUrl(url)

    override fun onPause() {
        App.get().eventBus.unregister(this)
        if (binding.webView != null) {
            binding.webView.onPause()
        }
        super.onPause()
    }

    fun setUpWebView(webViewWithTitle: WebViewWithTitle) {
        webViewWithTitle.setWebViewClient(webViewClient)
        // Returning false leaves the touch to the WebView; a press only flags the next navigation
        // as user-initiated for a deeplinkable client.
        webViewWithTitle.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN && webViewClient is DeeplinkableWebViewClient) {
                webViewClient.setIsUserClicked(true)
            }
            false
        }
        webViewWithTitle.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                // A title that just repeats the page URL is not shown in the activity title.
                if ((activity is WebViewActivity) && !TextUtils.equals(view.url, title)) {
                    (activity as WebViewActivity).setTitle(title)
                }
            }

            // Returning true takes ownership of filePathCallback; any file type is offered, and
            // the result arrives in onActivityResult.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                fileChooserCallback = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.type = "*/*"
                startActivityForResult(i, fileChooserRequestCode)
                return true
            }
        })
        // Hands the web view to a host activity that implements the swipe-refresh scroll view
        // interface.
        if (activity is RakutenSwipeRefreshLayout.onEmbededScrollView) {
            (activity as RakutenSwipeRefreshLayout.onEmbededScrollView).setScrollView(webViewWithTitle)
        }
    }

    private fun setUpAdjustBridge(view: WebView) {
        // Exposes the Adjust SDK's default bridge to page scripts under the name AdjustBridge.
        AdjustBridge.setWebView(view)
        view.addJavascriptInterface(AdjustBridge.getDefaultInstance(), JS_INTERFACE_NAME)
    }

    @SuppressLint("AddJavascriptInterface")
    private fun addCartJavascriptInterface() {
        // The cart interface is added only when the start URL is a cart page.
        if (isCartUrl(url)) {
            binding.webView.addJavascriptInterface(BaseSplitJavaScriptInterface(), "BaseSplitJavaScriptInterface")
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the context is not an Activity.
        activity = context as Activity
    }

    /**
     * A null or empty url does nothing. A javascript: URL runs as a script; any other URL is
     * parsed with URL and toURI, so malformed input shows the error page instead of loading.
     */
    protected open fun loadUrlOrPost(webView: WebView, url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                if (url.startsWith("javascript:")) {
                    binding.webView.loadJavaScript(url)
                    return
                }
                val posturl = URL(url)
                // Example: with encodedPostData null and post_data "a=1", the first load posts
                // those bytes; the next reload finds postData null and calls loadUrl.
                val postdata: String? = encodedPostData ?: postData
                // The post data goes with the first load only; a reload loads the current page.
                postData = null

                val uri = posturl.toURI()
                if (!postdata.isNullOrEmpty()) {
                    binding.webView.postUrl(uri.toString(), EncodingUtils.getBytes(postdata, "BASE64"))
                } else {
                    binding.webView.loadUrl(uri.toString())
                }
            } catch (ex: MalformedURLException) {
                showLoadError(webView)
            } catch (ex: URISyntaxException) {
                showLoadError(webView)
            }
        }
    }

    /**
     * Load current url in Chrome if installed
     */
    fun openInChrome() {
        val url = binding.webView.url
        if (!TextUtils.isEmpty(url)) {
            try {
                // The URL is appended unencoded to the browser's navigate scheme; if no app
                // handles it, only an error is logged.
                val uri = Uri.parse("googlechrome://navigate?url=$url")
                val i = Intent(Intent.ACTION_VIEW, uri)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                // Chrome is not installed
                Log.e(BaseWebViewFragment.TAG, "Please Install Chrome")
            }

        }
    }

    /**
     * Call this method to handle back key event
     */
    fun handleBack(): Boolean {
        // True means the client consumed the back press. False means there is no history or the
        // client declined, so the caller must handle it.
        return binding.webView?.let {
            it.canGoBack() && webViewClient.handleNavigation(activity, it)
        } ?: false
    }

    /**
     * Replaces the page with a blank document, then shows the error dialog only while still
     * attached to an activity.
     */
    private fun showLoadError(view: WebView) {
        // load empty page
        view.loadUrl("about:blank")
        // show error message
        activity?.let { activity: Activity ->
            GMErrorUtils.showMessage(activity, activity.getString(R.string.web_view_dlg_page_error_msg))
        }
    }

    @Subscribe
    fun onFingerprintAuthenticationSuccess(event: FingerprintAuthenticationSuccessEvent) {
        // Runs the login type's script; any result other than the JSON string "success" is
        // reported as a non-fatal error together with the page URL.
        if (binding.webView != null && webLoginType != null) {
            binding.webView.evaluateJavascript(webLoginType?.js, ValueCallback<String> { result ->
                if ("\"success\"".contentEquals(result).not()) {
                    NonFatalErrorTracker
                            .reportNonFatal(NonFatalErrorTracker.Ticket.GAA364, url, "")
                }
            })
        }
    }

    @Subscribe
    fun onFingerprintAuthenticationTriggered(event: FingerprintAuthenticationTriggeredEvent) {
        if (binding.webView != null) {
            FingerprintUtil.showFingerprintPrompt(event.fragmentManager)
            // The login type is stored after the prompt is shown; the success handler does nothing
            // while it is null.
            webLoginType = event.webLoginType
        }
    }

    private fun setCookies() {
        cookies?.let { cookies: ArrayList<String> ->
            val cookieManager = App.get().cookieManager
            cookies.forEach { cookie ->
                cookieManager.setCookie(url, cookie)
            }
            // flush writes the cookies to the store before loadUrlOrPost issues the first request.
            cookieManager.flush()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == fileChooserRequestCode) {
            // A cancelled pick or missing data passes null to the callback.
            val data = if (resultCode == Activity.RESULT_OK) intent?.data?.let { arrayOf(it) } else null
            fileChooserCallback?.onReceiveValue(data)
            fileChooserCallback = null
        }
    }

    private fun initWebView() {
        // Without a start URL nothing is configured, so the WebView and the progress bar stay
        // unset.
        if (binding.webView == null || url.isNullOrEmpty()) {
            return
        }
        progressBarView = binding.progressBar
        if (activity is WebViewWithTitle.OnPageVisibleListener) {
            binding.webView.setOnPageVisibleListener(activity as WebViewWithTitle.OnPageVisibleListener)
        }
        if (activity is WebViewWithTitle.OnPageVisibleListener) {
            binding.webView.setOnPageVisibleListener(activity as WebViewWithTitle.OnPageVisibleListener)
        }
        // Settings, bridges and cookies are applied here before loadUrlOrPost starts the first
        // request.
        binding.webView.let {
            setWebViewSettings(it)
            setUpAdjustBridge(it)
            setUpWebView(it)
            addCartJavascriptInterface()
            setCookies()
            loadUrlOrPost(it, url)
        }
    }

    companion object {
        private val TAG = BaseWebViewFragment::class.java.simpleName
        private val fileChooserRequestCode = 0
        private const val JS_INTERFACE_NAME = "AdjustBridge"

        @JvmStatic
        @SuppressLint("SetJavaScriptEnabled")
        fun setWebViewSettings(webview: WebView) {
            // Scale 0 leaves the WebView at its default scale; together with overview mode and a
            // wide viewport, pages fit the screen width.
            webview.setInitialScale(0)
            webview.settings.loadWithOverviewMode = true
            webview.settings.useWideViewPort = true
            webview.settings.javaScriptEnabled = true
            webview.settings.databaseEnabled = true
            webview.settings.setAppCacheEnabled(true)
            webview.settings.domStorageEnabled = true
            // Pinch zoom stays on while its on-screen buttons stay hidden.
            webview.settings.displayZoomControls = false
            // Make sure WebSettings.supportZoom() is true which is the default value.
            // Make sure WebSettings.setBuiltInZoomControls(boolean) is true.
            webview.settings.setSupportZoom(true)
            webview.settings.builtInZoomControls = true
            setCustomUserAgent(webview)
            // Compatibility mode lets an HTTPS page load some insecure subresources.
            webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            App.get().cookieManager.setAcceptThirdPartyCookies(webview, true)
        }

        private fun setCustomUserAgent(view: WebView) {
            // NetworkUtils builds the user agent string from this view.
            val userAgent = NetworkUtils.buildUserAgent(view)
            view.settings.userAgentString = userAgent
            Log.v(TAG, "User agent: " + view.settings.userAgentString)
        }
    }
}
