/*
 * Sets up the app-wide services when the process starts and hands them to the rest of the app
 * through the ResourceManager interface. Most shared objects are created lazily on first use, but
 * the request queue is built eagerly in onCreate. onCreate runs its steps in a fixed order: it
 * loads the API domain and sets the sandbox flag first, because the network stack and the ping URL
 * both read that flag. It then restores cookies and starts the ping, attribution, fingerprint,
 * token and tracking clients. The companion object keeps the single instance for static access,
 * and tests can replace it.
 */
package com.valvilio.shopping

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.webkit.CookieManager
import androidx.annotation.VisibleForTesting
import androidx.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.bridge.AdjustBridge
import com.android.volley.RequestQueue
import com.android.volley.ResponseDelivery
import com.android.volley.toolbox.ImageLoader
import com.github.ajalt.reprint.core.Reprint
import com.valvilio.shopping.applaunch.LocationManager
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy
import com.valvilio.shopping.applaunch.session.UserSession
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.ImageCache
import com.valvilio.shopping.common.InstallStatusManager
import com.valvilio.shopping.common.ResourceManager
import com.valvilio.shopping.common.androtils.NetworkUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.CrashlyticsRGRLogResponseDelivery
import com.valvilio.shopping.common.tracking.KarteTrackingService
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.tracking.TrackingHelper
import com.valvilio.shopping.common.tracking.adjust.CustomActivityLifecycleCallbacks
import com.valvilio.shopping.guest.GuestCookieManager
import com.valvilio.shopping.memberservice.GMTokenManager
import jp.co.valvilio.api.APIEnvConfig
import jp.co.valvilio.api.common.ExtendedNetwork
import jp.co.valvilio.api.globalmall.RaeDomain
import jp.co.valvilio.api.globalmall.RaeDomainManager
import jp.co.valvilio.api.globalmall.model.WebSession
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession
import jp.co.valvilio.sdtd.ping.PingClient
import jp.co.valvilio.sdtd.ping.PingManager
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.AnkoLogger

class App : Application(), ResourceManager, AnkoLogger {
    override val imageCache: ImageCache by lazy {
        @Suppress("MagicNumber")
        ImageCache(this, "images", 25, (50 * 1024 * 1024).toLong())
    }

    /**
     * Reads queue, so touching imageLoader before initRequestQueue has run throws, because the
     * lateinit requestQueue is not yet assigned.
     */
    override val imageLoader: ImageLoader by lazy {
        ImageLoader(queue, imageCache)
    }

    override val userSession: UserSession by lazy {
        UserSession()
    }

    /**
     * Cookies are accepted from the first access onward; in onCreate that first access is
     * RGMWebCartSession.setUidCookie.
     */
    override val cookieManager: CookieManager by lazy {
        CookieManager.getInstance().apply { setAcceptCookie(true) }
    }

    override val eventBus: EventBus by lazy {
        EventBus.getDefault()
    }

    override val appContext: Context by lazy {
        applicationContext
    }

