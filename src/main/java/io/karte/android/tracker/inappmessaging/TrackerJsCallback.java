package io.karte.android.tracker.inappmessaging;

import org.json.JSONException;
import org.json.JSONObject;

final class TrackerJsCallback {
    /**
     * The name of the JavaScript callback.
     */
    final String callbackName;

    /**
     * The JSON data to pass alongside the call.
     */
    final JSONObject params;

    private TrackerJsCallback(String callbackName, JSONObject params) {
        this.callbackName = callbackName;
        this.params = params;
    }

    /**
     * Parses an incoming JsCallback message.
     *
     * @param callbackName the callback name
     * @param paramString  the JSON parameters
     * @return the parsed message
     * @throws JSONException if paramString fails to parse
     */
    static TrackerJsCallback parse(String callbackName, String paramString) throws JSONException {
        // paramString must hold a JSON object. Array or malformed text throws JSONException.
        return new TrackerJsCallback(callbackName, new JSONObject(paramString));
    }

    /**
     * Determines whether this URL is a tracker callback URL.
     *
     * @param url the url to check
     * @return whether the url is a tracker callback URL
     */
    static boolean isCallbackUrl(String url) {
        // Case-sensitive prefix match. A null url throws NullPointerException.
        return url.startsWith("karte-tracker-callback://");
    }
}
