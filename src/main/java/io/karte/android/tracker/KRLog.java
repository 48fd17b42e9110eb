package io.karte.android.tracker;

import android.util.Log;

/**
 * Log utility class for KARTE inner use.
 */
public class KRLog {

    /**
     * The threshold starts at WARN, so verbose, debug and info messages are dropped until setLevel
     * lowers it.
     */
    private static int level = Log.WARN;

    /**
     * Takes an android.util.Log priority constant and stores it unchecked. A value above ERROR,
     * such as Log.ASSERT, silences every method in this class.
     */
    public static void setLevel(int level) {
        KRLog.level = level;
    }

    /**
     * Sending a verbose message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the
     *                class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void verbose(String tag, String message) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    /**
     * Sending a debug message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the
     *                class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void debug(String tag, String message) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    /**
     * Sending a debug message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the
     *                class or activity where the log call occurs.
     * @param message The message you would like logged.
     * @param t       An exception to log
     */
    public static void debug(String tag, String message, Throwable t) {
        // The Throwable overloads use the same gate, so a stack trace is dropped together with its
        // message.
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, message, t);
        }
    }

    /**
     * Sending a info message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the
     *                class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void info(String tag, String message) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, message);
        }
    }

    /**
     * Sending a warn message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the
     *                class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void warn(String tag, String message) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message);
        }
    }

    /**
     * Sending a warn message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the
     *                class or activity where the log call occurs.
     * @param message The message you would like logged.
     * @param t       An exception to log
     */
    public static void warn(String tag, String message, Throwable t) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message, t);
        }
    }

    /**
     * Sending a error message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the
     *                class or activity where the log call occurs.
     * @param message The message you would like logged.
     */
    public static void error(String tag, String message) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message);
        }
    }

    /**
     * Sending a error message.
     *
     * @param tag     Used to identify the source of a log message. It usually identifies the
     *                class or activity where the log call occurs.
     * @param message The message you would like logged.
     * @param t       An exception to log
     */
    public static void error(String tag, String message, Throwable t) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message, t);
        }
    }

    /**
     * A message passes when its priority is at or above the threshold. For example, with the
     * threshold at Log.INFO (4), warn (5) is logged and debug (3) is dropped.
     */
    private static boolean isLoggable(int level) {
        return KRLog.level <= level;
    }
}
