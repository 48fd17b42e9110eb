package com.valvilio.shopping.applaunch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.PermissionUtils;

/**
 * The device location of the old launch screen (SplashScreen): asks for the fine location
 * permission, takes the last known location or, when there is none, polls for a fresh one
 * (LastLocationListener), and hands each location to LocationManager, which keeps its
 * country code for the welcome screens.
 */
public enum GMLocationManager {
    INSTANCE;

    /** The request code SplashScreen answers in onRequestPermissionsResult. */
    private static final int PERMISSION_REQUEST_CODE = 1;

    FusedLocationProviderClient locationClient;

    /** Takes the first fix of the polling and stops it. */
    final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null && locationResult.getLastLocation() != null) {
                locationClient.removeLocationUpdates(this);
                updateLocation(locationResult.getLastLocation());
            }
        }
    };

    public static boolean hasLocationPermission(Context context) {
        return PermissionUtils.INSTANCE.hasFineLocation(context);
    }

    public void requestLocationPermission(Activity activity) {
        PermissionUtils.INSTANCE.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                PERMISSION_REQUEST_CODE);
    }

    /**
     * Callers check hasLocationPermission first.
     */
    @SuppressLint("MissingPermission")
    public void fetchLocation() {
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(App.get().getAppContext());
        }
        locationClient.getLastLocation().addOnSuccessListener(new LastLocationListener(this));
    }

    void updateLocation(Location location) {
        LocationManager.INSTANCE.updateLocation(App.get().getAppContext(), location);
    }

    static final class LastLocationListener implements OnSuccessListener {
        private final GMLocationManager manager;

        LastLocationListener(GMLocationManager gMLocationManager) {
            this.manager = gMLocationManager;
        }

        public final void onSuccess(Object obj) {
            Location result = (Location) obj;
            // A non-null result is used directly. A null one means no location was available, so live
            // updates are requested instead.
            if (result != null) {
                manager.updateLocation(result);
                return;
            }
            LocationRequest locationRequest = new LocationRequest();
            // Updates come every 1000 ms, and the request expires after 30000 ms, so polling stops
            // after 30 s even without a fix.
            locationRequest.setInterval(1000L);
            locationRequest.setFastestInterval(1000L);
            locationRequest.setExpirationDuration(30000L);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            manager.locationClient.requestLocationUpdates(locationRequest, manager.locationCallback, null);
        }
    }
}
