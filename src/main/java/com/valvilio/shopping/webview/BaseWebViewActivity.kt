/*
 * Base activity that hosts a web view fragment inside a swipe-refresh layout and a custom action
 * bar. onCreate classifies the starting URL from intent extras, binds the layout, then passes URL,
 * POST data and cookies to the subclass's loadWebPage. The web client's page callbacks drive the
 * rest: onPageStarted2 opens a latency trace and shows progress, and onPageFinished2 closes the
 * trace only for settled navigations, sets the title, and then triggers fingerprint login,
 * checkout script injection, sign-in tracking or closing, depending on the URL and starting type.
 * onPause signs the user out if an additional-info flow was left before its target page.
 */
package com.valvilio.shopping.webview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.databinding.DataBindingUtil

import com.valvilio.shopping.App
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.tracking.TrackingUtils
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.databinding.ActionbarWebviewBinding
import com.valvilio.shopping.databinding.ActivityWebviewBinding
import com.valvilio.shopping.fingerprint.FingerprintAuthenticationTriggeredEvent
import com.valvilio.shopping.guest.GuestCookieManager
import com.valvilio.shopping.home.listeners.SwipeRefreshCompleteListener
import com.valvilio.shopping.home.listeners.SwipeRefreshStartListener
import com.valvilio.shopping.home.mobilewebhome.URLTypeMatcher
import com.valvilio.shopping.memberservice.GMTokenManager
import com.valvilio.shopping.memberservice.auth.AuthUtil
import com.valvilio.shopping.search.SearchIntent
import com.valvilio.shopping.search.SearchMode
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.shopping.search.suggest.SearchSuggestActivity

import jp.co.valvilio.Shopping.global.R

