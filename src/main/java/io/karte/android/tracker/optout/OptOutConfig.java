package io.karte.android.tracker.optout;

import android.content.SharedPreferences;

import io.karte.android.tracker.TrackerConfig;

/**
 * Whether tracking is opted out: a choice saved in the tracker's data preferences wins over the
 * config's default.
 */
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
