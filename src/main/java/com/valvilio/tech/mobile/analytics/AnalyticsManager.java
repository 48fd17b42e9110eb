package com.valvilio.tech.mobile.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The analytics manager that handles all the sdk operations.
 */
public final class AnalyticsManager {
    @SuppressLint("StaticFieldLeak") // Application context.
    private static final AnalyticsManager instance = new AnalyticsManager();
    /**
     * Factories are loaded once, when the class is initialized; each one yields one tracker in
     * initialize.
     */
    private static Collection<Tracker.TrackerFactory> trackerFactories =
            Util.loadTrackerFactories(AnalyticsManager.class.getClassLoader());

    final Logger logger = new Logger();
    Context context;
    /**
     * The single thread runs only the advertising id lookup and the flush of deferred events.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    @VisibleForTesting
    ActivityLifecycleObserver activityLifecycleObserver;
    private LocalCache localCache;
    private final List<Tracker> trackers = new CopyOnWriteArrayList<>();
    private GeoLocationManager geoLocationManager;
    @NonNull
    private Date startDate;
    /**
     * Stays empty until initialize sets a fresh random UUID for each process; it is sent as the
     * metadata eventName.
     */
    @NonNull
    private String instanceId = "";
    @Nullable
    @VisibleForTesting
    String advertisingId;
    private boolean locationEnabled = true;
    /**
     * Holds events queued while the advertising id is being fetched; the executor drains it once.
     */
    @NonNull
    final Collection<Event> pendingEvents = new ArrayList<>(10);
    @NonNull
    final AtomicBoolean deferringEvents = new AtomicBoolean(false);

    private AnalyticsManager() {
    }

    /**
     * Retrieve the sdk instance. Make sure the initialization is executed before its usage, by
     *  adding the initialization component in your AndroidManifest.xml.
     */
    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * Sdk initialization should happen automatically once dependency is added to your project
     * and adding the provider in your AndroidManifest.xml.
     */
    void initialize(@NonNull Context context) {
        // Only the application context is kept, so the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        localCache = LocalCache.getInstance(context);
        new LegacySdkEventReceiver(localCache).register(this.context);
        // Must exist before any event is processed, because buildMetaData and
        // setVisitTrackingEnabled dereference it.
        activityLifecycleObserver = new ActivityLifecycleObserver(this.context);
        activityLifecycleObserver.registerCallbacks(this.context);
        new LegacyEventReceiver().register(this.context);
        geoLocationManager = new GeoLocationManager(this.context);
        instanceId = UUID.randomUUID().toString();
        startDate = new Date();

        // Turns on deferral before the trackers exist, so events sent during startup go to
        // pendingEvents.
        fetchAdvertisingIdAndFlush();
        // Initialize the existing trackers
        final List<Tracker> created = new ArrayList<>();
        for (Tracker.TrackerFactory f : trackerFactories) {
            created.add(f.createTracker(this.context));
        }
        // Initializing again in the same process (a new Application, as a test host makes for
        // each test) replaces the trackers the factories made before.
        for (Tracker tracker : created) {
            trackers.removeIf(t -> t.getClass().equals(tracker.getClass()));
        }
        for (Tracker tracker : created) {
            // addTracker throws if two factories yield trackers of the same class.
            addTracker(tracker);
        }
    }

    /**
     * Retrieves the instance of ActivityLifecycleObserver. Useful for test.
     */
    ActivityLifecycleObserver getActivityLifecycleObserver() {
        return activityLifecycleObserver;
    }

    /**
     * Add a {@link Tracker} object. A Tracker is responsible for processing
     * {@link Event} tracked using the {@link #processEvent(Event)} method.
     *
     * @param tracker a Tracker object.
     */
    public void addTracker(Tracker tracker) throws IllegalArgumentException {
        // Uniqueness is by exact runtime class, so a subclass of a registered tracker is still
        // accepted.
        for (Tracker t : trackers) {
            if (tracker.getClass().equals(t.getClass())) {
                throw new IllegalArgumentException("Tracker is already added.");
            }
        }

        trackers.add(tracker);
    }

    /**
     * Delegates the input {@link Event} to all the registered {@link Tracker} added to the
     * manager instance.
     *
     * <p>Important: if the ad id has not been fetched from Google's API, the Events will be
     * stored to be processed later
     * @param event The {@link Event} to be processed.
     */
    void processEvent(Event event) {
        // don't send any events until we have a resolved ad id
        synchronized (pendingEvents) {
            if (deferringEvents.get()) {
                pendingEvents.add(event);
                return;
            }
        }

        final MetaData metadata = buildMetaData();
        logger.debug("\u2699\ufe0f Processing event %s", event.name);
        // An event counts as processed if any tracker accepts it; every tracker is still offered
        // it.
        boolean processed = false;

        for (Tracker tracker : trackers) {
            if (tracker.track(event, metadata)) {
                processed = true;
            }
        }

        if (!processed) {
            logger.debug("No tracker processed event: %s", event.name);
        }
    }

