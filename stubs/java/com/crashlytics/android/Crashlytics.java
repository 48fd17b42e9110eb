/*
 * Stand-in for Crashlytics (not served): keys and non-fatal reports go to the device log only;
 * nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> keys = new ConcurrentHashMap<>();

    public static void setString(String key, String value) {
        keys.put(key, value == null ? "" : value);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal " + keys, throwable);
    }
}
