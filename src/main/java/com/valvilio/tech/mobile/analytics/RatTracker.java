package com.valvilio.tech.mobile.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * The implementation for the RAT analytics tracker.
 */
public final class RatTracker implements Tracker {

  // Singleton instance which is initialized in RatTracker.create()
  private static RatTracker sharedInstance;
  private final long applicationId;
  private final long accountId;

  static final Logger logger = new Logger();

  @NonNull private final DeviceUtil deviceUtil;
  @NonNull private final EventDelivery eventDelivery;
  @NonNull private final RatStaticInfo staticInfo;
  @NonNull private final Gson gson;

  /** Previous page visit name, needed for 'ref' when creating a page visit map event. */
  private String lastPageName;
  /** List of all the events already prepared, which are waiting for the RP cookie to be fetched.*/
  @NonNull final Collection<String> pendingEvents = new ArrayList<>(10);
  /**
   * The internal SDK queueing mechanism.
   * The value is set to true while the SDK is busy with fetching the cookie.
   */
  @NonNull final AtomicBoolean queueing = new AtomicBoolean(false);
  /**
   * Set through the package-private constructor only. The instance is process-wide, so the cookie
   * fetch and its callbacks run once per tracker.
   */
  private RpCookieFetcher cookieFetcher;
  /**
   * Defaults to on. The factory sets it from configuration right after creation.
   */
  private boolean ckaEnabled = true;

  // -- Start Internals --
  @SuppressLint("HardwareIds")
  @VisibleForTesting
  RatTracker(@NonNull RatConfig config,
      @NonNull EventDelivery eventDelivery,
      @NonNull DeviceUtil deviceUtil,
      @NonNull RatStaticInfo staticInfo,
      @NonNull RpCookieFetcher cookieFetcher) {
    this.deviceUtil = deviceUtil;
    this.eventDelivery = eventDelivery;
    this.staticInfo = staticInfo;
    this.cookieFetcher = cookieFetcher;

    // JSONObject values inside the payload are written with JsonObjectSerializer.
    gson = new GsonBuilder().registerTypeAdapter(JSONObject.class, new JsonObjectSerializer()).serializeNulls().create();
    applicationId = config.applicationId;
    accountId = config.accountId;

    // Queue removes pending events from queue and delivers them.
    queueing.set(true);
    // Until the fetch finishes, track() buffers events in pendingEvents instead of delivering
    // them. A stored cookie calls back synchronously, so queueing can already be off when the
    // constructor returns.
    cookieFetcher.fetchCookie(cookie -> {
      // This is the same lock track() holds while checking queueing. Events tracked during the
      // drain wait here and are delivered after the buffered ones, which keeps tracking order.
      deliverPendingEvents();
    }, error -> {
      // Events tracked from now on are delivered directly, without waiting for the cookie.
      // Events buffered so far are delivered first, under the same lock track() holds.
      deliverPendingEvents();
    });
  }

  private void deliverPendingEvents() {
    synchronized (pendingEvents) {
      queueing.set(false);
      eventDelivery.useStrategy(SchedulingStrategy.immediate);
      try {
        for (String pendingEvent : pendingEvents) {
          eventDelivery.deliver(pendingEvent);
        }
      } catch (Exception e) {
        // An exception ends the loop early, and the list is still cleared below. The logged
        // count is the full list size, including events already delivered.
        logger.warn(e, "\ud83d\udca5 %d pending events were dropped from processing. "
            + "This should not happen, please report it to the analytics SDK team "
            + "https://support.example/requests/new",
            pendingEvents.size());
      }
      pendingEvents.clear();
    }
  }

  private RatTracker(
      @NonNull Context context,
      @NonNull RequestQueue mRequestQueue,
      @NonNull RatConfig config) {
    // Each tracker built here gets its own database-backed backend with a ten-thread pool. The
    // cookie fetcher is a singleton, so its URL comes from the first config used.
    this(config, new RatBackend(
            config.baseUrl,
            new SqlEventDatabase(context, "database_analytics"),
            Executors.newFixedThreadPool(10),
            mRequestQueue),
        new DeviceUtil(context), RatStaticInfo.create(context),
        RpCookieFetcher.getInstance(context, config.baseUrl));
  }

