package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Responsible for retrieving the sdk configuration AppRatBackend from an xml.
 */
public final class AppRatBackendManifestConfig implements AppRatBackend {

    /**
     * Stays empty without manifest meta-data, and getEndpoint then returns an empty string.
     */
    private Bundle metaData = new Bundle();

    /**
     * Constructor.
     * @param context the application context.
     */
    public AppRatBackendManifestConfig(Context context) {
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
     * Retrieves API base url.
     * @return api base url.
     */
    @Override
    public String getEndpoint() {
        // Uses the same key as AppRatManifestConfig.getBaseUrl, so both read one endpoint setting.
        return metaData.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "");
    }
}
