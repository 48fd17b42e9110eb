/*
 * Stand-in for the KARTE SDK's push message handler (io.karte.android is not served).
 * extractKarteAttributes gives the attributes of a KARTE push, copyInfoToIntent puts the push's
 * krt_ fields on the intent it opens.
 */
package io.karte.android.tracker.firebase;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import io.karte.android.tracker.KRLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageHandler {
    private MessageHandler() {
    }

    /**
     * @return the push's attributes, or null when the push is not from KARTE
     */
    public static KarteAttributes extractKarteAttributes(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        String attributes = data == null ? null : data.get("krt_attributes");
        if (!"true".equals(data == null ? null : data.get("krt_push_notification"))
                || attributes == null) {
            return null;
        }
        try {
            return new KarteAttributes(new JSONObject(attributes));
        } catch (JSONException e) {
            KRLog.warn("Karte.MessageHandler", "Unreadable krt_attributes", e);
            return null;
        }
    }

    public static void copyInfoToIntent(Map<String, String> data, Intent intent) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getKey().startsWith("krt_") && !"krt_attributes".equals(entry.getKey())) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
    }
}
