package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Responsible for retrieving the sdk configuration AppRat from an xml.
 */
public final class AppRatManifestConfig implements RatTrackerFactory.AppRat {

    /**
     * Stays empty without manifest meta-data, so each getter returns its default.
     */
    private Bundle metaData = new Bundle();

    /**
     * Constructor.
     * @param context the application context.
     */
    public AppRatManifestConfig(Context context) {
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
     * Retrieve RAT account Id.
     * @return Rat account id.
     */
    @Override
    public int getAccountId() {
        // Returns 0 when the key is absent or holds a non-int value.
        return metaData.getInt("com.valvilio.tech.mobile.analytics.RATAccountId", 0);
    }

    /**
     * Retrieve RAT application Id.
     * @return Rat application id.
     */
    @Override
    public int getApplicationId() {
        return metaData.getInt("com.valvilio.tech.mobile.analytics.RATApplicationId", 0);
    }

    /**
     * Retrieve RAT endpoint.
     * @return endpoint url.
     */
    @Override
    public String getBaseUrl() {
        // Shares the endpoint key with AppRatBackendManifestConfig.
        return metaData.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "");
    }

    /**
     * Retrieve the advertising id tracking flag.
     * @return enabled flag.
     */
    @Override
    public boolean isCkaEnabled() {
        // Advertising id tracking is on unless the manifest sets this flag to false.
        return metaData.getBoolean("com.valvilio.tech.mobile.analytics.TrackAdvertisingId", true);
    }
}
