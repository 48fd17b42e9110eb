/*
 * Static helpers for the tracker: reading an InputStream fully into a string, opening a private
 * SharedPreferences file per app id, finding and calling methods by reflection, and checking for
 * printable ASCII. The reflection helpers log at debug level and return null on failure rather
 * than throwing, so callers must null-check both the Method and the call result.
 */
package io.karte.android.tracker.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import io.karte.android.tracker.KRLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public final class Utils {
    /**
     * The ^ and $ anchors with + mean find() matches only when every character is in the range
     * space to tilde, e.g. "a b" matches but "a\tb" does not.
     */
    private static final Pattern printableAsciiPattern = Pattern.compile("^[\\u0020-\\u007E]+$");

    public static String readToString(InputStream in) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] bytes = new byte[4096];
        int len;
        // Stops when read returns -1 at the end of the stream; the stream is not closed here.
        while ((len = in.read(bytes)) > 0) {
            byteArrayOutputStream.write(bytes, 0, len);
        }

        try {
            return byteArrayOutputStream.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Used only if UTF-8 is reported unsupported; it decodes with the platform default
            // charset instead.
            return byteArrayOutputStream.toString();
        }
    }

    public static SharedPreferences getDataPreferences(Context context, String appId) {
        // Each app id gets its own private file, so stored data for different ids never mixes.
        return context.getSharedPreferences("io.karte.android." + "tracker" + ".Data_" + appId, Context.MODE_PRIVATE);
    }

    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            // getMethod finds public methods only, inherited ones included.
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException ignored) {
            KRLog.debug("Karte.Utils", "Not found method: " + name + " for class: " + clazz);
            return null;
        }
    }

    public static Method findMethod(String packageName, String name, Class<?>... parameterTypes) {
        try {
            // A class that is missing or fails to link also yields null.
            return findMethod(Class.forName(packageName), name, parameterTypes);
        } catch (NoClassDefFoundError ignored) {
            KRLog.debug("Karte.Utils", "Not found method: " + name + " for class: " + packageName);
            return null;
        } catch (ClassNotFoundException ignored) {
            KRLog.debug("Karte.Utils", "Not found method: " + name + " for class: " + packageName);
            return null;
        }
    }

    public static Object invokeMethod(Object receiver, Method method, Object... args) {
        try {
            // Null is also returned by void methods and methods that return null, so it does not
            // by itself signal failure; a null receiver for an instance method ends in the
            // NullPointerException branch.
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            KRLog.debug("Karte.Utils", "IllegalAccessException: Failed to call method\nat " + method);
            return null;
        } catch (InvocationTargetException e) {
            KRLog.debug("Karte.Utils", "InvocationTargetException: Failed to call method\nat " + method);
            return null;
        } catch (NullPointerException e) {
            KRLog.debug("Karte.Utils", "NullPointerException: Failed to call method\nat " + method);
            return null;
        }
    }

    public static boolean isPrintableAscii(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        return printableAsciiPattern.matcher(text).find();
    }
}
