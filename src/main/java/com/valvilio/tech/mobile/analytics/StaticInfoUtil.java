package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app and system descriptions sent with the install events.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class StaticInfoUtil {
    static final String SDK_VERSION = "6.3.0";

    private StaticInfoUtil() {
    }

    /**
     * The app's version name with the analytics SDK version, as JSON text.
     */
    @NonNull
    static String getAppVersion(@NonNull Context context) {
        String version = "";
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Left empty.
        }
        return json("app_version", version, "analytics", SDK_VERSION);
    }

    /**
     * The OS version and device model, as JSON text.
     */
    @NonNull
    static String getSystemInfo() {
        return json("os", "Android " + Build.VERSION.RELEASE, "model", Build.MODEL);
    }

    private static String json(String k1, String v1, String k2, String v2) {
        try {
            return new JSONObject().put(k1, v1).put(k2, v2).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