abstract class BaseWebViewActivity : BaseSplitActionBarActivity(), RakutenSwipeRefreshLayout.OnRefreshListener,
    RakutenSwipeRefreshLayout.onEmbededScrollView, SwipeRefreshCompleteListener, BaseWebViewClient.onPageUpdateListener {

    /**
     * Set only in onCreate and stays null without an intent. ADDITIONAL_INFO enables the sign-out
     * check in onPause, and AFFILIATE makes the activity close in onPageFinished2.
     */
    var startingUrlType: StartingUrlType? = null
        private set

    enum class StartingUrlType {
        CART,
        ADDITIONAL_INFO,
        AFFILIATE,
        UNDEFINED
    }

    var binding: ActivityWebviewBinding? = null

    private var latencyTracker: FirebaseLatencyTracker? = null

    /**
     * True when the last finished page is not an interim URL rewrite, and it gates stopping the
     * trace and posting the fingerprint event. Reset at every page start.
     */
    private var NewNavigation = false
    /**
     * Set once the ADDITIONAL_INFO flow reaches the ppchange3 page, which keeps onPause from
     * signing the user out.
     */
    private var ppChangeReached = false

    private var shopUrl: String? = null

    /**
     * Open so that subclasses can choose which fragment the back, progress and Chrome actions
     * target; null when there is no current fragment.
     */
    protected open val currentWebViewFragment: BaseWebViewFragment?
        get() {
            val fragment = getCurrentFragment()
            return if (fragment !is BaseWebViewFragment) null else fragment
        }

    override fun getCustomTitle(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(0, 0)

        val intent = intent
        if (intent != null) {
            val urlStr = intent.getStringExtra("URL")
            shopUrl = intent.getStringExtra("shop_url")
            // A cart URL always yields CART, whatever web_url_type says, and it also refreshes the
            // guest cookie.
            val webguide = isUrlOfType(urlStr, URLTypeMatcher.URLType.CART)
            if (webguide) {
                startingUrlType = StartingUrlType.CART
                GuestCookieManager.refreshGuestCookie(false)
            } else {
                // A missing extra gives UNDEFINED directly, and an unknown name makes valueOf
                // throw, which also falls back to UNDEFINED.
                startingUrlType = try {
                    StartingUrlType.valueOf(intent.getStringExtra("web_url_type") ?: "UNDEFINED")
                } catch (e: Exception) {
                    StartingUrlType.UNDEFINED
                }
            }
        }

        setContentView(R.layout.activity_webview)

        // Binds to the refresh_layout view inflated by setContentView, so it must come after that
        // call.
        binding = DataBindingUtil.bind(this.findViewById(R.id.refresh_layout))

        binding?.swipeRefreshLayout?.setOnRefreshListener(this)

        if (intent != null) {
            loadWebPage(intent.getStringExtra("URL"), intent.getStringExtra("post_data"),
                intent.getStringArrayListExtra("cookies"))
        }
    }

    /**
     * True only when the mall config's matcher classifies the URL as the given type; a null, empty
     * or unmatched URL gives false.
     */
    fun isUrlOfType(url: String?, type: URLTypeMatcher.URLType): Boolean {
        if (!TextUtils.isEmpty(url)) {
            MallConfigManager.INSTANCE.urlTypeMatcher.matchUrl(url)?.let { data ->
                return data ==type
            }
        }
        return false
    }

    protected abstract fun getCurrentFragment(): BaseWebViewFragment?

    override fun onRefreshComplete() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun setScrollView(view: View) {
        binding?.swipeRefreshLayout?.setScrollView(view)
    }

    /**
     * Pull-to-refresh reaches only fragments that implement SwipeRefreshStartListener; otherwise
     * the spinner stays until onRefreshComplete or a page finish clears it.
     */
    override fun onRefresh() {
        val fragment = getCurrentFragment()
        if (fragment is SwipeRefreshStartListener) {
            (fragment as SwipeRefreshStartListener).onRefreshStart()
        }
    }

    override fun onBackPressed() {
        val currentFragment = currentWebViewFragment
        if (currentFragment != null) {
            // On Back user clicked tracking
            val webClient = currentFragment.webViewClient
            // Marks the navigation that follows as user-initiated on a deeplink-capable client
            // before the fragment handles back.
            if (webClient is DeeplinkableWebViewClient) {
                webClient.isUserClicked = true
            }
            // The fragment gets the first chance, and the activity's own back runs only when
            // handleBack returns false.
            if (!currentFragment.handleBack()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Use this method to load the web page so subclasses can use their own approach of loading
     */
    protected abstract fun loadWebPage(url: String?, postData: String?, cookies: java.util.ArrayList<String>?)

    override fun onPageFinished2(view: WebView, url: String?) {
        // While a URL rewrite is still in progress, the finish does not count as a new navigation,
        // so the trace and the fingerprint login wait for the final URL.
        NewNavigation = !isUrlUpdatePending(view, url)
        //pass page url name into webview tracing
        if (latencyTracker != null && NewNavigation) {
            latencyTracker?.putTraceAttribute("URL", TrackingUtils.stripQuery(url))
            latencyTracker?.stopTrace()
        }

        currentWebViewFragment?.hideProgressBar()

        // Replaces the blank title from onPageStarted2 with the page title, unless that title is
        // just the URL.
        if (!TextUtils.equals(url, view?.title)) {
            setTitle(view?.title)
        }
        binding?.swipeRefreshLayout?.isRefreshing = false

        val loginType = WebLoginHelper.getLoginTypeForUrl(url)
        // On login-type pages, a logged-in user with tokens triggers the fingerprint event, and
        // cart pages get the checkout script instead; one page never does both.
        if (loginType != null && AuthUtil.isLoggedIn() && AuthUtil.hasTokens() && NewNavigation) {
            App.get().eventBus.post(FingerprintAuthenticationTriggeredEvent(fragmentManager, loginType))
        } else if (isUrlOfType(url, URLTypeMatcher.URLType.CART)) {
            injectCheckoutPageJs(view)
        }
        // Reaching ppchange3 counts as success only in the ADDITIONAL_INFO flow, and an AFFILIATE
        // start closes the activity as soon as its first page finishes.
        if (startingUrlType == StartingUrlType.ADDITIONAL_INFO &&
            url != null && url.contains("https://grp01.id.example/rms/nid/ppchange3")
        ) {
            // The additional information page was reached
            ppChangeReached = true

            RATService.trackSignInResult(RATService.SignInResultType.SIGN_IN_INFO_SUCCESS)
        } else if (startingUrlType == StartingUrlType.AFFILIATE) {
            finish()
        }
    }

    private fun injectCheckoutPageJs(view: WebView?) {
        val injectJs = JavaScriptUtil.getCheckoutPageJS()
        // Injection is skipped when the script is null or empty.
        if (!TextUtils.isEmpty(injectJs)) {
            view?.evaluateJavascript(injectJs, null)
        }
    }

    override fun onPageStarted2(view: WebView, url: String?, favicon: Bitmap?) {
        NewNavigation = false

        // Each page start replaces the tracker, which is then stopped in onPageFinished2 or
        // aborted in onPause.
        latencyTracker = FirebaseLatencyTracker("Web View Screen")
        setTitle("")
        currentWebViewFragment?.showProgressBar()
    }

    /**
     * Pending only while a UrlTransformerWebView has a rewrite target that differs from newUrl,
     * otherwise the target is cleared. Example: with updatingUrl=B, finishing A returns true, and
     * finishing B clears it and returns false.
     */
    fun isUrlUpdatePending(webView: WebView?, newUrl: String?): Boolean {
        if (webView is UrlTransformerWebView && !TextUtils.isEmpty(webView.updatingUrl)
            && newUrl != webView.updatingUrl) {
            return true
        } else if (webView is UrlTransformerWebView) {
            webView.updatingUrl = ""
            return false
        } else {
            return false
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the additional-info flow before ppchange3, including by going to the background,
        // signs the user out.
        if (startingUrlType == StartingUrlType.ADDITIONAL_INFO && !ppChangeReached) {
            GMTokenManager.INSTANCE.signOut()
        }
        latencyTracker?.abort()
    }

    /**
     * Search started from here is limited to the shop given in the shop_url extra and starts from
     * the session's current search settings.
     */
    override fun createSearchIntent(): Intent {
        val session = App.get().userSession
        val searchSettings = SearchSettings(session.createSearchSettings())
        searchSettings.shopUrl = shopUrl
        return SearchIntent.Builder()
            .withSearchSettings(searchSettings)
            .createIntentFor(this, SearchMode.IN_SHOP,
                SearchSuggestActivity::class.java)
    }

    lateinit var actionBarBinding: ActionbarWebviewBinding

    override fun createActionBarView(contentView: ViewGroup?): View {
        var inflationResult = DataBindingUtil.inflate<ActionbarWebviewBinding>(layoutInflater,
            R.layout.actionbar_webview, contentView, false)
        actionBarBinding = inflationResult

        // When the build strategy shows the top-right icon, a tap calls openInChrome on the
        // fragment current at that moment.
        CurrentBuildStrategy.getStrategy().showCampaignIcon(actionBarBinding.actionbarTopRightImage,
            View.OnClickListener {
                val currentWebViewFragment = currentWebViewFragment
                currentWebViewFragment?.openInChrome()
            })
        return actionBarBinding.root
    }

    companion object

}
