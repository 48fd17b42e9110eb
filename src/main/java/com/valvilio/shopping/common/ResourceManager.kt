package com.valvilio.shopping.common

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.google.android.gms.analytics.Tracker
import com.valvilio.shopping.applaunch.session.UserSession
import com.valvilio.shopping.common.tracking.TrackingHelper

import org.greenrobot.eventbus.EventBus

/**
 * Gives callers one interface to the session, request queue, preferences, image cache and loader,
 * cookies and event bus.
 */
interface ResourceManager {
    val userSession: UserSession
    val queue: RequestQueue
    val appContext: Context
    val pref: SharedPreferences
    val imageCache: ImageCache
    val imageLoader: ImageLoader
    val cookieManager: CookieManager
    val eventBus: EventBus
    /** The old tracker of the older screens; set by the old build strategies (GMBuildStrategy). */
    var tracker: TrackingHelper?
    /** The Google Analytics tracker of the old production build strategy; null unless it sets it. */
    var googleAnalyticsTracker: Tracker?
    /** The cookie sync of the old launch screen (SplashScreen). */
    @Suppress("DEPRECATION")
    val cookieSyncManager: CookieSyncManager
        get() = CookieSyncManager.createInstance(appContext)
}
