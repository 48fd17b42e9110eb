package io.karte.android.tracker;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.karte.android.tracker.track.NullTracker;
import io.karte.android.tracker.track.TrackerImpl;
import io.karte.android.tracker.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An opted-out visitor gets a tracker that sends nothing, whether the config or a saved choice
 * opts out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerOptOutTest {
    @Test
    public void optOutGivesNullTracker() {
        Application app = RuntimeEnvironment.getApplication();
        TrackerConfig.Builder config = new TrackerConfig.Builder();

        assertTrue(Tracker.create(app, "in", config.build()) instanceof TrackerImpl);
        assertTrue(Tracker.create(app, "config", config.setOptOut(true).build())
                instanceof NullTracker);

        Utils.getDataPreferences(app, "saved").edit().putBoolean("opt_out", true).commit();
        assertTrue(Tracker.create(app, "saved", config.setOptOut(false).build())
                instanceof NullTracker);
    }
}
