package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * What the SDK's own install event says about the SDK and the app that carries it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class SdkStaticInfo {
    final @NonNull String sdkInfo;
    final @NonNull String appInfo;
    final @NonNull String appName;

    SdkStaticInfo(@NonNull String sdkInfo, @NonNull String appInfo, @NonNull String appName) {
        this.sdkInfo = sdkInfo;
        this.appInfo = appInfo;
        this.appName = appName;
    }

    static SdkStaticInfo create(@NonNull Context context) {
        return new SdkStaticInfo(StaticInfoUtil.getAppVersion(context),
                StaticInfoUtil.getSystemInfo(), context.getPackageName());
    }
}
