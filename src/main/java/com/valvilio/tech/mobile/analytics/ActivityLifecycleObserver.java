/*
 * Records app launch history in shared preferences and turns activity lifecycle callbacks into
 * session analytics events. The constructor reads the stored first launch, last launch and last
 * update dates, the version and the per-version launch count into a State, then writes this
 * launch's values back. Once registered on the Application, the inner LifecycleObserver counts
 * starts and stops to decide when a session begins or ends. It sends launch, install, update,
 * visit and end-of-session events and keeps the current activity in State. When as many activities
 * have been destroyed as created, it unregisters itself.
 */
package com.valvilio.tech.mobile.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Date;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class ActivityLifecycleObserver {
    private final Logger logger = new Logger();
    @NonNull
    private final LifecycleObserver lifecycleObserver = new LifecycleObserver();
    @NonNull
    private final State state;
    @NonNull
    private final String launchActivityName;
    private boolean sessionActive;
    private boolean trackVisits = true;

    /**
     * Set when no first launch date was stored; cleared after the first session start sends the
     * install events.
     */
    private boolean initialLaunch;
    /**
     * Set when the stored version differs from the running one; cleared after the first session
     * start sends the update events.
     */
    private boolean updated;

    ActivityLifecycleObserver(@NonNull Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(
                "com.valvilio.esd.sdk.analytics.launchInformation", Context.MODE_PRIVATE);
        Date now = new Date();
        final String currentVersion = getAppVersion(context);

        launchActivityName = resolveLaunchActivityName(context);

        // A missing key returns the very same now object, which lets initialLaunch below detect a
        // first launch by equals.
        final Date initialLaunchDate = getStoredDate(preferences, "initialLaunchDate", now);
        final Date lastUpdateDate = getStoredDate(preferences, "lastUpdateDate", now);
        final Date lastLaunchDate = getStoredDate(preferences, "lastLaunchDate", now);
        final int versionLaunches = preferences.getInt("lastVersionLaunches", 0);

        String prevVersion = preferences.getString("lastVersion", null);
        SharedPreferences.Editor editor = preferences.edit();

        // On a first launch no version is stored, so the current one counts as previous, which
        // keeps updated false then.
        if (prevVersion == null) {
            prevVersion = currentVersion;
            editor.putString("lastVersion", currentVersion);
        }

        // State captures the stored values before this launch's writes below. After an update, its
        // version and versionLaunches still describe the previous version.
        state = new State(prevVersion, versionLaunches, initialLaunchDate, lastLaunchDate, lastUpdateDate);

        initialLaunch = initialLaunchDate.equals(now);
        if (initialLaunch) {
            editor.putLong("initialLaunchDate", now.getTime());
        }

        // Example: stored version 1.0 with 5 launches and running 1.1 gives updated true, resets
        // the count to 1 and stamps lastUpdateDate; running 1.0 again writes 6.
        updated = prevVersion != null && !prevVersion.equals(currentVersion);
        if (updated) {
            editor.putString("lastVersion", currentVersion).putLong("lastUpdateDate", now.getTime()).
                    putInt("lastVersionLaunches", 1);
        } else {
            editor.putInt("lastVersionLaunches", versionLaunches + 1);
        }

        editor.putLong("lastLaunchDate", now.getTime());
        // apply writes asynchronously; the State and flags above do not depend on it.
        editor.apply();

        unregisterCallbacks(context);
    }

    /**
     * True while more activities have been started than stopped, as the session counts them.
     */
    boolean isInForeground() {
        return sessionActive;
    }

    /**
     * This is read on each activity start, so a change applies from the next start.
     */
    public void setTrackVisits(boolean trackVisits) {
        this.trackVisits = trackVisits;
    }

    /**
     * No events flow until this is called; AnalyticsManager.initialize calls it right after
     * construction.
     */
    void registerCallbacks(@NonNull Context context) {
        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(lifecycleObserver);
    }

    private void unregisterCallbacks(@NonNull Context context) {
        ((Application) context.getApplicationContext())
                .unregisterActivityLifecycleCallbacks(lifecycleObserver);
    }

    /**
     * Return the app version, or {@code null} if it cannot be resolved.
     */
    @Nullable
    private String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0
            );
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(e, "Failed to load current app version");
            return null;
        }
    }

    @NonNull
    private String resolveLaunchActivityName(Context context) {
        // Empty when there is no package name or no launcher intent, so comparisons against it
        // need no null check.
        final String packageName = context.getPackageName();
        if (packageName != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                return Util.getComponentClassName(intent);
            }
        }
        return "";
    }

    @NonNull
    String getLaunchActivityName() {
        return launchActivityName;
    }

    @NonNull
    State getState() {
        return state;
    }

    boolean isSessionActive() {
        return sessionActive;
    }

    private Date getStoredDate(
            @NonNull SharedPreferences preferences,
            @NonNull String key,
            @NonNull Date defaultValue
    ) {
        // -1 marks a missing key, and then defaultValue itself is returned rather than a new Date.
        long epochTime = preferences.getLong(key, -1);
        return epochTime == -1 ? defaultValue : new Date(epochTime);
    }

    static class State {

        @Nullable
        final String version;
        final int versionLaunches;
        @NonNull
        final Date initialLaunchDate;
        @NonNull
        final Date lastLaunchDate;
        @NonNull
        final Date lastUpdateDate;
        @Nullable
        private Activity currentActivity;

        State(
                @Nullable String version,
                int versionLaunches,
                @NonNull Date initialLaunchDate,
                @NonNull Date lastLaunchDate,
                @NonNull Date lastUpdateDate
        ) {
            this.version = version;
            this.versionLaunches = versionLaunches;
            this.initialLaunchDate = initialLaunchDate;
            this.lastLaunchDate = lastLaunchDate;
            this.lastUpdateDate = lastUpdateDate;

            currentActivity = null;
        }

        private void setCurrentActivity(@Nullable Activity activity) {
            currentActivity = activity;
        }

        @Nullable
        Activity getCurrentActivity() {
            return currentActivity;
        }
    }

    class LifecycleObserver implements Application.ActivityLifecycleCallbacks {
        /**
         * Starts and stops decide the session; creates and destroys decide when to unregister.
         * Only callbacks received after registration are counted.
         */
        private int startedCount;
        private int stoppedCount;
        private int createdCount;
        private int destroyedCount;

        private LifecycleObserver() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createdCount++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // The started activity is recorded as current before the events below are sent.
            state.setCurrentActivity(activity);
            // Only the first start of a session sends launch events. Clearing initialLaunch and
            // updated means that a later session in the same process sends only _rem_launch.
            if (!sessionActive) {
                if (initialLaunch) {
                    new Event("_rem_init_launch", null).send();
                    new Event("_rem_install", null).send();
                    initialLaunch = false;
                }

                if (updated) {
                    new Event("_rem_update", null).send();
                    new Event("_rem_install", null).send();
                    updated = false;
                }

                new Event("_rem_launch", null).send();
                sessionActive = true;
            }

            // Visits are sent on every start, including starts within a running session.
            if (trackVisits) {
                new Event("_rem_visit", null).send();
            }

            // This runs on every start, so a push notification stored since the last start is
            // tracked once and then removed.
            AnalyticsManager.getInstance().trackPushNotification();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            state.setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // no op
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stoppedCount++;
            // Example: A started, B started, A stopped gives 2 > 1, so the session stays active; B
            // stopped gives 2 > 2, which is false, and ends the session.
            sessionActive = startedCount > stoppedCount;

            if (!sessionActive) {
                new Event("_rem_end_session", null).send();
            }

            // Cleared only if the stopped activity is still current, so an activity resumed in the
            // meantime keeps its place.
            if (state.currentActivity == activity) {
                state.setCurrentActivity(null);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // no op
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            destroyedCount++;
            // Example: 2 activities created and 2 destroyed gives appClosed true; the activity
            // reaches the Application through getApplicationContext.
            final boolean appClosed = createdCount <= destroyedCount;

            if (!appClosed) {
                return;
            }

            unregisterCallbacks(activity);
        }
    }
}
