package jp.co.valvilio.api.ichiba.util;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helpers for the JSON bodies of the member (Ichiba) APIs.
 */
public final class IchibaJsonUtils {

    private IchibaJsonUtils() {
    }

    /**
     * Throws when the body is an error: an "error" field, as in
     * {"error":"invalid_token","error_description":"..."}. A token error becomes an
     * {@link AuthFailureError}, any other a {@link VolleyError}.
     */
    public static void checkForErrors(JSONObject json) throws VolleyError {
        if (!json.has("error")) {
            return;
        }
        String error = json.optString("error");
        String message = error + ": " + json.optString("error_description");
        if (error.contains("token")) {
            throw new AuthFailureError(message);
        }
        throw new VolleyError(message);
    }

    /** Same check as {@link #checkForErrors(JSONObject)}. */
    public static void checkResponseError(JSONObject json) throws VolleyError {
        checkForErrors(json);
    }

    /**
     * Removes the fields whose value is null, in nested objects and arrays too, so that the model
     * keeps its defaults for them.
     */
    public static void normalize(JSONObject json) {
        List<String> nullKeys = new ArrayList<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL) {
                nullKeys.add(key);
            } else {
                normalizeValue(value);
            }
        }
        for (String key : nullKeys) {
            json.remove(key);
        }
    }

    private static void normalizeValue(Object value) {
        if (value instanceof JSONObject) {
            normalize((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                normalizeValue(array.opt(i));
            }
        }
    }
}
