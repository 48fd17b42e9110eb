package io.karte.android.tracker.track;

import android.app.Application;
import android.os.Bundle;

import io.karte.android.tracker.KRLog;
import io.karte.android.tracker.Tracker;
import io.karte.android.tracker.TrackerConfig;
import io.karte.android.tracker.inappmessaging.InAppMessagingManager;

import org.json.JSONObject;

/**
 * The tracker used when tracking is off (dry run, opt-out, or missing setup): it sends nothing.
 */
public class NullTracker extends Tracker {
    private final Application app;
    private final String appKey;
    private final TrackerConfig config;

    public NullTracker() {
        this(null, null, new TrackerConfig.Builder().build());
    }

    public NullTracker(Application app, String appKey, TrackerConfig config) {
        this.app = app;
        this.appKey = appKey;
        this.config = config;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public void track(String eventName, JSONObject values) {
        KRLog.debug("Karte.NullTracker", "Not sent: " + eventName);
    }

    @Override
    public void track(String eventName) {
        track(eventName, (JSONObject) null);
    }

    @Override
    public void track(String eventName, Bundle bundle) {
        track(eventName, (JSONObject) null);
    }

    @Override
    public void identify(String eExternalId, String visitorId) {
    }

    @Override
    public void setListener(TrackerListener listener) {
    }

    @Override
    public String getVisitorId() {
        return "";
    }

    @Override
    public AppProfile getAppProfile() {
        return app == null ? null : new AppProfile(app);
    }

    @Override
    public TrackerConfig getTrackerConfig() {
        return config;
    }

    @Override
    public void track(JSONObject values) {
    }

    @Override
    protected void trackInternal(JSONObject values, boolean sleep) {
    }

    @Override
    protected void trackWithHandler(String eventName, JSONObject values,
                                    TrackResultHandler handler) {
        if (handler != null) {
            handler.onComplete(false);
        }
    }

    @Override
    public InAppMessagingManager getInAppMessagingManager() {
        return null;
    }
}