  /**
   * Gets the {@link EventDelivery} instance.
   *
   * @return the EventDelivery instance.
   */
  @NonNull
  public EventDelivery getEventDelivery() {
    return eventDelivery;
  }

  /**
   * Replaces the shared instance on every call. If either ID is not positive, this throws
   * IllegalStateException after the instance has already been stored and the cookie fetch started.
   */
  static RatTracker create(@NonNull Context context, RatConfig config) {
    Network network = new BasicNetwork(new HurlStack());
    RequestQueue queue = new RequestQueue(new NoCache(), network);
    queue.start();
    sharedInstance = new RatTracker(context, queue, config);
    sharedInstance.validateIds();
    return sharedInstance;
  }

  /**
   * Determines whether the action name is sent with tracked events.
   *
   * @param ckaEnabled setting to 'true' will send the action name as 'cka' for all events.
   *     Setting to 'false' will leave 'cka' out of all events.
   */
  public void setCkaEnabled(boolean ckaEnabled) {
    this.ckaEnabled = ckaEnabled;
  }

  /**
   * Creates an Event object.
   *
   * @param eventName the event name, which gets prefixed with "rat."
   * @param parameters key-value pairs holding the event parameter data
   * @return an Event object
   */
  public static Event createEvent(String eventName, Map<String, Object> parameters) {
    // The prefix sends the event to the default branch of track(), which strips the prefix again
    // and merges the parameters into the top level of the payload.
    return new Event("rat." + eventName, parameters);
  }

