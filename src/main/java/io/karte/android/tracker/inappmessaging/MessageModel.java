/*
 * Wraps a JSON response payload for in-app messages, adding the request body to it under
 * "request_body". It can report whether any message needs display and can encode the whole payload
 * as Base64 text.
 */
package io.karte.android.tracker.inappmessaging;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageModel {

    interface MessageView {
        void setAdapter(MessageAdapter messageAdapter);

        void show();
    }

    interface MessageAdapter {
        String nextMessageData();

        void onMessageOpened();

        void onMessageClosed();
    }

    private final JSONObject payload;

    MessageModel(JSONObject payload, JSONObject requestBody) throws JSONException {
        this.payload = payload;
        // The caller's payload object is itself changed, not copied.
        this.payload.put("request_body", requestBody);
    }

    boolean hasDisplayableMessages() throws JSONException {
        // A missing or non-array "messages" value means nothing to display.
        JSONArray messages = payload.optJSONArray("messages");
        if (messages == null) {
            return false;
        }
        for (int i = 0; i < messages.length(); i++) {
            // A message without campaign or service_action_type throws, failing the whole check;
            // types ["remote_config", "popup"] return true at the second, while an empty array
            // returns false.
            String type = messages.getJSONObject(i).getJSONObject("campaign").getString("service_action_type");
            if (!type.equals("remote_config")) {
                return true;
            }
        }
        return false;
    }

    String encodePayload() {
        // NO_WRAP keeps the Base64 on one line; getBytes uses the default charset, UTF-8 on
        // Android.
        return Base64.encodeToString(payload.toString().getBytes(), Base64.NO_WRAP);
    }
}
