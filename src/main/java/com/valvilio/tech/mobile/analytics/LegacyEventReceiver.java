package com.valvilio.tech.mobile.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.Map;

/**
 * Defines a standard BroadcastReceiver and intent filter for registering call
 * backs from other modules.
 *
 * <p>Expected intent extras structure:</p>
 *
 * <dl>
 * <dt>event-name</dt>
 * <dd>Name of the event to log.</dd>
 * <dt>event-data</dt>
 * <dd>{@link Serializable} event data attached to the {@link Event}.</dd>
 * </dl>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class LegacyEventReceiver extends BroadcastReceiver {

    /**
     * Restrict the receipt of messages to this application only.
     *
     * <p>Sample usage:</p>
     *
     * <pre>{@code
     *
     *      new LegacyEventReceiver().register(context);
     * }</pre>
     *
     * @param context Instance of {@link Context}.
     */
    void register(@NonNull Context context) {

        IntentFilter intentFilter = new IntentFilter();
        // LocalBroadcastManager delivers only within this process, so only senders inside the app
        // reach this receiver. Senders must use exactly this action string.
        intentFilter.addAction("jp.co.valvilio.sdtd.analytics.ExternalEvent");

        LocalBroadcastManager
            .getInstance(context)
                .registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String eventName = intent.getStringExtra("event-name");
        Serializable dataSerializable = intent.getSerializableExtra("event-data");

        Map<String, Object> data = null;

        try {
            // A missing extra or a non-Map value leaves data null, which Event replaces with an
            // empty map. Key and value types are not checked.
            if (dataSerializable instanceof Map) {
                //noinspection unchecked
                data = (Map<String, Object>)dataSerializable;
            }
        }
        catch (ClassCastException error) {
            // Poorly constructed event data is handled the same as non-data
            // event!
        }

        // Broadcasts with a null or empty name are dropped without any event being sent.
        if (!TextUtils.isEmpty(eventName)) {
            new Event(eventName, data).send();
        }
    }
}
