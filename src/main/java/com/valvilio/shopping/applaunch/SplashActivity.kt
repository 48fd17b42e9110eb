/*
 * Launch screen that loads the mall configuration, applies it and then routes to the welcome or
 * home screen, passing on any deep link intent. On a fresh install it sets the marketplace through
 * an inline listener that may ask for fine location first; otherwise it fetches the config with
 * the activity itself as listener. Either success path runs applyMallConfig, which starts the
 * category job, preloads the home web view and resets the user session. A category-search deep
 * link defers navigation until CategoryJobService answers through a ResultReceiver, so the flag
 * that applyMallConfig sets must be read only after it runs. Rooted devices first see a one-time
 * fatal error dialog, and a config error leads to FailActivity.
 */
package com.valvilio.shopping.applaunch

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valvilio.shopping.App
import com.valvilio.shopping.category.CategoryJobService
import com.valvilio.shopping.common.GMErrorUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.InstallStatusManager
import com.valvilio.shopping.common.PermissionUtils
import com.valvilio.shopping.common.listeners.MallConfigUpdateListener
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker
import com.valvilio.shopping.guest.GuestCookieManager
import com.valvilio.shopping.home.HomeActivity
import com.valvilio.shopping.memberservice.GMTokenManager
import com.valvilio.shopping.notification.PushNotificationManager
import com.valvilio.shopping.notification.PushService
import com.valvilio.shopping.webview.PreloadWebViewManager
import io.fabric.sdk.android.services.common.CommonUtils
import jp.co.valvilio.api.APIEnvConfig
import jp.co.valvilio.api.globalmall.model.GMMallConfig
import jp.co.valvilio.api.globalmall.utils.LangUtils

class SplashActivity : Activity(), ActivityCompat.OnRequestPermissionsResultCallback, MallConfigUpdateListener {

    companion object {
        private var versionCodeKey = "version_code"
        private var rootedDialogKey = "KEY_SHOULD_DISPLAY_ROOTED_DIALOG"
        private var defaultVersionCode = -1

        /**
         * Request code matched in onRequestPermissionsResult.
         */
        private val PERMISSION_REQUEST_LOCATION = 1

        /**
         * If the mall's cookie domain still holds a cookie containing _mall_session, a non-fatal
         * error is reported and the member is signed out; no cookie, or one without that name,
         * leaves the session alone.
         */
        private fun logoutIfSessionCookie(config: GMMallConfig) {
            val cookieManager = App.get().cookieManager
            val uri = config.mall.buildUri(true).build()
            var cookie = cookieManager.getCookie(uri.authority)

            if (!TextUtils.isEmpty(cookie)) {
                if (cookie.contains("_mall_session")) {
                    NonFatalErrorTracker.reportTicket(NonFatalErrorTracker.Ticket.MIA5330)
                    GMTokenManager.INSTANCE.signOut()
                }
            }
        }
    }

    /**
     * Stays null when the launch intent carried neither deep link extra.
     */
    private var deepLinkIntent: Intent? = null
    private val viewModel = SplashViewModel()
    /**
     * Set in startCategoryJobService; while true, the config and permission paths skip
     * navigateToNextScreen and the job's result callback navigates instead.
     */
    private var isCategorySearchDeepLink = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (viewModel.hasDeepLink(intent)) {
            // keep the deep link intent to pass it on to the next screen
            deepLinkIntent = intent
        }

