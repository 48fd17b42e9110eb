package com.valvilio.tech.mobile.analytics;

import androidx.annotation.RestrictTo;

/**
 * Provides the RAT endpoint. By default
 * the implementation {@link AppRatBackendManifestConfig} extracts
 * the meta data from the app Android Manifest. <br><br>
 * Implement {@link #getEndpoint()}
 * to provide a different configuration.
 * */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface AppRatBackend {
    /**
     * URL endpoint for interacting with the RAT SDK data ingestion API.
     */
    String getEndpoint();
}
