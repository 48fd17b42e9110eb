package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

/*
 * Interface of sending and saving analytics data
 */
public interface Tracker {
    /**
     * Returns true if this tracker handled the event and false if it ignores it.
     */
    boolean track(@NonNull final Event event, @NonNull final MetaData metaData);

    // factory for creating a tracker
    interface TrackerFactory {
        Tracker createTracker(final Context context);
    }
}
