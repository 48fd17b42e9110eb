package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Responsible for retrieving the sdk configuration from a xml.
 */
public final class AppAnalyticsManifestConfig implements AnalyticsInitProvider.AppAnalytics {

    /**
     * The empty bundle stands in when the manifest has no meta-data, so every getter returns its
     * default.
     */
    private Bundle metaData = new Bundle();

    /**
     * Constructor.
     * @param context the application context.
     */
    public AppAnalyticsManifestConfig(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;

            if (meta != null) {
                metaData = meta;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // should not occur; on error the empty bundle is kept.
        }

    }

    /**
     * Retrieve location enabled flag.
     * @return enabled flag.
     */
    @Override
    public boolean isLocationEnabled() {
        // Location and page view tracking default to on; debug logging defaults to off.
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableLocation", true);
    }

    /**
     * Retrieve page view tracking flag.
     * @return enabled flag.
     */
    @Override
    public boolean isPageViewTrackingEnabled() {
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnablePageViewTracking", true);
    }

    /**
     * Retrieve debug log flag.
     * @return enabled flag.
     */
    @Override
    public boolean isDebugLogEnabled() {
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.EnableDebugLog", false);
    }
}
