package com.valvilio.tech.mobile.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Wrapper for all things location related. Proxies {@code
 * LocationManager} methods, providing consistent error handling.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class GeoLocationManager {

    /**
     * Location update frequency 10-minutes (600000).
     */
    private static final long UPDATE_INTERVAL = 600000;

    private int coarseLocationPermission;

    private final Context context;

    private int fineLocationPermission;

    /**
     * Updates only replace the stored location. Provider state changes are ignored.
     */
    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(final Location location) {
            locationInfo.setLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Do Nothing
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Do Nothing
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Do Nothing
        }
    };

    private final Logger logger = new Logger();

    private final GeoLocationInfo locationInfo;

    private final LocationManager locationManager;

    GeoLocationManager(final Context context) {
        super();

        this.context = context;
        this.locationManager = (LocationManager) this.context
                .getSystemService(Context.LOCATION_SERVICE);
        this.locationInfo = new GeoLocationInfo();

        // Listeners may already be registered here, so stopUpdates() is needed to release them.
        refreshLocation();
    }

    /**
     * Refreshes the location first if none is known yet.
     *
     * @return The location info, whose location may still be {@code null}.
     */
    @NonNull
    GeoLocationInfo getLocationInfo() {
        // Re-queried only while no location is known. Once one is set, newer values come only
        // through the listener.
        if (locationInfo.getLocation() == null) {
            refreshLocation();
        }

        return locationInfo;
    }

    /**
     * Sets the location of the current device.
     */
    private void refreshLocation() {
        Location location = null;
        checkPermissions();

        // Network provider first. GPS is tried only when the network gave nothing, and fine
        // permission alone still allows the GPS attempt.
        if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            location = requestLocation(LocationManager.NETWORK_PROVIDER);
            // Overwrites the stored location even when the lookup returned null.
            locationInfo.setLocation(location);
        }
        else {
            logger.debug("Application does not have ACCESS_COARSE_LOCATION permission");
        }

        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            if (location == null) {
                location = requestLocation(LocationManager.GPS_PROVIDER);
                locationInfo.setLocation(location);
            }
        }
        else {
            logger.debug("Application does not have ACCESS_FINE_LOCATION permission");
        }
    }

    /**
     * Asking the location manager to send location updates to the
     * listener.
     *
     * @param provider LocationProvider to check against
     * @return last stored location for provider
     */
    private Location requestLocation(final String provider) {
        final Location result;

        if (locationManager != null) {
            // Checking the provider
            if (locationManager.isProviderEnabled(provider)) {
                // Asks for updates at most every 10 minutes and only after at least 10 metres of
                // movement.
                locationManager.requestLocationUpdates(provider,
                        UPDATE_INTERVAL, 10.0f, locationListener, Looper.getMainLooper());
                // The last known location may be null or stale. The listener fills in newer values
                // later.
                result = locationManager.getLastKnownLocation(provider);
            }
            else {
                logger.debug("Provider %s not enabled", provider);
                result = null;
            }
        }
        else {
            result = null;
        }

        return result;
    }

    /**
     * Stopping the location updates from coming to the listener.
     */
    void stopUpdates() {
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        }
        catch (RuntimeException e) {
            // A RuntimeException such as SecurityException is logged and not rethrown.
            logger.warn(e,
                    "Application does not support Location Service permission");
        }
    }

    /**
     * Check location related permissions (access fine and coarse location).
     */
    private void checkPermissions() {
        this.fineLocationPermission = this.context
            .getPackageManager().checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                context.getPackageName());

        this.coarseLocationPermission = this.context
            .getPackageManager().checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                context.getPackageName());
    }
}
