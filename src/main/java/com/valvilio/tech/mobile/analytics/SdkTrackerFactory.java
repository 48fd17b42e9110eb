/*
 * Builds the SDK tracker for a context, taking the endpoint from the app manifest configuration
 * and falling back to the production URL when it is null or empty.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class SdkTrackerFactory implements Tracker.TrackerFactory {
    @Override
    public Tracker createTracker(Context context) {
        AppRatBackendManifestConfig appRatBackendXmlConfig = new AppRatBackendManifestConfig(context);
        String endpoint = appRatBackendXmlConfig.getEndpoint();
        return SdkTracker.create(context, SdkTracker.orDefault(endpoint));
    }
}