        // The dialog appears only on rooted devices where it was never dismissed, and config
        // loading waits for the tap, so later launches on the same device go straight to
        // setupMallConfig.
        if (CommonUtils.isRooted(this) && shouldDisplayRootedDialog()) {
            GMErrorUtils.showFatalError(this, DialogInterface.OnClickListener { _, _ ->
                markRootedDialogShown()
                setupMallConfig()
            })

        } else {
            setupMallConfig()
        }
    }

    override fun onStart() {
        super.onStart()

        val pref = getSharedPreferences("mall_config_file", Context.MODE_PRIVATE)
        val savedVersionCode = pref.getInt(versionCodeKey, defaultVersionCode)
        // Writes the literal 1014 whenever the saved code differs, including the first launch when
        // the -1 default comes back.
        if (1014 != savedVersionCode) {
            pref.edit().putInt(versionCodeKey, 1014).apply()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener that fetchMallConfig(this) registered, once the activity is
        // destroyed.
        MallConfigManager.INSTANCE.clearListener()
    }

    private fun setupMallConfig() {
        if (InstallStatusManager.INSTANCE.isFreshInstall()) {
            // A fresh install gets its own listener so that location permission can be asked for
            // before leaving the screen.
            MallConfigManager.INSTANCE.setMarketplace("gs",
                object : MallConfigUpdateListener {
                override fun onMallConfigUpdated(config: GMMallConfig) {
                    applyMallConfig(config)
                    val context: Context = this@SplashActivity
                    // With permission already granted, updates start and navigation happens at
                    // once; otherwise navigation waits for onRequestPermissionsResult.
                    if (PermissionUtils.hasFineLocation(context)) {
                        LocationManager.startLocationUpdates(context)
                        if (!isCategorySearchDeepLink) {
                            navigateToNextScreen(context)
                        }
                    } else {
                        PermissionUtils.requestPermission(
                            this@SplashActivity, Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_LOCATION)
                    }
                }

                override fun onMallConfigError(error: GMServerError) {
                    this@SplashActivity.onMallConfigError(error)
                }
            })
        } else {
            MallConfigManager.INSTANCE.fetchMallConfig(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_LOCATION -> {
                if (PermissionUtils.isGranted(grantResults)) {
                    LocationManager.startLocationUpdates(this)
                }
                // Navigation goes ahead whether the user grants or denies; a denial only means no
                // location updates.
                if (!isCategorySearchDeepLink) {
                    navigateToNextScreen(this)
                }
            }
        }
    }

    private fun navigateToNextScreen(context: Context) {
        // A missing currency or country sends the user to WelcomeActivity; otherwise HomeActivity
        // opens, and both receive deepLinkIntent, which may be null.
        if (MallConfigManager.INSTANCE.isCurrencyOrCountryMissing()) {
            WelcomeActivity.start(context, deepLinkIntent)
        } else {
            HomeActivity.start(context, deepLinkIntent)
        }
    }

    private fun preloadHomeWebView() {
        // Posting defers the preload until after the current message on this thread has finished,
        // so the config callback completes first.
        Handler().post({
            PreloadWebViewManager.INSTANCE.preload(this)
        })
    }

    private fun shouldDisplayRootedDialog(): Boolean {
        val pref = App.get().pref
        // Defaults to true, so the dialog keeps showing until markRootedDialogShown stores false.
        return pref.getBoolean(rootedDialogKey, true)
    }

    private fun markRootedDialogShown() {
        val pref = App.get().pref
        pref.edit().putBoolean(rootedDialogKey, false).apply()
    }

    /**
     * Runs on every successful config load, so the guest cookie refresh, the Adjust event and the
     * session reset happen once per pass through this screen.
     */
    private fun initializeUserSession(config: GMMallConfig) {
        GuestCookieManager.refreshGuestCookie(false)
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        App.get().userSession.reset()

        handleLanguageChange()
        logoutIfSessionCookie(config)
        viewModel.updateVisualAssets(this, config.customVisualAssets)
    }

    override fun onMallConfigUpdated(config: GMMallConfig) {
        // Skips all work when the config arrives after the activity has started to close.
        if (!isFinishing) {
            applyMallConfig(config)
            if (!isCategorySearchDeepLink) {
                navigateToNextScreen(this)
            }
        }
    }

    private fun applyMallConfig(config: GMMallConfig) {
        GMUtilsK.setKarteEnabled(config.isKarteEnabled)
        // Must run before the callers check isCategorySearchDeepLink, because this is where that
        // flag is computed.
        startCategoryJobService()
        preloadHomeWebView()
        initializeUserSession(config)
    }

    private fun startCategoryJobService() {
        val serviceIntent = Intent(this, CategoryJobService::class.java)
        // The !! holds because hasDeepLink returns false for a null intent, and && stops there.
        isCategorySearchDeepLink = viewModel.hasDeepLink(deepLinkIntent) && viewModel.isCategorySearchLink(deepLinkIntent!!)
        if (isCategorySearchDeepLink) {
            // Handler() uses the current thread's looper, so onReceiveResult and the navigation it
            // triggers run on that thread.
            val resultReceiver = object : ResultReceiver(Handler()) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                    navigateToNextScreen(this@SplashActivity)
                }
            }
            serviceIntent.putExtra("category_receiver", resultReceiver)
        }
        serviceIntent.putExtra("category_id", 0)
        CategoryJobService.enqueue(this, serviceIntent)
    }

    override fun onMallConfigError(error: GMServerError) {
        if (!isFinishing) {
            // Only errors with a non-zero status code are reported, but every error still leads to
            // FailActivity.
            if (error.statusCode != 0) {
                NonFatalErrorTracker.reportTicket(NonFatalErrorTracker.Ticket.MIA1622)
            }

            val intent = Intent(this@SplashActivity, FailActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            // Finishing removes the splash screen, so Back from FailActivity does not return here.
            finish()
        }
    }

    /*
     * Logic to handle language change.
     * If the device language differs from the last registered one,
     * push notifications are updated for the new language.
     */
    private fun handleLanguageChange() {
        // Sandbox builds skip push registration entirely.
        if (APIEnvConfig.isSandboxEnabled) {
            return
        }

        val langToken = "lang"
        val pref = App.get().pref

        val lastRegisteredLanguage = pref.getString(langToken, "")
        val deviceLanguage = LangUtils.getLanguageSegment()

        // A changed language takes the language-change path instead of a plain device
        // registration, so exactly one of the two push calls runs on each launch.
        if (!TextUtils.equals(lastRegisteredLanguage, deviceLanguage)) {
            // Notification channels exist only from Android 8.0 (API 26), so the channel is
            // created only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PushService.createNotificationChannel(this)
            }
            PushNotificationManager.onDeviceLanguageChange()
        } else {
            PushNotificationManager.registerDevice()
        }
    }
}
