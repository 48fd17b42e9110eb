/*
 * Stand-in for the KARTE SDK's working tracker (io.karte.android is not served), made by
 * Tracker.create: posts each event, with the visitor and app, to the config's track endpoint on
 * one background thread, in the order tracked. In-app messages, push-open tracking and response
 * listeners, which nothing here calls for, are not part of it.
 */
package io.karte.android.tracker.track;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import io.karte.android.tracker.KRLog;
import io.karte.android.tracker.Tracker;
import io.karte.android.tracker.TrackerConfig;
import io.karte.android.tracker.inappmessaging.InAppMessagingManager;
import io.karte.android.tracker.utilities.JSONMapper;
import io.karte.android.tracker.utilities.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerImpl extends Tracker {
    private static final String TAG = "Karte.TrackerImpl";
    private static final String KEY_VISITOR_ID = "visitor_id";

    private final String appKey;
    private final TrackerConfig config;
    private final SharedPreferences preferences;
    private final AppProfile appProfile;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TrackerImpl(Application app, String appKey, TrackerConfig config) {
        this.appKey = appKey;
        this.config = config;
        preferences = Utils.getDataPreferences(app, appKey);
        appProfile = new AppProfile(app);
        if (config.isFCMTokenResend()) {
            FcmToken.fetchToken(token -> {
                if (token != null) {
                    trackFcmToken(token);
                }
            });
        }
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public void track(String eventName, JSONObject values) {
        trackWithHandler(eventName, values, null);
    }

    @Override
    public void track(String eventName) {
        trackWithHandler(eventName, null, null);
    }

    @Override
    public void track(String eventName, Bundle bundle) {
        trackWithHandler(eventName, JSONMapper.toJson(bundle), null);
    }

    @Override
    public void track(JSONObject values) {
        trackInternal(values, false);
    }

    @Override
    public void identify(String eExternalId, String visitorId) {
        if (visitorId != null && !visitorId.isEmpty()) {
            preferences.edit().putString(KEY_VISITOR_ID, visitorId).apply();
        }
        JSONObject values = new JSONObject();
        try {
            values.put("user_id", eExternalId);
        } catch (JSONException ignored) {
            // The key is never null.
        }
        track("identify", values);
    }

    @Override
    public void setListener(TrackerListener listener) {
    }

    /**
     * Made once and kept in the tracker's data preferences.
     */
    @Override
    public synchronized String getVisitorId() {
        String visitorId = preferences.getString(KEY_VISITOR_ID, null);
        if (visitorId == null) {
            visitorId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_VISITOR_ID, visitorId).apply();
        }
        return visitorId;
    }

    @Override
    public AppProfile getAppProfile() {
        return appProfile;
    }

    @Override
    public TrackerConfig getTrackerConfig() {
        return config;
    }

    @Override
    protected void trackInternal(JSONObject event, boolean sleep) {
        send(event);
    }

    /**
     * The handler is dropped and never called, even when the send fails, unlike the KARTE tracker,
     * which reports each track's result to the handler it is given.
     */
    @Override
    protected void trackWithHandler(String eventName, JSONObject values,
                                    TrackResultHandler handler) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_name", eventName);
            event.put("values", values != null ? values : new JSONObject());
        } catch (JSONException ignored) {
            // The keys are never null.
        }
        send(event);
    }

    /**
     * Gives null here, whereas the KARTE tracker returns its in-app messaging manager, so a caller
     * that uses the result without a null check fails.
     */
    @Override
    public InAppMessagingManager getInAppMessagingManager() {
        return null;
    }

    private void send(final JSONObject event) {
        final String visitorId = getVisitorId();
        executor.execute(() -> {
            try {
                JSONObject body = new JSONObject()
                        .put("keys", new JSONObject().put("visitor_id", visitorId))
                        .put("app_info", appProfile.toJson())
                        .put("events", new JSONArray().put(event));
                post(config.getTrackEndpoint(), body);
            } catch (IOException | JSONException e) {
                KRLog.warn(TAG, "Failed to send " + event.optString("event_name"), e);
            }
        });
    }

    private void post(String endpoint, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-KARTE-App-Key", appKey);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + endpoint);
            }
        } finally {
            connection.disconnect();
        }
    }
}
