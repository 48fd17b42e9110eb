/*
 * Stand-in for the KARTE SDK's push attributes (io.karte.android is not served): what a KARTE
 * push shows (title, body, link), read from the krt_attributes JSON of its data.
 */
package io.karte.android.tracker.firebase;

import org.json.JSONObject;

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