    override val pref: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(this)
    }

    override var tracker: TrackingHelper? = null

    override var googleAnalyticsTracker: com.google.android.gms.analytics.Tracker? = null

    private lateinit var requestQueue: RequestQueue

    /**
     * Throws UninitializedPropertyAccessException if read before onCreate has built the queue.
     */
    override val queue: RequestQueue
        get() = requestQueue

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that any component started later in onCreate can already reach this
        // instance through App.get().
        sInstance = this

        RaeDomainManager.loadDomain(this)
        // Must be before initializing RequestQueue (inside #ExtendedNetwork)
        APIEnvConfig.isSandboxEnabled = RaeDomainManager.env == RaeDomain.STG

        // The proxy is set only for the STG domain, before any network stack exists.
        if (APIEnvConfig.isSandboxEnabled) {
            NetworkUtils.setProxy(this)
        }

        initRequestQueue()
        MallConfigManager.INSTANCE.init(this)

        // Passes 0 when no confirmation time has been stored yet.
        WebSession.saveCookiePolicyConfirmedTime(
            null,
            pref.getLong("cookie_policy_confirmed_time", 0)
        )

        RGMWebCartSession.setUidCookie(cookieManager)
        GuestCookieManager.loadCookies()

        LocationManager.initialize(this)

        CurrentBuildStrategy.getStrategy().enableWebDebugging(this)

        initPingClient()
        initAdjust()

        Reprint.initialize(this)

        InstallStatusManager.INSTANCE.initialize(this)
        GMTokenManager.INSTANCE.initialize(this)

        initTracking()

        if (Log.isLoggable(loggerTag, Log.INFO))
            Log.i(
                loggerTag,
                "onCreate: InstallStatusManager.INSTANCE.getInstallStatus()="
                        + InstallStatusManager.INSTANCE.installStatus.name
            )

        // Only an upgrade clears the cached mall config; a fresh install or a normal launch keeps
        // it.
        if (InstallStatusManager.INSTANCE.installStatus === InstallStatusManager.InstallStatus.UPGRADE)
            clearMallConfigPrefs()
    }

    private fun initRequestQueue() {
        val networkStack = createNetwork()
        val cache = NetworkUtils.createDefaultCache(this)
        val rgrDelivery = createResponseDelivery()
        // Volley takes the cache, the network, the dispatcher thread count (4 here) and the
        // delivery; start() launches the dispatchers, so requests can be queued straight away.
        requestQueue =
            RequestQueue(cache, networkStack, 4, rgrDelivery).apply {
                start()
            }
    }

    private fun initTracking() {
        // Sign-in status is tracked only when Karte is enabled, right after its tracker starts.
        if (GMUtilsK.isKarteEnabled()) {
            KarteTrackingService.INSTANCE.initTracker()
            RATService.trackSignInStatus()
        }
    }

    /**
     * Clears the shared preferences linked to MallConfig after an app upgrade.
     */
    private fun clearMallConfigPrefs() {
        if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, "cleanSharedPrefs: status clearing...")

        // Only these four keys are removed, and apply() writes them asynchronously; any other key
        // in "mall_config_file" stays.
        val mallConfigPrefs = getSharedPreferences("mall_config_file", Context.MODE_PRIVATE)

        with(mallConfigPrefs.edit()) {
            remove("mall_config")
            remove("supported_malls")
            remove("shipping_location_tree")
            remove("category_tree")
            apply()
        }
    }

    @Suppress("MagicNumber")
    private fun initPingClient() {
        // The URL depends on the sandbox flag, so this must run after onCreate sets it: STG gets
        // the /stg/ping endpoint.
        val pingClient = PingClient.Builder(this)
            .setApplicationId("YOUR_PING_APP_ID")
            .setVersion("11.15.0")
            .setUrl(
                if (APIEnvConfig.isSandboxEnabled)
                    "https://api.mall.example/stg/ping"
                else
                    "https://api.mall.example/ping"
            ).build()

        PingManager.initialize2(this)
        PingManager.setDebug(APIEnvConfig.isSandboxEnabled)
        // The client is attached only after initialize2 and setDebug, which makes instance usable.
        PingManager.instance.setPingClient(pingClient)
    }

    private fun initAdjust() {
        val appToken : String = "YOUR_ADJUST_APP_TOKEN"
        // Release builds report to production and every other build to sandbox; verbose logging is
        // added only for develop builds.
        val environment = if (CurrentBuildStrategy.getStrategy().isRelease()) AdjustConfig.ENVIRONMENT_PRODUCTION
        else AdjustConfig.ENVIRONMENT_SANDBOX

        val config = AdjustConfig(this, appToken, environment)

        if (CurrentBuildStrategy.getStrategy().isDevelop()) config.setLogLevel(LogLevel.VERBOSE)

        Adjust.onCreate(config)

        AdjustBridge.setApplicationContext(this)
        // Registered after Adjust.onCreate, so the callbacks start only once the config is in
        // place.
        registerActivityLifecycleCallbacks(CustomActivityLifecycleCallbacks())
    }

    /**
     * Wraps Volley's default delivery so that every response still reaches it through the
     * Crashlytics logging layer.
     */
    private fun createResponseDelivery(): ResponseDelivery {
        val defaultDelivery = NetworkUtils.getDefaultResponseDelivery()
        return CrashlyticsRGRLogResponseDelivery(defaultDelivery)
    }

    /**
     * Uses two stacks only in sandbox and only when createHttpClientStack returns one; otherwise,
     * such as in production or when the stack is null, it uses the HurlStack with the app's user
     * agent.
     */
    private fun createNetwork(): ExtendedNetwork {
        val hurlStack = NetworkUtils.createHurlStack(this)
        if (APIEnvConfig.isSandboxEnabled) {
            // In sandbox, use an HttpClientStack as well when one is available
            val httpClientStack = NetworkUtils.createHttpClientStack(this)
            if (httpClientStack != null) {
                return ExtendedNetwork(hurlStack, httpClientStack)
            }
        }
        return ExtendedNetwork(hurlStack, NetworkUtils.getUserAgent(this))
    }

    companion object {
        /**
         * Calling get() before onCreate or set() has assigned this throws.
         */
        private lateinit var sInstance: ResourceManager

        @JvmStatic
        fun get(): ResourceManager = sInstance

        /**
         * Tests can swap in any ResourceManager; later calls to get() return it until onCreate
         * runs again.
         */
        @VisibleForTesting
        fun set(application: ResourceManager) {
            sInstance = application
        }
    }
}
