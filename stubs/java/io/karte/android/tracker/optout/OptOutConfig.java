/*
 * Stand-in for the KARTE SDK's opt-out setting (io.karte.android is not served), which
 * Tracker.create asks: tracking is opted out when the tracker's data preferences say so, else
 * when the config does.
 */
package io.karte.android.tracker.optout;

import android.content.SharedPreferences;

import io.karte.android.tracker.TrackerConfig;

public class OptOutConfig {
    private static final String KEY_OPT_OUT = "opt_out";
    private final SharedPreferences preferences;
    private final TrackerConfig config;

    public OptOutConfig(SharedPreferences preferences, TrackerConfig config) {
        this.preferences = preferences;
        this.config = config;
    }

    public boolean isOptOut() {
        return preferences.getBoolean(KEY_OPT_OUT, config.isOptOut());
    }
}
