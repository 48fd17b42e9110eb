package com.valvilio.shopping.common.tracking

import com.valvilio.shopping.App
import com.valvilio.tech.mobile.analytics.Event
import io.karte.android.tracker.Tracker
import org.json.JSONObject

/**
 * The app's link to Karte: creates the tracker (settings from the manifest meta-data) and passes
 * the analytics events on to it. RAT page views ("rat.pv") become Karte "view" events named by
 * their pgn; other "rat." events keep their type; the rest keep their name.
 */
class KarteTrackingService private constructor() {

    var tracker: Tracker? = null
        private set

    fun initTracker() {
        tracker = Tracker.create(App.get().appContext, APP_KEY)
    }

    fun trackEvent(event: Event) {
        val karte = tracker ?: return
        val values = JSONObject(event.data)
        when (val name = event.name.removePrefix(RAT_PREFIX)) {
            "pv" -> karte.track("view", values.put("view_name", values.opt("pgn")))
            else -> karte.track(name, values)
        }
    }

    /**
     * Sets the member's cart count that Karte holds back to zero (on sign-out).
     */
    fun resetBadgeCount() {
        trackEvent(Event("karte-custom-tracking", hashMapOf<String, Any>("member-cart_status" to 0)))
    }

    companion object {
        private const val APP_KEY = "YOUR_KARTE_APP_KEY"
        private const val RAT_PREFIX = "rat."

        val INSTANCE = KarteTrackingService()
    }
}
