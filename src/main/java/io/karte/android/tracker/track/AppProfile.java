package io.karte.android.tracker.track;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app and device a tracker runs on, sent with every request as app_info.
 */
public class AppProfile {
    public final String packageName;
    public final String versionName;
    public final long versionCode;
    public final String osVersion;
    public final String model;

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
        osVersion = Build.VERSION.RELEASE;
        model = Build.MODEL;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", packageName)
                    .put("version_name", versionName)
                    .put("version_code", String.valueOf(versionCode))
                    .put("system_info", new JSONObject()
                            .put("os", "android")
                            .put("os_version", osVersion)
                            .put("model", model));
        } catch (JSONException ignored) {
            // Keys and values are never null here.
        }
        return json;
    }
}
