/*
 * Holds an activity and applies soft input modes to its window, skipping the change when the
 * window is null; shouldAdjust allows adjustment only while in-app messaging is enabled and shown
 * is true.
 */
package io.karte.android.tracker.inappmessaging;

import android.app.Activity;

import io.karte.android.tracker.TrackerConfig;

final class SoftInputModeManager {
    Activity activity;
    int originalSoftInputMode = -1;
    boolean shown = true;
    private final boolean inAppEnabled;

    SoftInputModeManager(Activity activity, TrackerConfig config) {
        this.activity = activity;
        // The config flag is copied once here, so later changes to the config object are not seen.
        inAppEnabled = config.inAppEnabled;
    }

    final boolean shouldAdjust() {
        return inAppEnabled && shown;
    }

    final void applySoftInputMode(int mode) {
        if (activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }
}
