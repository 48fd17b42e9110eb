/*
 * Reads device and environment state from Android system services for analytics reporting. The
 * application context is kept, and the network-state permission is checked once in the
 * constructor; the two network methods reuse that result. Every other getter queries the system
 * again on each call. When a service or value is missing, the getters return a fallback: an empty
 * string, 0, -1 or "0x0".
 */
package com.valvilio.tech.mobile.analytics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Calendar;

/**
 * A utility class to get device status.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class DeviceUtil {

    @NonNull
    private final Context context;

    @NonNull
    private final ConnectivityManager connectivityManager;

    /**
     * This is set once at construction, so a permission granted later is not seen until a new
     * DeviceUtil is created.
     */
    private final boolean hasNetworkPermission;

    private final Logger logger = new Logger();

    /**
     * Wrapper for simple SystemService stuff.
     *
     * @param context base aplication context.
     */
    DeviceUtil(@NonNull Context context) {
        super();

        // Checking here gives a clear message; otherwise the call to getApplicationContext below
        // would fail with a NullPointerException.
        if (context == null) {
            throw new IllegalArgumentException("Context may not be null");
        }

        // Stores the application-wide context instead of the one passed in, so this object can
        // outlive the caller's context.
        this.context = context.getApplicationContext();
        this.hasNetworkPermission = this.context.getPackageManager().checkPermission(
            Manifest.permission.ACCESS_NETWORK_STATE, this.context.getPackageName())
            == PackageManager.PERMISSION_GRANTED;
        this.connectivityManager = (ConnectivityManager) this.context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @NonNull
    String getDeviceModel() {

        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        final String result;

        // Adds the manufacturer only when the model does not already start with it, and the match
        // is case-sensitive. For example, manufacturer "Acme" with model "X1" gives "Acme X1",
        // while model "Acme X1" is returned unchanged.
        if (!model.startsWith(manufacturer)) {
            result = manufacturer + " " + model;
        }
        else {
            result = model;
        }

        return result;
    }

    boolean isBatteryCharging() {

        final IntentFilter intentFilter = new IntentFilter(
            Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns the
        // last such intent without keeping a receiver registered. The result is null if no
        // broadcast is available.
        final Intent sticky = this.context
            .registerReceiver(null, intentFilter);
        final int status;
        final boolean result;

        if (sticky != null) {
            status = sticky.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        }
        else {
            status = -1;
        }

        // Both charging and full count as charging. A missing intent or status extra gives -1,
        // which yields false.
        result =
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        return result;
    }

    int getOrientation() {

        final WindowManager windowManager = (WindowManager) this.context
            .getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        final int result;

        if (display != null) {
            // Returns 1 when the width is less than the height (portrait) and 2 otherwise, which
            // includes square displays. Returns 0 when there is no display.
            result = display.getWidth() < display.getHeight() ? 1 : 2;
        }
        else {
            result = 0;
        }

        return result;
    }

    // Name of currently registered network carrier.
    @NonNull
    String getCarrierName() {
        final String result;
        final TelephonyManager telephonyManager = (TelephonyManager) this.context
            .getSystemService(Context.TELEPHONY_SERVICE);

        result = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";

        // The carrier name from TelephonyManager may be null, so null becomes an empty string to
        // keep the @NonNull contract.
        return result == null ? "" : result;
    }

    /**
     * @return Client device operating system version.
     */
    @NonNull
    String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @NonNull
    String getScreenResolution() {

        final WindowManager windowManager = (WindowManager) this.context
            .getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        int width = 0;
        int height = 0;
        final String result;

        if (display != null) {
            width = display.getWidth();
            height = display.getHeight();
        }

        // A 1080 by 1920 display gives "1080x1920". With no display, the result is "0x0".
        result = Integer.toString(width) + "x" + Integer.toString(height);

        return result;
    }

    double getBatteryLevel() {

        final IntentFilter intentFilter = new IntentFilter(
            Intent.ACTION_BATTERY_CHANGED);
        final Intent battery = this.context
            .registerReceiver(null, intentFilter);
        double level = -1;
        double scale = -1;
        double result;

        if (battery != null) {
            level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }

        // Converts level and scale into a percentage. For example, level 45 with scale 50 gives
        // 100 * 45 / 50 = 90.0. A missing extra or a scale of zero gives -1, and the check also
        // prevents division by zero.
        if (level >= 0 && scale > 0) {
            result = 100 * level / scale;
        }
        else {
            result = -1;
        }

        return result;
    }

    @NonNull
    String getLocale() {
        return this.context.getResources().getConfiguration().locale
            .toString();
    }

    @NonNull
    Float getTimeZoneOffset() {
        // Uses the offset at the current instant, so daylight saving time is included. Dividing
        // milliseconds by 3600000 gives hours: 19800000 ms becomes 5.5.
        final long time = Calendar.getInstance().getTimeInMillis();

        return Calendar.getInstance().getTimeZone().getOffset(time)
            / 3600000f;
    }

    /**
     * Simple check for network connectivity support.
     *
     * @return TRUE if Context can make connections via a network connection.
     */
    @SuppressLint("MissingPermission") // Utility method checks for permissions.
    boolean isNetworkConnected() {

        final Context context = this.context;
        final boolean result;

        // Without the permission this returns false without asking the system. A network that is
        // still connecting also counts as connected.
        if (this.hasNetworkPermission) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager != null ? connectivityManager
                .getActiveNetworkInfo() : null;

            result = networkInfo != null && networkInfo
                .isConnectedOrConnecting();
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * @return -1 for unknown or unsupported type, 1 for WiFi,
     * 2 for 2G, 3 for 3G.
     */
    @SuppressLint("MissingPermission") // Utility method checks for permissions.
    int getNetworkType() {
        //Permission checks once, instead of per method call.
        final NetworkInfo networkInfo;
        final int result;

        if (this.hasNetworkPermission) {
            // Uses the ConnectivityManager cached in the constructor, unlike isNetworkConnected,
            // which looks it up again.
            networkInfo = this.connectivityManager.getActiveNetworkInfo();
        }
        else {
            logger.debug("Application does not have ACCESS_NETWORK_STATE Permission");
            networkInfo = null;
        }

        if (networkInfo == null) {
            result = -1;
        }
        else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            result = 1;
        }
        else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Maps mobile subtypes to generations: 1xRTT, CDMA, EDGE and GPRS give 2. The EVDO,
            // HSPA-family and UMTS subtypes give 3. Any other subtype, such as LTE, falls to -1.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    result = 2;
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    result = 3;
                    break;
                // Only 2G and 3G are supported so give back the
                // unknown status for anything else.
                default:
                    result = -1;
            }
        }
        else {
            // Active networks that are neither WiFi nor mobile, such as Ethernet, are reported as
            // unknown.
            result = -1;
        }

        return result;
    }
}
