/*
 * Stand-in for the KARTE SDK's tracker of a switched-off tracking (io.karte.android is not
 * served), which Tracker.create and Tracker.getInstance hand out on dry run, opt-out or missing
 * setup: it sends nothing.
 */
package io.karte.android.tracker.track;

import android.app.Application;
import android.os.Bundle;

import io.karte.android.tracker.KRLog;
import io.karte.android.tracker.Tracker;
import io.karte.android.tracker.TrackerConfig;
import io.karte.android.tracker.inappmessaging.InAppMessagingManager;

import org.json.JSONObject;

public class NullTracker extends Tracker {
    private final String appKey;
    private final TrackerConfig config;

    public NullTracker() {
        this(null, null, new TrackerConfig.Builder().build());
    }

    public NullTracker(Application app, String appKey, TrackerConfig config) {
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
        return null;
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
    }

    @Override
    public InAppMessagingManager getInAppMessagingManager() {
        return null;
    }
}
