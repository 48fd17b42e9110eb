package io.karte.android.tracker.firebase;

import org.json.JSONObject;

/**
 * What a KARTE push shows: read from the krt_attributes JSON of its data.
 */
public class KarteAttributes {
    public final String title;
    public final String body;
    public final String link;

    KarteAttributes(JSONObject attributes) {
        title = attributes.optString("title");
        body = attributes.optString("body");
        link = attributes.optString("url");
    }
}
