/*
 * Sends a single internal install event to the analytics backend. create wires a started Volley
 * queue, a SQLite-backed event store and a ten-thread pool into a RatBackend, which the tracker
 * uses as its EventDelivery with immediate scheduling. track turns only the _rem_install event
 * into a flat map of fields plus nested SDK and app info, serializes it with Gson and hands the
 * JSON string to the delivery; every other event is refused with false.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/*
 * Tracker instance that sends the SDK install event to the backend.
 */
final class SdkTracker implements Tracker {
    /**
     * Receives each serialized payload; its scheduling is switched to immediate in the
     * constructor.
     */
    @NonNull private final EventDelivery delivery;
    @NonNull private final Gson gson;
    @NonNull private final SdkStaticInfo staticInfo;

    static SdkTracker create(@NonNull Context context, @NonNull String endpoint) {
        final RequestQueue queue = new RequestQueue(
            new NoCache(), new BasicNetwork(new HurlStack()));
        // The queue is started here so requests the backend adds are dispatched; a queue that is
        // never started holds them without sending.
        queue.start();
        return new SdkTracker(context, queue, endpoint);
    }

    private SdkTracker(@NonNull Context context, @NonNull RequestQueue queue,
                       @NonNull String endpoint) {
        this(new RatBackend(endpoint, new SqlEventDatabase(context, "database_analytics_sdk"),
            Executors.newFixedThreadPool(10), queue),
            SdkStaticInfo.create(context));
    }

    // should only be called within the class / from tests
    @VisibleForTesting
    SdkTracker(@NonNull EventDelivery delivery, @NonNull SdkStaticInfo staticInfo) {
        this.delivery = delivery;
        this.staticInfo = staticInfo;

        // JSONObject values anywhere in the map go through JsonObjectSerializer, and
        // serializeNulls keeps keys whose value is null, so a null appName still appears as
        // "app_name": null.
        gson = new GsonBuilder().registerTypeAdapter(JSONObject.class, new JsonObjectSerializer()).
            serializeNulls().create();

        // always enforce immediate scheduling
        delivery.useStrategy(SchedulingStrategy.immediate);
    }

    /*
     * Transforms the install event into the corresponding payload and hands it to the
     * delivery. Other events are not handled.
     */
    @Override
    public boolean track(@NonNull Event event, @NonNull MetaData metaData) {

        final Map<String, Object> etpMap = new HashMap<>();
        final String eventName = event.name;

        // only the install event is tracked
        if ("_rem_install".equals(eventName)) {
            etpMap.put("etype", "_rem_internal_install");
            final Map<String, Object> cpMap = new HashMap<>();
            cpMap.put("sdk_info", staticInfo.sdkInfo);
            cpMap.put("app_info", staticInfo.appInfo);
            etpMap.put("cp", cpMap);

            etpMap.put("app_ver", metaData.screenId);
            etpMap.put("mos", "Android " + Build.VERSION.RELEASE);
            // Event timestamps are milliseconds; long division gives whole seconds, e.g. 1234567
            // becomes 1234.
            etpMap.put("ts1", event.timestamp / 1000L);
            etpMap.put("app_name", staticInfo.appName);
            etpMap.put("ver", "6.3.0");
            etpMap.put("acc", 477L);
            etpMap.put("aid", 1L);

            String etpStr = gson.toJson(etpMap);
            // True is returned once the string is handed over, whatever the delivery later does
            // with it.
            delivery.deliver(etpStr);
            return true;
        } else {
            return false;
        }
    }

    //use prod env if no endpoint value is set in manifest
    static String orDefault(@Nullable String endpoint) {
        return TextUtils.isEmpty(endpoint) ? RatEnvironment.PROD.url : endpoint;
    }
}
