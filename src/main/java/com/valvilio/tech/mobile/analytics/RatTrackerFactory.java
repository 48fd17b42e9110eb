package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.RestrictTo;

/**
 * An implementation of {@link Tracker.TrackerFactory} which creates a {@link RatTracker}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class RatTrackerFactory implements Tracker.TrackerFactory {

  /**
   * It is a {@link RatTracker} specific interface used to collect relevant property values.
   */
  interface AppRat {
    int getAccountId();

    int getApplicationId();

    String getBaseUrl();

    boolean isCkaEnabled();
  }

  @Override
  public Tracker createTracker(Context context) {
    // Reads the IDs, base URL and cka flag from AppRatManifestConfig. create() throws
    // IllegalStateException if either ID is not positive.
    final AppRat rat = new AppRatManifestConfig(context);
    RatTracker.RatConfig config = new RatTracker.RatConfig(
        rat.getBaseUrl(),
        rat.getAccountId(),
        rat.getApplicationId()
    );
    RatTracker tracker = RatTracker.create(context, config);
    tracker.setCkaEnabled(rat.isCkaEnabled());

    return tracker;
  }
}
