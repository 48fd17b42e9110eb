/*
 * Persists HttpCookie objects as Gson JSON strings in a private SharedPreferences file named
 * "Cookie", keyed by caller-supplied strings. Reads remove any entry that fails to parse or whose
 * cookie has expired, so get returns either an unexpired cookie or null.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpCookie;

class CookieCache implements Cache<HttpCookie> {

    private final SharedPreferences preferences;
    private final Gson gson;

    CookieCache(Context context) {
        this.preferences = context.getSharedPreferences("Cookie", Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    @Override
    public final HttpCookie get(String key) {
        return readCookie(key);
    }

    @Override
    public final void put(String key, HttpCookie value) {
        // A null cookie is ignored rather than stored, so any earlier value under the key stays in
        // place.
        if (value != null) {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    private void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    private HttpCookie readCookie(String key) {
        // A missing key gives null JSON, which Gson turns into a null result rather than an
        // exception.
        String cookieJson = preferences.getString(key, null);
        HttpCookie result;
        try {
            result = gson.fromJson(cookieJson, HttpCookie.class);
        } catch (JsonSyntaxException exception) {
            remove(key);
            result = null;
        }

        if (result != null && result.hasExpired()) {
            remove(key);
            result = null;
        }

        return result;
    }
}
