package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Events represent the actions of interest that occur during the course of an
 * application.
 */
public final class Event implements Serializable {

    private static final long serialVersionUID = -7806440382743754631L;

    @NonNull
    public final Map<String, Object> data;

    @NonNull
    public final String name;

    public final long timestamp;

    /**
     * The constructor with ordinary Java object parameters.
     *  @param name Name of the event.
     * @param data Optional structured data. A {@code null} value creates a new
     *             empty {@link Map} (assigned as {@link #data}).
     */
    public Event(@NonNull String name, @Nullable Map<String, Object> data) {
        this.name = name;
        // The caller's map is stored as given, not copied, so later changes to it show up in this
        // event.
        this.data = data != null ? data : new HashMap<String, Object>();
        // Creation time in epoch milliseconds, not the time of send().
        this.timestamp = System.currentTimeMillis();
    }

    public void send() {
        AnalyticsManager.getInstance().processEvent(this);
    }
}
