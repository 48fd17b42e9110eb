/*
 * Gathers per-install values that stay fixed for the process: app version, system info, package
 * name, Android ID, a persistent GUID and a GMT timestamp formatter. create assembles them once
 * from a Context. getOrCreateGuid keeps the GUID in a file, so it survives restarts.
 */
package com.valvilio.tech.mobile.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class RatStaticInfo {
    final @NonNull
    String appVersion;
    final @NonNull
    String systemInfo;
    final @NonNull
    String packageName;
    final @NonNull
    String androidId;
    final @NonNull
    String guid;
    final @NonNull
    SimpleDateFormat dateFormat;

    RatStaticInfo(
            final @NonNull String appVersion,
            final @NonNull String systemInfo,
            final @NonNull String packageName,
            final @NonNull String androidId,
            final @NonNull String guid,
            final @NonNull SimpleDateFormat dateFormat) {
        this.appVersion = appVersion;
        this.systemInfo = systemInfo;
        this.packageName = packageName;
        this.androidId = androidId;
        this.guid = guid;
        this.dateFormat = dateFormat;
    }

    @SuppressLint("HardwareIds")
    static RatStaticInfo create(final Context context) {

        // A fixed locale and GMT keep the formatted digits and times independent of device
        // language and time zone.
        final SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return new RatStaticInfo(
                StaticInfoUtil.getAppVersion(context),
                StaticInfoUtil.getSystemInfo(),
                context.getPackageName(),
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                getOrCreateGuid(context),
                simpleDateFormat);
    }

    @NonNull
    static String getOrCreateGuid(final Context context) {
        // The file name is specific to the package; 36 bytes is the length of a canonical UUID
        // string, so a stored GUID is read back whole.
        final String filename = context.getPackageName() + "_rat_sdk_guid";
        final Charset charset = Charset.forName("utf-8");
        String guid;
        try {
            guid = new String(RatUtil.readFileBytes(context, filename, 36), charset);
        } catch (IOException e) {
            guid = UUID.randomUUID().toString();
            RatUtil.writeFileBytes(context, filename, guid.getBytes(charset));
        }
        return guid;
    }
}
