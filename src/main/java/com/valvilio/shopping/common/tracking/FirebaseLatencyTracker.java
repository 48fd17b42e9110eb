package com.valvilio.shopping.common.tracking;

import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A trace runs from construction until the tracking count reaches zero or the tracker is aborted.
 */
public class FirebaseLatencyTracker {
    private final static String TAG = "FirebaseLatencyTracker";
    private boolean debugEnabled = false;
    private Trace trace;
    private AtomicInteger trackingCount = new AtomicInteger();
    private boolean aborted = false;
    private String traceName;

    public FirebaseLatencyTracker(String traceName) {
        this.traceName = traceName;
        startTrace(traceName);
    }

    /**
     * Start the tracker with input name
     * @param name trace name
     */
    private void startTrace(String name) {
        // If collection is disabled, trace stays null and every other method does nothing.
        if (FirebasePerformance.getInstance().isPerformanceCollectionEnabled()) {
            trace = FirebasePerformance.startTrace(name);

            if (debugEnabled) {
                Log.i(TAG, "Start trace : " + name);
            }
        }
    }

    /**
     * Stop the tracker when all request is complete
     */
    public void stopTrace() {
        // the tracker is active and tracking number is 0
        if (trace != null && trackingCount.get() == 0) {
            // stop it
            if (debugEnabled) {
                Log.i(TAG, "Stop trace : " + traceName);
            }
            trace.stop();
            // drop the stopped trace
            trace = null;
        }
    }

    /**
     * Remove tracking count until it equals 0 then stop the tracker
     */
    public void decrementTrackingCount() {
        // The trace stops only when the count lands exactly on zero; a negative count does not
        // stop it.
        trackingCount.decrementAndGet();

        if (debugEnabled) {
            Log.i(TAG, traceName + "Remove tracking count : " + trackingCount.get());
        }

        if (trackingCount.get() == 0) {
            stopTrace();
        }
    }

    /**
     * Abort this tracker and make it not active for any following requests
     */
    public void abort() {
        aborted = true;
        // The trace is dropped without stop(), so nothing is recorded. Later calls do nothing.
        trace = null;

        if (debugEnabled) {
            Log.d(TAG, "Abort this tracker " + this.toString());
        }
    }

    /**
     * Put an attribute to the tracker, this method can be used when trace has been started
     * @param attrName attribute name
     * @param value attribute value
     */
    public void putTraceAttribute(String attrName, String value) {
        // This is ignored once the trace has been stopped or aborted.
        if (trace != null) {
            trace.putAttribute(attrName, value);

            if (debugEnabled) {
                Log.d(TAG, "putAttribute() called with: attrName = [" + attrName + "], value = [" + trace.getAttribute(attrName) + "]");
            }
        }
    }

    /**
     * Tell you whether this tracker is aborted or not
     * @return true if aborted
     */
    public boolean isAborted() {
        return this.aborted;
    }
}