  // Large switch statement is necessary to generate map contents.
  @SuppressWarnings("PMD.NPathComplexity")
  @Override
  public boolean track(@NonNull Event event, @NonNull MetaData data) {
    // We have to verify the ids at the moment of the tracking.
    validateIds();

    // Builds one flat payload, serializes it to JSON, then buffers or delivers it. Returns false
    // only for names with no known prefix, and throws IllegalStateException when an ID is not
    // positive.
    Map<String, Object> m = new HashMap<>();
    Date now = new Date();

    // Create map from event name, event context and event data
    m.put("etype", event.name);
    switch (event.name) {
      case "_rem_install":
        Map<String, String> cpInstallMap = new HashMap<>();
        cpInstallMap.put("sdk_info", staticInfo.appVersion);
        cpInstallMap.put("app_info", staticInfo.systemInfo);
        m.put("cp", cpInstallMap);
        break;
      case "_rem_push_notify":
        if (event.data.containsKey("tracking_id")) {
          Map<String, Object> cpMap = new HashMap<>();
          cpMap.put("push_notify_value", event.data.get("tracking_id"));
          m.put("cp", cpMap);
        }
        break;
      case "_rem_init_launch":
      case "_rem_end_session":
      case "_rem_discover_discoverpage_visit":
        break;
      case "_rem_discover_discoverpage_tap":
      case "_rem_discover_discoverpreview_tap":
        if (event.data.containsKey("prApp")) {
          Map<String, Object> cpMap = new HashMap<>();
          cpMap.put("prApp", event.data.get("prApp"));
          m.put("cp", cpMap);
        }
        break;
      case "_rem_discover_discoverpage_redirect":
      case "_rem_discover_discoverpreview_redirect":
        // Redirect events always carry 'cp', which is an empty map when neither key is present.
        Map<String, Object> cpMap = new HashMap<>();
        if (event.data.containsKey("prApp")) {
          cpMap.put("prApp", event.data.get("prApp"));
        }
        if (event.data.containsKey("prStoreUrl")) {
          cpMap.put("prStoreUrl", event.data.get("prStoreUrl"));
        }
        m.put("cp", cpMap);
        break;
      case "_rem_discover_discoverpreview_visit":
      case "_rem_discover_discoverpreview_showmore":
        break;
      case "_rem_launch":
        Map<String, Object> cpLaunchMap = new HashMap<>();
        // Counts whole calendar days. For example, a start at 23:00 on one day and now at 01:00
        // the next gives 1.
        cpLaunchMap.put("days_since_first_use", RatUtil.daysBetween(data.startTime, now));
        cpLaunchMap.put("days_since_last_use", RatUtil.daysBetween(data.endTime, now));
        m.put("cp", cpLaunchMap);
        break;
      case "_rem_update":
        Map<String, Object> cpUpdateMap = new HashMap<>();
        cpUpdateMap.put("previous_version", data.productId);
        cpUpdateMap.put("launches_since_last_upgrade", data.count);
        cpUpdateMap.put("days_since_last_upgrade", RatUtil.daysBetween(data.createdTime, now));
        m.put("cp", cpUpdateMap);
        break;
      case "_rem_visit":
        // Page visits are sent as 'pv' instead of the event name.
        m.put("etype", "pv"); // TODO Check if getting rid of this magic string is possible
        // A non-String page_id throws ClassCastException. Without page_id the activity class name
        // is used; with neither, pgn is null.
        String pageName = (String) event.data.get("page_id");
        Activity activity = data.activity;
        if (pageName == null && activity != null) {
          pageName = activity.getClass().getName();
        }
        m.put("pgn", pageName);
        // The first visit has no 'ref'. A visit whose name resolves to null leaves the next visit
        // without 'ref'.
        if (lastPageName != null) {
          m.put("ref", lastPageName);
        }
        lastPageName = pageName;
        Map<String, Object> cpVisitMap = new HashMap<>();
        cpVisitMap.put("ref_type", data.category);
        m.put("cp", cpVisitMap);
        break;
      case "_rem_login":
        if (data.loginMethod != null) {
          Map<String, Object> cpLoginMap = new HashMap<>();
          cpLoginMap.put("login_method", data.loginMethod.toString());
          m.put("cp", cpLoginMap);
        }
        break;
      case "_rem_logout":
        if (data.logoutMethod != null) {
          Map<String, Object> cpLogoutMap = new HashMap<>();
          cpLogoutMap.put("logout_method", data.logoutMethod.toString());
          m.put("cp", cpLogoutMap);
        }
        break;
      default:
        // Custom parameters are merged at top level, so an 'etype' parameter replaces the stripped
        // name and 'acc', 'aid' or 'userid' parameters take precedence. An empty event name throws
        // StringIndexOutOfBoundsException on the next check.
        if (event.name.startsWith("rat.")) {
          m.remove("etype");
          // Strip only the leading prefix from the event name.
          m.put("etype", event.name.substring("rat.".length()));
          m.putAll(event.data);
        } else if (event.name.charAt(0) == '_') {
          // Any event that starts with a '_' character is considered internal for now.
          if (event.data.size() > 0) {
            // Internal names with empty data get no 'cp'. The data map itself is stored, not a
            // copy.
            m.put("cp", event.data);
          }
        } else {
          // Events without a known prefix are not tracked.
          return false;
        }
    }
    // Keys set from here on overwrite same-named custom parameters.
    m.put("ltm", staticInfo.dateFormat.format(data.eventTime));
    m.put("cks", data.eventName);
    m.put("ckp", data.referrer);
    m.put("app_ver", data.screenId);
    m.put("deviceid_list", buildDeviceIdentifiers(data.actionName));
    m.put("ua", staticInfo.packageName + "/" + data.screenId);

    if (data.location != null) {
      Map<String, Object> loc = new HashMap<>();
      loc.put("long", data.location.getLongitude());
      loc.put("lat", data.location.getLatitude());
      loc.put("speed", data.location.getSpeed());
      loc.put("accu", data.location.getAccuracy());
      loc.put("altitude", data.location.getAltitude());
      loc.put("tms", data.location.getTime());
      m.put("loc", loc);
    }

    // Read per call, so setCkaEnabled affects only events tracked afterwards.
    if (ckaEnabled) {
      m.put("cka", data.actionName);
    }

    // Ensure that `userid` is set only if not present.
    if (data.pageName != null && m.get("userid") == null) {
      m.put("userid", data.pageName);
    }

    double batteryLevel = deviceUtil.getBatteryLevel();
    // -1.0 means the level is unknown and is sent as an empty string rather than a number.
    m.put("mbat", batteryLevel == -1.0 ? "" : Double.toString(batteryLevel));
    m.put("tzo", deviceUtil.getTimeZoneOffset());
    m.put("res", deviceUtil.getScreenResolution());
    m.put("mos", deviceUtil.getOsVersion());
    m.put("mori", deviceUtil.getOrientation());
    m.put("mcn", deviceUtil.getCarrierName());
    m.put("dln", deviceUtil.getLocale());
    m.put("model", deviceUtil.getDeviceModel());
    m.put("powerstatus", deviceUtil.isBatteryCharging() ? 1 : 0);
    m.put("online", deviceUtil.isNetworkConnected());
    m.put("mnetw", deviceUtil.getNetworkType());

    // Milliseconds to whole seconds, e.g. 1700000000123 becomes 1700000000.
    m.put("ts1", event.timestamp / 1000L);
    m.put("app_name", staticInfo.packageName);
    m.put("ver", "6.3.0");

    // A custom 'acc' is kept if it is an Integer, Long or numeric String, so "42" becomes 42.
    // Anything else, such as "4x", is replaced by the configured account ID.
    if (!ensureIntegerValue(m, "acc")) {
      m.put("acc", accountId);
    }

    if (!ensureIntegerValue(m, "aid")) {
      m.put("aid", applicationId);
    }

    String jsonString = gson.toJson(m);

    // Returns true whether the event was buffered or delivered.
    synchronized (pendingEvents) {
      if (queueing.get()) { // If the Queue is ON, just add events to the Queue
        pendingEvents.add(jsonString);
      } else { // if the Queue is OFF, deliver the event directly
        eventDelivery.deliver(jsonString);
      }
      return true;
    }
  }

