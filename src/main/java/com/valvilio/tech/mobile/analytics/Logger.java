/*
 * Writes tagged messages to the Android log, with debug output gated by a process-wide switch that
 * stays off until setEnabled(true). Every public method funnels into the synchronized log method.
 * For debug messages, log prepends the caller's class, method and line. It then formats arguments,
 * appends any stack trace and splits text of 4000 characters or more into several log calls.
 */
package com.valvilio.tech.mobile.analytics;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.PrintWriter;
import java.io.StringWriter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class Logger {
    /**
     * Messages of this length or longer are split; shorter ones go out in one call.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    /**
     * Static, so one setEnabled call affects every Logger instance.
     */
    private static boolean enabled;

    private final String tag;

    /**
     * Enable or disable debug logging. Disabled by default.
     *
     * @param enabled the enabled flag.
     */
    public static void setEnabled(final boolean enabled) {
        Logger.enabled = enabled;
    }

    public Logger() {
        this("Analytics");
    }

    public Logger(@NonNull final String tag) {
        this.tag = tag;
    }

    private synchronized void log(
            final int priority,
            @Nullable final Throwable throwable,
            @Nullable String message,
            @Nullable final Object... args) {
        // VERBOSE and DEBUG both fall at or below Log.DEBUG and are dropped while disabled; warn
        // and error always pass.
        if (priority <= Log.DEBUG && !enabled) {
            return; // ignore debug messages while logging is disabled
        }

        StringWriter sw = new StringWriter(256);

        if (priority <= Log.DEBUG) {
            sw.append(getCallerInfo());
        }
        // String.format runs only with a non-empty message and at least one argument, so a message
        // containing % with no arguments is logged verbatim.
        if (!TextUtils.isEmpty(message) && args != null && args.length > 0) {
            message = String.format(message, args);
        }
        sw.append(message);
        if (throwable != null) {
            sw.append("\nCaused by: ");
            PrintWriter pw = new PrintWriter(sw, false);
            throwable.printStackTrace(pw);
            pw.flush();
        }
        message = sw.toString();

        // Handle log length limit
        if (message.length() < MAX_LOG_LENGTH) {
            // ASSERT priority goes through Log.wtf instead of Log.println.
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message);
            } else {
                Log.println(priority, tag, message);
            }
            return;
        }

        int msgLength = message.length();
        // Splits first at newlines, then cuts each line into pieces of at most MAX_LOG_LENGTH, and
        // i++ skips the newline itself. Example: 9000 characters with no newline give pieces
        // 0-4000, 4000-8000 and 8000-9000; then i becomes 9001 and the loop ends.
        for (int i = 0; i < msgLength; ) {
            int newline = message.indexOf('\n', i);
            newline = (newline != -1) ? newline : msgLength;
            do {
                int end = Math.min(newline, i + MAX_LOG_LENGTH);
                String part = message.substring(i, end);
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, part);
                } else {
                    Log.println(priority, tag, part);
                }
                i = end;
            } while (i < newline);
            i++;
        }
    }

    private String getCallerInfo() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();

        StackTraceElement caller = null;
        // Skips the first two frames, then any frame of Logger itself. It returns the first other
        // frame as Class#method:line plus a space, or an empty string if no such frame exists.
        for (int i = Math.min(2, trace.length); i < trace.length; i++) {
            if (!trace[i].getClassName().equals(getClass().getName())) {
                caller = trace[i];
                break;
            }
        }

        return (caller != null)
                ? caller.getClassName()
                + "#"
                + caller.getMethodName()
                + ":"
                + Integer.valueOf(caller.getLineNumber()).toString()
                + " "
                : "";
    }

    public void debug(final String message, @Nullable final Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public void debug(
            final Throwable throwable, final String message, @Nullable final Object... args) {
        log(Log.DEBUG, throwable, message, args);
    }

    public void warn(final String message, @Nullable final Object... args) {
        warn(null, message, args);
    }

    public void warn(
            @Nullable final Throwable throwable,
            final String message,
            @Nullable final Object... args) {
        log(Log.WARN, throwable, message, args);
    }

    public void error(
            final Throwable throwable, final String message, @Nullable final Object... args) {
        log(Log.ERROR, throwable, message, args);
    }
}
