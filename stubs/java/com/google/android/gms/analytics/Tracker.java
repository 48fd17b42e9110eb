/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics is not served; the analytics
 * service is a server that can't be had): each hit is written to the log, nothing is sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String name;

    Tracker(String name) {
        this.name = name;
    }

    public void send(Map<String, String> params) {
        Log.d("GoogleAnalytics", name + " " + params);
    }
}
