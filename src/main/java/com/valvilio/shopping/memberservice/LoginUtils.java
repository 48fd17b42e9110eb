/*
 * Static helpers that read and write a username and password in the app's preferences, and a login
 * token and user id in the default shared preferences of a given context.
 */
package com.valvilio.shopping.memberservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.valvilio.shopping.App;

public class LoginUtils {

    private LoginUtils() {
        //no op
    }

    /**
     * Returns "" when no username was stored; getStoredPassword does the same.
     */
    public static String getStoredUsername() {
        return App.get().getPref().getString("username", "");
    }

    public static String getStoredPassword() {
        return App.get().getPref().getString("password", "");
    }

    public static void setStoredUsername(String username) {
        // Null or empty input is ignored, so these setters cannot clear a stored value.
        if (!TextUtils.isEmpty(username)) {
            SharedPreferences.Editor editor = App.get().getPref().edit();
            editor.putString("username", username);
            editor.apply();
        }
    }

    public static void setStoredPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            SharedPreferences.Editor editor = App.get().getPref().edit();
            editor.putString("password", password);
            editor.apply();
        }
    }

    // Login token and user id kept by the dev build strategy (GMDevBuildStrategy).
    public static String getLoginToken(Context context) {
        // Returns null when no token was stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("login_token", null);
    }

    public static void setLoginToken(String token, Context context) {
        // apply writes asynchronously; SharedPreferences treats a null value as removing the key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("login_token", token).apply();
    }

    public static String getUserId(Context context) {
        // Returns null when no user id was stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", null);
    }

    public static void setUserId(String userId, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_id", userId).apply();
    }
}
