/*
 * Stand-in for Adobe's ADMS measurement library (not served): one shared instance keeps the
 * variables of the next hit; a page view or link hit writes them to the device log and clears them.
 * Nothing is sent anywhere.
 */
package com.adobe.adms.measurement;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class ADMS_Measurement {
    private static final String TAG = "ADMS_Measurement";
    private static ADMS_Measurement instance;

    private final Map<String, String> vars = new TreeMap<>();

    public static synchronized ADMS_Measurement sharedInstance(Context context) {
        return sharedInstance();
    }

    public static synchronized ADMS_Measurement sharedInstance() {
        if (instance == null) {
            instance = new ADMS_Measurement();
        }
        return instance;
    }

    public synchronized void setAppState(String appState) {
        put("appState", appState);
    }

    public synchronized void setChannel(String channel) {
        put("channel", channel);
    }

    public synchronized void setEvents(String events) {
        put("events", events);
    }

    public synchronized void setProducts(String products) {
        put("products", products);
    }

    public synchronized void setProp(int number, String value) {
        put("prop" + number, value);
    }

    public synchronized void setEvar(int number, String value) {
        put("eVar" + number, value);
    }

    public synchronized void clearVars() {
        vars.clear();
    }

    /** A page view hit with the variables set since the last hit. */
    public synchronized void track() {
        Log.d(TAG, "track " + vars);
        vars.clear();
    }

    /** A link (event) hit named linkName with the variables set since the last hit. */
    public synchronized void trackLink(String linkName) {
        Log.d(TAG, "trackLink " + linkName + " " + vars);
        vars.clear();
    }

    private void put(String key, String value) {
        if (value == null) {
            vars.remove(key);
        } else {
            vars.put(key, value);
        }
    }
}
