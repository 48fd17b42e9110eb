package com.raltano.visearch.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id of this installation that searches and tracking events carry, made once and kept in the
 * app's preferences.
 */
public final class ViSearchUIDManager {
    private static final String PREFS = "visearch_uid";
    private static final String KEY = "uid";
    private static String uid;

    private ViSearchUIDManager() {
    }

    public static synchronized void initialize(Context context) {
        if (uid != null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        uid = prefs.getString(KEY, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, uid).apply();
        }
    }

    public static synchronized String getUid() {
        return uid;
    }
}
