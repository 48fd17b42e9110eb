/*
 * Stand-in for Firebase Performance's Trace (not served): a named timer with attributes, logged
 * when stopped.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the time between start and stop, with the attributes, to the device log; unlike Firebase,
 * attribute names and count are not checked.
 */
public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs >= 0) {
            Log.d("FirebasePerformance", name + " " + (SystemClock.elapsedRealtime() - startMs)
                    + " ms " + attributes);
            startMs = -1;
        }
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }
}
