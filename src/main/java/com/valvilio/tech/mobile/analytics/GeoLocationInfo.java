package com.valvilio.tech.mobile.analytics;

import android.location.Location;

import androidx.annotation.RestrictTo;

/**
 * Holder for the current device location.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class GeoLocationInfo {

    /**
     * Last known location.
     */
    private Location location;
    /**
     * Whether location reporting is enabled.
     */
    private boolean enabled = true;

    /**
     * May be null: this holds whatever the last lookup or listener update supplied, including
     * null.
     */
    Location getLocation() {
        return location;
    }

    void setLocation(Location location) {
        this.location = location;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
