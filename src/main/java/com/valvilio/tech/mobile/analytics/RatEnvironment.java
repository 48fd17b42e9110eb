/*
 * Maps each tracking environment, production or staging, to the base URL it exposes in url.
 */
package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;

public enum RatEnvironment {
    PROD("https://tracking.example/"),
    STG("https://stg.tracking.example/");

    public final @NonNull
    String url;

    RatEnvironment(final @NonNull String url) {
        this.url = url;
    }
}
