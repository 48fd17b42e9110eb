/*
 * Immutable tracker settings. A Builder collects the flags and a base endpoint, and build copies
 * them into final fields that the getters expose. fromContext fills a Builder from the app's
 * manifest meta-data and falls back to plain Builder defaults if the package lookup fails. The
 * track and overlay endpoints both come from one base URL with a path appended.
 */
package io.karte.android.tracker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Configurations for Tracker
 */
public class TrackerConfig {
    /**
     * Each field is assigned once in the constructor from the Builder and never changes
     * afterwards.
     */
    private final boolean trackingAaid;
    private final boolean trackingCrashError;
    private final boolean fcmTokenResend;
    /**
     * No Builder setter changes this value, so it always keeps the Builder default of true; the
     * constructor copies it into both this field and inAppEnabled.
     */
    private final boolean autoControlSoftInputAdjust;
    private final String endpointUrl;
    private final boolean autoTrack;
    private final boolean webViewCache;
    private final boolean optOut;
    private final boolean dryRun;
    /**
     * Whether the in-app messaging adjusts the soft input mode: the Builder's
     * autoControlSoftInputAdjust.
     */
    public final boolean inAppEnabled;

    /**
     * Private, so instances come only from Builder.build. The values are copied, so later setter
     * calls on the same Builder do not change a config that was already built.
     */
    private TrackerConfig(Builder builder) {
        this.endpointUrl = builder.endpointUrl;
        this.trackingAaid = builder.trackingAaid;
        this.trackingCrashError = builder.trackingCrashError;
        this.fcmTokenResend = builder.fcmTokenResend;
        this.autoTrack = builder.autoTrack;
        this.webViewCache = builder.webViewCache;
        this.optOut = builder.optOut;
        this.autoControlSoftInputAdjust = builder.autoControlSoftInputAdjust;
        this.inAppEnabled = builder.autoControlSoftInputAdjust;
        this.dryRun = builder.dryRun;
    }

    /**
     * Plain concatenation: a base of X gives X/track, and getOverlayEndpoint gives X/overlay.
     */
    public String getTrackEndpoint() {
        return endpointUrl + "/track";
    }

    public String getOverlayEndpoint() {
        return endpointUrl + "/overlay";
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public boolean isTrackingAaid() {
        return trackingAaid;
    }

    public boolean isTrackingCrashError() {
        return trackingCrashError;
    }

    public boolean isFCMTokenResend() {
        return fcmTokenResend;
    }

    /**
     * Tracker.createTracker passes this config to OptOutConfig, which also reads the data
     * preferences to decide opt-out.
     */
    public boolean isOptOut() {
        return optOut;
    }

    /**
     * When true, Tracker.createTracker stores a NullTracker for the app key instead of a
     * TrackerImpl.
     */
    public boolean isDryRun() {
        return dryRun;
    }

    public boolean isAutoTrack() {
        return autoTrack;
    }

    public boolean isWebViewCache() {
        return webViewCache;
    }

    /**
     * Each flag is read from the manifest meta-data by key, and the given default is used when the
     * key is absent.
     */
    static TrackerConfig fromContext(Context context) {
        final String packageName = context.getPackageName();
        try {
            final PackageManager pm = context.getPackageManager();
            // The GET_META_DATA flag is needed to fill appInfo.metaData; when the bundle is still
            // null, an empty Bundle stands in so every flag takes its default.
            final ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            final Bundle metaData = appInfo.metaData != null ? appInfo.metaData : new Bundle();
            // Auto-tracking defaults to false here, while the Builder default is true. So a
            // manifest without the _AutoTrack key turns it off, but new Builder().build() leaves
            // it on. The endpoint and soft-input flag are not read and keep their Builder values.
            return new Builder()
                    .setTrackingCrashError(
                            metaData.getBoolean("io.karte.android.Tracker.TrackingCrashError", true))
                    .setFCMTokenResend(
                            metaData.getBoolean("io.karte.android.Tracker.FCMTokenResend", true))
                    .setTrackingAaid(
                            metaData.getBoolean("io.karte.android.Tracker.TrackingAaid", false))
                    .setOptOut(
                            metaData.getBoolean("io.karte.android.Tracker.OptOut", false))
                    .setDryRun(
                            metaData.getBoolean("io.karte.android.Tracker.DryRun", false))
                    .setAutoTrack(
                            metaData.getBoolean("io.karte.android.Tracker._AutoTrack", false))
                    .setWebViewCache(
                            metaData.getBoolean("io.karte.android.Tracker._WebViewCache", false))
                    .build();
        } catch (PackageManager.NameNotFoundException e) {
            // Every value is the Builder default in this case, including autoTrack set to true.
            KRLog.error("Karte.TrackerConfig", "Failed to construct default config.", e);
            return new Builder().build();
        }
    }

    @Override
    public String toString() {
        return "TrackerConfig {" +
                ", endpointUrl=" + endpointUrl +
                ", enableTrackingCrashError=" + trackingCrashError +
                ", enableTrackingAaid=" + trackingAaid +
                ", enableFCMTokenResend=" + fcmTokenResend +
                ", enableAutoTrack=" + autoTrack +
                ", enableWebViewCache=" + webViewCache +
                ", enableTrackerOptOut=" + optOut +
                ", autoControlSoftInputAdjust=" + autoControlSoftInputAdjust +
                ", isDryRun=" + dryRun +
                " }";
    }

    /**
     * The field initialisers are the defaults. Each setter returns the same Builder so calls can
     * chain, and each call to build produces a separate snapshot.
     */
    public static class Builder {
        private boolean trackingAaid = false;
        private boolean trackingCrashError = true;
        private boolean fcmTokenResend = true;
        private boolean autoTrack = true;
        private boolean webViewCache = false;
        private boolean optOut = false;
        private boolean autoControlSoftInputAdjust = true;
        /**
         * Base to which the endpoint getters append their paths; no setter changes it.
         */
        private String endpointUrl = "https://api.karte.io/v0/native";
        private boolean dryRun = false;

        public Builder() {
        }

        /**
         * Sets flag to track Google Advertising ID. Default value is false.
         *
         * @param trackingAaid a bool value whether Tracker can track Google Advertising ID
         */
        public Builder setTrackingAaid(boolean trackingAaid) {
            this.trackingAaid = trackingAaid;
            return this;
        }

        /**
         * Sets flag to track app crash stacktrace. Default value is true.
         *
         * @param trackingCrashError a bool value whether Tracker can track app crashes
         */
        public Builder setTrackingCrashError(boolean trackingCrashError) {
            this.trackingCrashError = trackingCrashError;
            return this;
        }

        public Builder setOptOut(boolean optOut) {
            this.optOut = optOut;
            return this;
        }

        /**
         * Enable resending Firebase Cloud Meesaging registration token when it changed.
         * Default is true.
         */
        public Builder setFCMTokenResend(boolean fcmTokenResend) {
            this.fcmTokenResend = fcmTokenResend;
            return this;
        }

        public Builder setDryRun(boolean dryRun) {
            this.dryRun = dryRun;
            return this;
        }

        /**
         * Private, so only code inside TrackerConfig, such as fromContext, can set auto-tracking.
         */
        private Builder setAutoTrack(boolean autoTrack) {
            this.autoTrack = autoTrack;
            return this;
        }

        public Builder setWebViewCache(boolean webViewCache) {
            this.webViewCache = webViewCache;
            return this;
        }

        public TrackerConfig build() {
            return new TrackerConfig(this);
        }
    }
}
