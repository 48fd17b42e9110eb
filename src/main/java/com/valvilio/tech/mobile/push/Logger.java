/*
 * Writes the push SDK's log under one tag; the debug check reads PushManager's volatile flag on
 * every call, so setDebug takes effect at once.
 */
package com.valvilio.tech.mobile.push;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The push SDK's log: debug output only while PushManager.setDebug(true); errors always.
 */
final class Logger {
    private final String tag;

    Logger(@NonNull String tag) {
        this.tag = tag;
    }

    void debug(@NonNull String message, @Nullable Object... args) {
        if (PushManager.debugEnabled) {
            Log.d(tag, format(message, args));
        }
    }

    void error(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        Log.e(tag, format(message, args), throwable);
    }

    /**
     * Without arguments the message is returned as is, so a literal % in it cannot make
     * String.format throw.
     */
    private static String format(String message, Object[] args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
