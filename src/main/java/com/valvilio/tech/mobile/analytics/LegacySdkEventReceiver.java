/*
 * Translates broadcasts from an older SDK, sent through LocalBroadcastManager, into analytics
 * events and stored user state. register subscribes this receiver to eleven fixed actions.
 * onReceive switches on the action and sends Event objects with event-specific data maps. It also
 * writes login, logout, user id or pending push data into the shared LocalCache. A push
 * notification gets a tracking id derived from its extras, using a SHA-256 hash when only text is
 * available. That id is sent at once while the app is in the foreground and is otherwise parked in
 * LocalCache. Nothing arrives until register has been called with a Context.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class LegacySdkEventReceiver extends BroadcastReceiver {

    /**
     * Store shared with the rest of the analytics code; every write here goes through an Editor
     * batch that is applied within the same case.
     */
    private final LocalCache localCache;
    /**
     * Default-tag logger, used only to report a missing SHA-256 algorithm at debug level, so that
     * report appears only while Logger debug output is enabled.
     */
    private final Logger logger = new Logger();

    LegacySdkEventReceiver(final LocalCache localCache) {
        this.localCache = localCache;
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent in-process through
     * the same manager reach onReceive, not system-wide broadcasts with these actions.
     */
    void register(final Context context) {
        IntentFilter intentFilter = new IntentFilter();

        // Each action string must match a case label in onReceive exactly; an action added here
        // without a matching case is received and ignored.
        intentFilter.addAction("com.valvilio.esd.sdk.events.user.login");
        intentFilter.addAction("com.valvilio.esd.sdk.events.user.easyid");
        intentFilter.addAction("com.valvilio.esd.sdk.events.user.logout");
        intentFilter.addAction("com.valvilio.esd.sdk.events.push.notify");
        intentFilter.addAction("com.valvilio.esd.sdk.events.discover.visitpreview");
        intentFilter.addAction("com.valvilio.esd.sdk.events.discover.redirectpreview");
        intentFilter.addAction("com.valvilio.esd.sdk.events.discover.showmorepreview");
        intentFilter.addAction("com.valvilio.esd.sdk.events.discover.tappreview");
        intentFilter.addAction("com.valvilio.esd.sdk.events.discover.visitpage");
        intentFilter.addAction("com.valvilio.esd.sdk.events.discover.redirectpage");
        intentFilter.addAction("com.valvilio.esd.sdk.events.discover.tappage");

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // A switch on a null String throws NullPointerException, so an Intent without an action is
        // dropped first.
        if (intentAction == null) {
            return;
        }
        switch (intentAction) {
            case "com.valvilio.esd.sdk.events.user.login":
                // Login state and method are written in one batch before the event is sent; a
                // missing loginMethod extra stores null.
                localCache
                        .edit()
                        .setLoggedIn(true)
                        .setLoginMethod(intent.getStringExtra("loginMethod"))
                        .apply();

                new Event("_rem_login", null).send();
                break;
            case "com.valvilio.esd.sdk.events.user.easyid":
                // A missing easyid extra stores null, which SharedPreferences treats as removing
                // the userId key.
                localCache.edit().setUserId(intent.getStringExtra("easyid")).apply();
                break;
            case "com.valvilio.esd.sdk.events.user.logout":
                // Logout clears the login method and stores the logout method before the
                // _rem_logout event is created, while userId is still in the cache.
                localCache
                        .edit()
                        .setLoggedIn(false)
                        .setLoginMethod(null)
                        .setLogoutMethod(intent.getStringExtra("logoutMethod"))
                        .apply();

                new Event("_rem_logout", null).send();
                // The user id stays stored until send() has returned and is cleared afterwards in
                // a second edit.
                localCache.edit().setUserId(null).apply();
                break;
            case "com.valvilio.esd.sdk.events.push.notify":
                String trackingId = null;
                // Sources are tried in a fixed priority: rid, then notification_id, then a hash of
                // message, then a hash of title. For example, an intent with rid "42" and a
                // message yields "rid:42" and ignores the message.
                if (intent.hasExtra("rid")) {
                    trackingId = "rid:" + intent.getStringExtra("rid");
                } else if (intent.hasExtra("notification_id")) {
                    trackingId = "nid:" + intent.getStringExtra("notification_id");
                } else if (intent.hasExtra("message")) {
                    // Text sources are not used directly; their 64-character SHA-256 hex digest
                    // follows the msg: prefix, which message and title share.
                    String hash = sha256Hex(intent.getStringExtra("message"));
                    if (hash != null) {
                        trackingId = "msg:" + hash;
                    }
                } else {
                    // Reached when rid, notification_id and message are all absent. If title is
                    // absent too, getStringExtra returns null, sha256Hex returns null and the
                    // notification is dropped below.
                    String hash = sha256Hex(intent.getStringExtra("title"));
                    if (hash != null) {
                        trackingId = "msg:" + hash;
                    }
                }
                // trackingId stays null when the chosen text was missing or SHA-256 could not be
                // loaded; returning ends onReceive without sending or caching anything.
                if (trackingId == null) {
                    return;
                }
                Map<String, Object> data = new HashMap<>();
                data.put("tracking_id", trackingId);
                // send right away, otherwise keep it in the local cache
                if (AnalyticsManager.getInstance().getActivityLifecycleObserver().isInForeground()) {
                    new Event("_rem_push_notify", data).send();
                } else {
                    // Only one pending notification is kept: the JSON of the data map, e.g.
                    // {"tracking_id":"nid:7"}, overwrites any earlier value under
                    // push_notification.
                    localCache
                            .edit()
                            .setPushNotification(new Gson().toJson(data))
                            .apply();
                }

                break;

            case "com.valvilio.esd.sdk.events.discover.visitpreview":
                // Visit and show-more events carry no data map.
                new Event("_rem_discover_discoverpreview_visit", null).send();
                break;
            case "com.valvilio.esd.sdk.events.discover.redirectpreview":
                // Extras are copied only when present, so the map may be empty but is never null;
                // redirect events take prApp and prStoreUrl.
                Map<String, Object> redirectPreviewMap = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    redirectPreviewMap.put("prApp", intent.getStringExtra("prApp"));
                }
                if (intent.hasExtra("prStoreUrl")) {
                    redirectPreviewMap.put("prStoreUrl", intent.getStringExtra("prStoreUrl"));
                }
                new Event("_rem_discover_discoverpreview_redirect", redirectPreviewMap).send();
                break;
            case "com.valvilio.esd.sdk.events.discover.showmorepreview":
                new Event("_rem_discover_discoverpreview_showmore", null).send();
                break;
            case "com.valvilio.esd.sdk.events.discover.tappreview":
                // Tap events carry only prApp, and an intent without it sends an empty map.
                Map<String, Object> tapPreviewMap = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    tapPreviewMap.put("prApp", intent.getStringExtra("prApp"));
                }
                new Event("_rem_discover_discoverpreview_tap", tapPreviewMap).send();
                break;
            // Page events mirror the preview cases above, under _rem_discover_discoverpage_ names.
            case "com.valvilio.esd.sdk.events.discover.redirectpage":
                Map<String, Object> redirectPageMap = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    redirectPageMap.put("prApp", intent.getStringExtra("prApp"));
                }
                if (intent.hasExtra("prStoreUrl")) {
                    redirectPageMap.put("prStoreUrl", intent.getStringExtra("prStoreUrl"));
                }
                new Event("_rem_discover_discoverpage_redirect", redirectPageMap).send();
                break;
            case "com.valvilio.esd.sdk.events.discover.visitpage":
                new Event("_rem_discover_discoverpage_visit", null).send();
                break;
            case "com.valvilio.esd.sdk.events.discover.tappage":
                Map<String, Object> tapPageMap = new HashMap<>();
                if (intent.hasExtra("prApp")) {
                    tapPageMap.put("prApp", intent.getStringExtra("prApp"));
                }
                new Event("_rem_discover_discoverpage_tap", tapPageMap).send();
                break;

        }
    }

    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 bytes of toDigest, or null for null input or
     * a missing algorithm. Each byte is masked with 0xff so it is read unsigned. A one-digit
     * result gets a leading zero, so byte 10 becomes "0a" and byte -1 becomes "ff", giving exactly
     * 64 characters.
     */
    @SuppressFBWarnings("BAD_HEXA_CONVERSION")
    @Nullable
    private String sha256Hex(String toDigest) {
        if (toDigest == null) {
            return null;
        }

        try {
            MessageDigest hash = MessageDigest.getInstance("SHA-256");
            byte[] rawHash = hash.digest(toDigest.getBytes(Charset.forName("utf-8")));

            // convert to hex
            StringBuilder hexString = new StringBuilder();
            for (byte b : rawHash) {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            logger.debug(e, "SHA-256 not available, aborting hash");
            return null;
        }
    }
}
