/*
 * Stand-in for Reprint (not served): the device it describes has no fingerprint sensor. The
 * shortened names are those its callers use: a() isHardwarePresent, b() hasFingerprintRegistered,
 * a(listener) authenticate, c() cancelAuthentication.
 */
package com.github.ajalt.reprint.core;

import android.content.Context;

public final class Reprint {
    private Reprint() {
    }

    public static void initialize(Context context) {
    }

    public static boolean a() {
        return false;
    }

    public static boolean b() {
        return false;
    }

    /** With no sensor, authentication fails at once, fatally. */
    public static void a(AuthenticationListener listener) {
        listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, true,
                "No fingerprint hardware", 0, 0);
    }

    public static void c() {
    }
}
