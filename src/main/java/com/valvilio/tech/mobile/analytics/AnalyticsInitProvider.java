/*
 * Uses the content provider startup hook to initialize the analytics manager with the app context.
 * It then applies the manifest meta-data flags for location, page view tracking and debug logging.
 * The query, insert, update, delete and type methods do nothing and return 0 or null.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A {@link android.content.ContentProvider ContentProvider} that sets up and initializes
 * the analytics SDK.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AnalyticsInitProvider extends ContentProvider {
    private final Logger logger = new Logger();

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        // Without a context nothing is initialized, and only a warning is logged.
        if (context == null) {
            logger.warn("Could not initialize: no app context found!");
        } else {
            final AnalyticsManager manager = AnalyticsManager.getInstance();
            manager.initialize(context);
            logger.debug("Initialized");

            // Flags missing from the manifest default to enabled for location and page views and
            // disabled for debug logging.
            final AppAnalytics appConfig = new AppAnalyticsManifestConfig(context);
            Ckp.initialize(context);

            // These setters use the location manager and lifecycle observer that initialize
            // creates, so they must follow it.
            manager.setLocationEnabled(appConfig.isLocationEnabled());
            manager.setVisitTrackingEnabled(appConfig.isPageViewTrackingEnabled());
            Logger.setEnabled(appConfig.isDebugLogEnabled());
        }
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(
            @NonNull Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder
    ) {
        return null;
    }

    @Override
    public int update(
            @NonNull Uri uri,
            ContentValues values,
            String selection,
            String[] selectionArgs
    ) {
        return 0;
    }

    /**
     * Implemented by AppAnalyticsManifestConfig, which reads these flags from application
     * meta-data.
     */
    interface AppAnalytics {
        boolean isLocationEnabled();

        boolean isPageViewTrackingEnabled();

        boolean isDebugLogEnabled();
    }
}
