package com.valvilio.shopping.applaunch;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;

final /* synthetic */ class GMLocationManager$$Lambda$0 implements OnSuccessListener {
    private final GMLocationManager arg$1;

    GMLocationManager$$Lambda$0(GMLocationManager gMLocationManager) {
        this.arg$1 = gMLocationManager;
    }

    public final void onSuccess(Object obj) {
        GMLocationManager gMLocationManager = this.arg$1;
        Location result = (Location) obj;
        // A non-null result is used directly. A null one means no location was available, so live
        // updates are requested instead.
        if (result != null) {
            gMLocationManager.updateLocation(result);
            return;
        }
        LocationRequest locationRequest = new LocationRequest();
        // Updates come every 1000 ms, and the request expires after 30000 ms, so polling stops
        // after 30 s even without a fix.
        locationRequest.setInterval(1000L);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setExpirationDuration(30000L);
        locationRequest.setPriority(100);
        gMLocationManager.locationClient.requestLocationUpdates(locationRequest, gMLocationManager.locationCallback, null);
    }
}