  /**
   * Zero or negative IDs throw. This runs on every track call, so a bad configuration fails each
   * one.
   */
  private void validateIds() {
    if (accountId <= 0) {
      throw new IllegalStateException(
          "Could not load RAT account ID \uD83D\uDE22\n"
              + "See https://docs.example/android-sdk/analytics-latest/"
              + "overview-summary.html#Setup");
    }
    if (applicationId <= 0) {
      throw new IllegalStateException(
          "Could not load RAT application ID \uD83D\uDE22\n"
              + "See https://docs.example/android-sdk/analytics-latest/"
              + "overview-summary.html#Setup");
    }
  }

  /**
   * Retrieves the GUID held by the static info of the SDK.
   *
   * @return the GUID, or null if there is none.
   */
  @Nullable
  public String getGuid() {
    return staticInfo.guid;
  }

  private Map<String, String> buildDeviceIdentifiers(String advertisingId) {
    Map<String, String> deviceIdList = new HashMap<>();
    deviceIdList.put("advertising_id", advertisingId);
    deviceIdList.put("android_id", staticInfo.androidId);
    deviceIdList.put("guid", staticInfo.guid);
    return deviceIdList;
  }

  /**
   * Returns true for Integer or Long, or for a String that parses to an Integer, which replaces it
   * in place. Returns false when the key is absent, the String does not parse (including values
   * outside int range), or the type is anything else.
   */
  private static boolean ensureIntegerValue(Map<String, Object> map, String key) {
    if (!map.containsKey(key)) {
      return false;
    }
    Object value = map.get(key);
    if (value instanceof Integer || value instanceof Long) {
      return true;
    }

    // Convert string to int
    if (value instanceof String) {
      try {
        map.put(key, Integer.valueOf((String) value));
      } catch (NumberFormatException e) {
        logger.warn("The key \"%s\" was set to an invalid value of \"%s\"."
                + "It must be a value which can be converted to an integer.",
            key, value);
        return false;
      }
      return true;
    }

    logger.warn("The value for key \"%s\" is an invalid type. It must be "
            + "an integer, long,or a String which can be converted to an integer.",
        key);

    return false;
  }

  // -- End Internals --

  // To contain RAT core data.
  static class RatConfig {
    final String baseUrl;
    final int accountId;
    final int applicationId;

    RatConfig(@Nullable String baseUrl, int accountId, int applicationId) {
      // A null or empty URL falls back to production. This URL is also the one the RP cookie is
      // requested from.
      this.baseUrl = TextUtils.isEmpty(baseUrl) ? RatEnvironment.PROD.url : baseUrl;
      this.accountId = accountId;
      this.applicationId = applicationId;
    }
  }
}
