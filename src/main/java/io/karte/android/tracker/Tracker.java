package io.karte.android.tracker;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import io.karte.android.tracker.inappmessaging.InAppMessagingManager;
import io.karte.android.tracker.optout.OptOutConfig;
import io.karte.android.tracker.track.AppProfile;
import io.karte.android.tracker.track.NullTracker;
import io.karte.android.tracker.track.TrackResultHandler;
import io.karte.android.tracker.track.TrackerImpl;
import io.karte.android.tracker.track.TrackerListener;
import io.karte.android.tracker.utilities.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * KARTE Tracker
 */
public abstract class Tracker {
    /**
     * This process-wide registry maps an app key to its tracker. create and trackAll hold its lock
     * while reading or changing it.
     */
    private static final Map<String, Tracker> trackers = new HashMap<>(1);
    /**
     * This is set by the first create call that reaches the registry and is never replaced, so
     * keys registered later never become the default.
     */
    private static String defaultAppKey;
    /**
     * Creates or Gets Tracker connected to KARTE workspace and app.
     *
     * @param context android context
     * @param appKey  appKey for specifying KARTE workspace and app.
     * @return created or inited tracker
     */
    public static Tracker create(Context context,
                                 String appKey) {
        return createTracker(context, appKey, null);
    }
    public static Tracker create(Context context,
                                 String appKey,
                                 TrackerConfig config) {
        return createTracker(context, appKey, config);
    }
    /**
     * When context or appKey is null, the API level is below 19, or the application context is not
     * an Application, a NullTracker is returned and nothing is registered.
     */
    private static Tracker createTracker(Context context,
                                         String appKey,
                                         TrackerConfig config) {
        if (context == null || appKey == null) {
            KRLog.warn("Karte.Tracker", "Deactivated tracker. Check values context: "
                    + context + ", key: " + appKey);
            return new NullTracker();
        }
        if (Build.VERSION.SDK_INT < 19) {
            KRLog.warn("Karte.Tracker", "Deactivated tracker. KARTE SDK supports os version 19 or higher. check os version: " + Build.VERSION.SDK_INT);
            return new NullTracker();
        }
        final Context appContext = context.getApplicationContext();
        if (!(appContext instanceof Application)) {
            KRLog.error("Karte.Tracker", "Application context is not an Application instance.");
            return new NullTracker();
        }
        // Without an explicit config, settings come from the manifest meta-data.
        if (config == null) {
            config = TrackerConfig.fromContext(context);
        }
        final Application app = (Application) appContext;
        final SharedPreferences dataPreferences = Utils.getDataPreferences(app, appKey);
        final OptOutConfig optOutConfig = new OptOutConfig(dataPreferences, config);
        // An existing TrackerImpl is kept, and the new config ignored, unless dry run or opt-out
        // now applies, in which case a NullTracker replaces it. With dry run or opt-out, an
        // existing NullTracker is kept as is. Otherwise a new TrackerImpl replaces any
        // NullTracker.
        synchronized (trackers) {
            Tracker tracker = trackers.get(appKey);
            if (tracker instanceof TrackerImpl) {
                if (config.isDryRun() || optOutConfig.isOptOut()) {
                    tracker = new NullTracker(app, appKey, config);
                }
            } else if (config.isDryRun() || optOutConfig.isOptOut()) {
                if (tracker == null) {
                    tracker = new NullTracker(app, appKey, config);
                }
            } else {
                tracker = new TrackerImpl(app, appKey, config);
            }
            // The registry is written on every path, so repeated calls with one key overwrite the
            // same entry.
            trackers.put(appKey, tracker);
            if (defaultAppKey == null) {
                defaultAppKey = appKey;
                KRLog.debug("Karte.Tracker", "Default app key: " + defaultAppKey);
            }
            return tracker;
        }
    }
    /**
     * Gets default instance of the tracker.
     * This method could return a NullTracker instance
     * if Tracker is not initialized in this process.
     * <p>
     * Caution: Make sure to call {@link Tracker#create(Context, String)} or method family before this method is called.
     *
     * @return Tracker object
     */
    public static Tracker getInstance() {
        // Each call here returns a new NullTracker, not a shared one.
        final Tracker tracker;
        synchronized (trackers) {
            if (defaultAppKey == null) {
                return new NullTracker();
            }
            tracker = trackers.get(defaultAppKey);
        }
        if (tracker == null) {
            KRLog.warn("Karte.Tracker", "Default Tracker is not initialized in this process. Make sure to call Tracker.init(Context, String) at first.");
            return new NullTracker();
        }
        return tracker;
    }
    /**
     * Gets default instance of the tracker.
     * This method could return a NullTracker instance
     * if Tracker is not initialized in this process.
     * <p>
     * Caution: Make sure to call {@link Tracker#create(Context, String)} before this method is called.
     *
     * @return Tracker object
     */
    public static Tracker createDefault(Context context) {
        // Before any successful create, defaultAppKey is null, so this logs a warning and returns
        // an unregistered NullTracker.
        return create(context, defaultAppKey);
    }
    /**
     * Gets KARTE app key.
     *
     * @return KARTE app key which specified in {@link Tracker#create(Context, String)} or method family.
     */
    public abstract String getAppKey();
    /**
     * Sends tracking event with eventName and values.
     *
     * @param eventName tracking event name
     * @param values    associate values tracking event
     */
    public abstract void track(String eventName, JSONObject values);
    /**
     * Sends tracking event with eventName.
     *
     * @param eventName tracking event name
     */
    public abstract void track(String eventName);
    /**
     * Sends tracking event with eventName and bundle.
     *
     * @param eventName tracking event name
     * @param bundle    associate values tracking event
     */
    public abstract void track(String eventName, Bundle bundle);
    /**
     * Identifies a visitor with an external ID and a visitor ID.
     *
     * @param eExternalId ID which uniquely identifies a visitor among services.
     * @param visitorId   ID which uniquely identifies a visitor in KARTE.
     */
    public abstract void identify(String eExternalId,
                                  String visitorId);
    /**
     * Register listener for callback functions with dispatched actions.
     *
     * @param listener implemented object for callback of Tracker / InAppMessageTracker
     */
    public abstract void setListener(TrackerListener listener);
    /**
     * Gets visitor id on KARTE.
     *
     * @return visitor id which uniquely identifies a visitor in KARTE service.
     */
    public abstract String getVisitorId();
    public abstract AppProfile getAppProfile();
    public abstract TrackerConfig getTrackerConfig();
    /**
     * Sends tracking event with values.
     *
     * @param values associate values tracking event
     */
    @SuppressWarnings("WeakerAccess")
    public abstract void track(JSONObject values);
    protected abstract void trackInternal(JSONObject values, boolean sleep);
    protected abstract void trackWithHandler(String eventName, JSONObject values, TrackResultHandler handler);
    public abstract InAppMessagingManager getInAppMessagingManager();
    /**
     * Sends the device's new FCM registration token, so KARTE can push to it.
     *
     * @param fcmToken the FCM registration token
     */
    public void trackFcmToken(String fcmToken) {
        final JSONObject values = new JSONObject();
        try {
            values.put("fcm_token", fcmToken);
        } catch (org.json.JSONException ignored) {
            // The key is never null.
        }
        track("fcm_token", values);
    }
    /**
     * Every registered tracker, NullTrackers included, receives the same event object. The
     * registry lock is held throughout, so create blocks until all the trackInternal calls return.
     */
    public static void trackAll(JSONObject event) {
        synchronized (trackers) {
            for (final Tracker tracker : trackers.values()) {
                tracker.trackInternal(event, true);
            }
        }
    }
}
