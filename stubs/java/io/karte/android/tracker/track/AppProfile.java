/*
 * Stand-in for the KARTE SDK's app profile (io.karte.android is not served): the app and device
 * a tracker runs on, which TrackerImpl sends with every request as app_info.
 */
package io.karte.android.tracker.track;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class AppProfile {
    private final String packageName;
    private final String versionName;
    private final long versionCode;

    AppProfile(Context context) {
        packageName = context.getPackageName();
        String name = "";
        long code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            name = info.versionName;
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            // Left empty.
        }
        versionName = name;
        versionCode = code;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", packageName)
                    .put("version_name", versionName)
                    .put("version_code", String.valueOf(versionCode))
                    .put("system_info", new JSONObject()
                            .put("os", "android")
                            .put("os_version", Build.VERSION.RELEASE)
                            .put("model", Build.MODEL));
        } catch (JSONException ignored) {
            // Keys and values are never null here.
        }
        return json;
    }
}
