package com.valvilio.shopping.memberservice;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvilio.shopping.App;

public class LoginUtils {

    private LoginUtils() {
        //no op
    }

    public static String getStoredUsername() {
        return App.get().getPref().getString("username", "");
    }

    public static String getStoredPassword() {
        return App.get().getPref().getString("password", "");
    }

    public static void setStoredUsername(String username) {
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
}
