/*
 * Registers the device for push messages through PushManager and keeps a per-marketplace "new
 * message" flag in the mall config preferences. registerDevice and refreshRegistration both call
 * registerPush with a token chosen by login state: the member auth token, or a fixed guest string.
 * registerPush does nothing in sandbox mode. On success it stores the returned token and the
 * language segment, and on failure it clears the stored language. onDeviceLanguageChange and
 * onStagingSwitch unregister first and then re-register or restart the app, whichever way
 * unregistering ends.
 */
package com.valvilio.shopping.notification

import android.content.Context
import android.text.TextUtils
import com.valvilio.shopping.App
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.guest.GuestCookieManager
import com.valvilio.shopping.memberservice.GMTokenManager
import com.valvilio.shopping.memberservice.auth.AuthUtil
import com.valvilio.tech.mobile.push.PushManager
import jp.co.valvilio.api.APIEnvConfig
import jp.co.valvilio.api.globalmall.utils.LangUtils

/**
 * Perform Push specific operations: Register, Refresh, Restart...etc.
 */
object PushNotificationManager {

    /**
     * Written only by the registration success callback, so it stays empty until some registration
     * succeeds in this process.
     */
    var registeredToken: String = ""
        private set


    /**
     * Push token for current user, either member or guest.
     *
     * @return The push token of a current user
     */
    private fun getRaeToken(): String {
        // Assumes a non-null auth token while logged in; a null token throws NullPointerException
        // here because of the !! operator.
        return if (AuthUtil.isLoggedIn()) {
            GMTokenManager.INSTANCE.authToken!!
        } else {
            "YOUR_GUEST_RAE_TOKEN"
        }
    }

    /** The push token of the current user, for the old settings screen (BaseSettingsFragment). */
    val raeToken: String
        @JvmName("currentRaeToken") get() = getRaeToken()

    private fun registerPush(currentRaeToken: String) {
        // In sandbox mode nothing is registered and neither callback runs, so registeredToken and
        // the stored "lang" are left as they were.
        if (APIEnvConfig.sandboxEnabled) return

        val params = HashMap<String, String>()
        params["lang"] = LangUtils.getLanguageSegment()
        val successCallback = PushManager.PushRegistrationListener { token ->
            registeredToken = token
            // Records the language the registration was made with; the failure callback writes
            // null under the same key, as onDeviceLanguageChange does before it re-registers.
            App.get().pref.edit().putString("lang", LangUtils.getLanguageSegment()).apply()
        }
        val failCallback = PushManager.PushErrorListener {
            App.get().pref.edit().putString("lang", null).apply()
        }
        if (AuthUtil.isLoggedIn()) {
            PushManager.getInstance().register(currentRaeToken, params, successCallback, failCallback)
        } else {
            // Guest registration also needs the mall UUID; when it is null no register call is
            // made, so no callback runs and nothing is updated.
            val mallUUID = GuestCookieManager.mallUUID
            if (mallUUID != null) {
                PushManager.getInstance().register(
                    currentRaeToken,
                    mallUUID,
                    params,
                    successCallback,
                    failCallback
                )
            }
        }
    }

    /**
     * True only when the stored value equals "notification_status_new". A missing key falls back
     * to the read value, so a marketplace that was never written reads as false. The key uses the
     * marketplace ID in upper case under the device locale, so ID "us" gives
     * notification_status_US.
     */
    fun isNewMessageArrived(context: Context): Boolean {
        val sharedPrefStandard = GMUtils.getMallConfigPrefs(context)
        return TextUtils.equals(
            sharedPrefStandard
                .getString(
                    "notification_status_" + GMUtils.getCurrentMarketPlaceID().uppercase(java.util.Locale.getDefault()),
                    "notification_status_read"
                ),
            "notification_status_new"
        )
    }

    /**
     * Writes the read value under the same per-marketplace key that isNewMessageArrived checks.
     */
    fun setAllMessagesRead(context: Context) {
        val sharedPrefStandard = GMUtils.getMallConfigPrefs(context)
        sharedPrefStandard.edit()
            .putString(
                "notification_status_" + GMUtils.getCurrentMarketPlaceID().uppercase(java.util.Locale.getDefault()),
                "notification_status_read"
            )
            .apply()
    }

    /**
     * Called by PushService after it posts a notification, which makes isNewMessageArrived return
     * true for the current marketplace.
     */
    fun setNewMessageArrived(context: Context) {
        val sharedPrefStandard = GMUtils.getMallConfigPrefs(context)
        sharedPrefStandard.edit()
            .putString(
                "notification_status_" + GMUtils.getCurrentMarketPlaceID().uppercase(java.util.Locale.getDefault()),
                "notification_status_new"
            )
            .apply()
    }

    fun registerDevice() {
        registerPush(getRaeToken())
    }

    fun refreshRegistration() {
        registerPush(getRaeToken())
    }

    /**
     * Clears the stored language before unregistering, so it stays null until a new registration
     * succeeds.
     */
    fun onDeviceLanguageChange() {
        if (APIEnvConfig.sandboxEnabled) return

        App.get().pref.edit().putString("lang", null).apply()

        // Both callbacks register again, so a new registration in the current language is
        // attempted whether or not unregistering succeeded.
        PushManager.getInstance().unregister(
            getRaeToken(),
            PushManager.PushUnregistrationListener {
                registerPush(getRaeToken())
            },
            PushManager.PushErrorListener {
                registerPush(getRaeToken())
            }
        )
    }

    /**
     * The restart is deferred until unregistering ends, with success or error. In sandbox mode
     * nothing was registered, so the app restarts at once.
     */
    fun onStagingSwitch(context: Context) {
        if (!APIEnvConfig.sandboxEnabled) {
            PushManager.getInstance().unregister(
                getRaeToken(),
                PushManager.PushUnregistrationListener {
                    GMUtils.restartApplication(context)
                },
                PushManager.PushErrorListener {
                    GMUtils.restartApplication(context)
                }
            )
        } else GMUtils.restartApplication(context)
    }

}
