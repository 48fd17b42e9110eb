package io.karte.android.tracker.track;

import org.json.JSONObject;

/**
 * Registered through Tracker.setListener; receives each response the tracking endpoint answers.
 */
public interface TrackerListener {
    void onReceiveResponse(JSONObject response);
}
