package io.karte.android.tracker.track;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import io.karte.android.tracker.KRLog;
import io.karte.android.tracker.Tracker;
import io.karte.android.tracker.TrackerConfig;
import io.karte.android.tracker.inappmessaging.InAppMessagingManager;
import io.karte.android.tracker.utilities.JSONMapper;
import io.karte.android.tracker.utilities.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The working tracker: posts each event, with the visitor and app, to the config's track endpoint
 * on one background thread, in the order tracked, and hands the answer to the in-app messaging.
 */
public class TrackerImpl extends Tracker {
    private static final String TAG = "Karte.TrackerImpl";
    private static final String KEY_VISITOR_ID = "visitor_id";
    private static final String PUSH_EXTRA_PREFIX = "krt_";

    private final String appKey;
    private final TrackerConfig config;
    private final SharedPreferences preferences;
    private final AppProfile appProfile;
    private final InAppMessagingManager inAppMessagingManager;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile TrackerListener listener;

    public TrackerImpl(Application app, String appKey, TrackerConfig config) {
        this.appKey = appKey;
        this.config = config;
        preferences = Utils.getDataPreferences(app, appKey);
        appProfile = new AppProfile(app);
        inAppMessagingManager = new InAppMessagingManager(app, this, config);
        app.registerActivityLifecycleCallbacks(inAppMessagingManager);
        app.registerActivityLifecycleCallbacks(new PushClickTracker());
        if (config.isFCMTokenResend()) {
            FcmToken.fetchToken(token -> {
                if (token != null) {
                    a(token);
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
        this.listener = listener;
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
        send(event, null);
    }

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
        send(event, handler);
    }

    @Override
    public InAppMessagingManager getInAppMessagingManager() {
        return inAppMessagingManager;
    }

    private void send(final JSONObject event, final TrackResultHandler handler) {
        final String visitorId = getVisitorId();
        executor.execute(() -> {
            boolean success = false;
            try {
                JSONObject body = new JSONObject()
                        .put("keys", new JSONObject().put("visitor_id", visitorId))
                        .put("app_info", appProfile.toJson())
                        .put("events", new JSONArray().put(event));
                JSONObject response = post(config.getTrackEndpoint(), body);
                success = true;
                TrackerListener l = listener;
                if (l != null) {
                    l.onReceiveResponse(response);
                }
                JSONObject payload = response.optJSONObject("response");
                inAppMessagingManager.handleResponse(payload != null ? payload : response, body);
            } catch (IOException | JSONException e) {
                KRLog.warn(TAG, "Failed to send " + event.optString("event_name"), e);
            }
            if (handler != null) {
                handler.onComplete(success);
            }
        });
    }

    private JSONObject post(String endpoint, JSONObject body) throws IOException, JSONException {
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
            try (InputStream in = connection.getInputStream()) {
                String text = Utils.readToString(in);
                return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Tracks the opening of a KARTE push: the activity it opens carries the krt_ extras that
     * MessageHandler put on its intent; they are sent once, then removed.
     */
    private final class PushClickTracker extends InAppMessagingManager.ActivityCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Intent intent = activity.getIntent();
            Bundle extras = intent != null ? intent.getExtras() : null;
            if (extras == null) {
                return;
            }
            JSONObject message = new JSONObject();
            List<String> keys = new ArrayList<>();
            for (String key : extras.keySet()) {
                if (key.startsWith(PUSH_EXTRA_PREFIX)) {
                    keys.add(key);
                    try {
                        message.put(key, String.valueOf(extras.get(key)));
                    } catch (JSONException ignored) {
                        // The key is never null.
                    }
                }
            }
            if (keys.isEmpty()) {
                return;
            }
            for (String key : keys) {
                intent.removeExtra(key);
            }
            JSONObject values = new JSONObject();
            try {
                values.put("message", message);
            } catch (JSONException ignored) {
                // The key is never null.
            }
            track("message_click", values);
        }
    }
}