    @NonNull
    private MetaData buildMetaData() {
        MetaData metaData = new MetaData();
        metaData.referrer = Ckp.getLegacyId();
        metaData.eventTime = startDate;
        metaData.eventName = instanceId;
        metaData.screenId = getAppVersion();
        metaData.actionName = advertisingId;
        // Location is null while disabled, whatever the last known fix was.
        metaData.location = locationEnabled ? geoLocationManager.getLocationInfo().getLocation() : null;

        ActivityLifecycleObserver.State activityState = activityLifecycleObserver.getState();

        // These come from the snapshot taken before this launch; for example, versionLaunches is
        // the count before this launch.
        metaData.productId = activityState.version;
        metaData.count = activityState.versionLaunches;
        metaData.startTime = activityState.initialLaunchDate;
        metaData.endTime = activityState.lastLaunchDate;
        metaData.createdTime = activityState.lastUpdateDate;
        metaData.activity = activityState.getCurrentActivity();
        // optOut carries the login flag and pageName the user id.
        metaData.optOut = localCache.isLoggedIn();
        metaData.pageName = localCache.getUserId();
        metaData.loginMethod = MetaData.LoginMethod.parse(localCache.getLoginMethod());
        metaData.logoutMethod = MetaData.LogoutMethod.parse(localCache.getLogoutMethod());

        // A pending push notification marks the event as push and skips the internal/external
        // check.
        if (localCache.getPushNotification() != null) {
            metaData.category = "push";
        } else {
            // Stays internal when there is no current activity or intent.
            boolean internal = true;
            final Activity activity = metaData.activity;

            if (activity != null && metaData.activity.getIntent() != null) {
                final Intent intent = metaData.activity.getIntent();
                final String launcherActivityName =
                        activityLifecycleObserver.getLaunchActivityName();
                final String intentActivityName = Util.getComponentClassName(intent);
                // external only when a MAIN intent targets an activity other than the launcher one
                internal =
                        TextUtils.isEmpty(intentActivityName)
                                || launcherActivityName.equals(intentActivityName)
                                || !Intent.ACTION_MAIN.equals(intent.getAction());
            }

            metaData.category = internal ? "internal" : "external";
        }

        return metaData;
    }

    // Since we handle only Map objects, the unchecked cast is safe.
    @SuppressWarnings("unchecked")
    @SuppressFBWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
    void trackPushNotification() {
        final String pushNotificationJson = localCache.getPushNotification();

        if (pushNotificationJson != null) {
            // The stored JSON becomes the event's parameter map and is cleared after processing,
            // so each notification is sent once.
            final Map<String, Object> event = new Gson()
                    .fromJson(pushNotificationJson, new TypeToken<Map<String, Object>>() { }.getType());
            processEvent(new Event("_rem_push_notify", event));
            localCache.edit().removePushNotification().apply();
        }
    }

    /**
     * Set to enable processing of the device's location information, which will be saved
     * along with {@link Event} tracked. This can be changed at any point in time.
     *
     * <p>Note: by default the location collection is enabled, once it has explicitly been
     * disabled, it can only be enabled here.
     *
     */
    public void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;

        // Enabling only flags the location info; disabling stops the updates.
        if (locationEnabled) {
            geoLocationManager.getLocationInfo().setEnabled(true);
        } else {
            geoLocationManager.stopUpdates();
        }
    }

    /**
     * Set to enable automatic tracking of page view "_rem_visit" events. Disabling this is useful
     * when the SDK can't properly track the user navigation between pages because your application
     * launches activities in a way that the sdk cannot fully resolve.
     *
     * <p>Note: by default the page view tracking is enabled, once it has explicitly been
     * disabled, it can only be enabled here.
     *
     */
    public void setVisitTrackingEnabled(boolean enabled) {
        activityLifecycleObserver.setTrackVisits(enabled);
    }


    /**
     * Fetching the advertising Id is a synchronous call.
     * This makes it an asynchronous one so that it doesn't
     * delay app launch. However, we'll hold on to events until
     * the ad id is resolved.
     */
    @SuppressFBWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    private void fetchAdvertisingIdAndFlush() {
        // Set before submitting, so no event can slip past between the submit and the lookup.
        deferringEvents.set(true);

        executor.submit(() -> {
            try {
                final AdvertisingIdClient.Info adInfo =
                        AdvertisingIdClient.getAdvertisingIdInfo(context);

                if (adInfo != null) {
                    advertisingId = adInfo.getId();
                }

            } catch (GooglePlayServicesNotAvailableException
                    | GooglePlayServicesRepairableException
                    | IOException
                    | IllegalStateException
                    | NullPointerException ex) {
                // Any failure leaves advertisingId null, but the events are still released.
                logger.debug(ex, "Retrieving Google advertising ID failed");
            } finally {
                synchronized (pendingEvents) {
                // The ad id lookup is finished, so events no longer need to be held back
                deferringEvents.set(false);
                // Now process any held Pending Events
                logger.debug("Processing %d Pending Events \ud83c\udf89!", pendingEvents.size());
                // One failing event stops the loop; the warning reports the whole queue size.
                try {
                    for (Event pendingEvent : pendingEvents) {
                        processEvent(pendingEvent);
                    }
                } catch (Exception e) {
                    logger.warn(e, "\ud83d\udca5 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team https://developers.example/hc/en-us/requests/new?ticket_form_id=399907", pendingEvents.size());
                }
                // Clearing runs whether or not the loop finished, so no event is retried.
                pendingEvents.clear();
                }
            }
        });
    }

    // Retrieve the app version name.
    private String getAppVersion() {
        // Empty string, not null, if the package lookup fails.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0
            );
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            logger.warn(e, "Failed to lookup app version");
        }
        return version;
    }
}
