/*
 * Stand-in for Reprint (not served) over the device's fingerprint sensor. The device has no
 * sensor unless a test's own call gives it one (setSensor). With one, an authentication waits for
 * a finger (touch): a finger that matches authenticates; one that does not is a failure that may
 * be tried again, and the fifth in a row locks the sensor out for 30 s (fatal LOCKED_OUT, given at
 * once to an authentication started in that time).
 */
package com.github.ajalt.reprint.core;

import android.content.Context;
import android.os.SystemClock;

public final class Reprint {
    private static final int ATTEMPTS = 5;
    private static final long LOCKOUT_MILLIS = 30_000L;

    private static boolean sensor;
    private static AuthenticationListener waiting;
    private static int failures;
    private static long lockedUntil;

    private Reprint() {
    }

    public static void initialize(Context context) {
    }

    public static boolean isHardwarePresent() {
        return sensor;
    }

    public static boolean hasFingerprintRegistered() {
        return sensor;
    }

    public static void authenticate(AuthenticationListener listener) {
        if (!sensor) {
            listener.onFailure(AuthenticationFailureReason.NO_HARDWARE, true,
                    "No fingerprint hardware", 0, 0);
        } else if (SystemClock.elapsedRealtime() < lockedUntil) {
            listener.onFailure(AuthenticationFailureReason.LOCKED_OUT, true,
                    "Too many attempts", 0, 0);
        } else {
            waiting = listener;
        }
    }

    public static void cancelAuthentication() {
        waiting = null;
    }

    /** A test's own call: the device gets a sensor with an enrolled finger, or loses it. */
    public static void setSensor(boolean present) {
        sensor = present;
        waiting = null;
        failures = 0;
        lockedUntil = 0;
    }

    /** A test's own call: a finger on the sensor, felt only while an authentication waits. */
    public static void touch(boolean matches) {
        AuthenticationListener listener = waiting;
        if (listener == null) {
            return;
        }
        if (matches) {
            waiting = null;
            failures = 0;
            listener.onSuccess(0);
        } else if (++failures < ATTEMPTS) {
            listener.onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false,
                    "Fingerprint not recognized", 0, 0);
        } else {
            waiting = null;
            failures = 0;
            lockedUntil = SystemClock.elapsedRealtime() + LOCKOUT_MILLIS;
            listener.onFailure(AuthenticationFailureReason.LOCKED_OUT, true,
                    "Too many attempts", 0, 0);
        }
    }
}
