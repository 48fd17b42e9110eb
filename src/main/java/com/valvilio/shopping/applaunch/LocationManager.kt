/*
 * Resolves the device's country code from its location and keeps it in currentCountryCode for
 * other code to read. initialize must run first, because it sets the lateinit service and fused
 * client that startLocationUpdates and the callbacks use; it also tries the cached last location
 * at once. startLocationUpdates asks for a fresh high-accuracy fix and stops listening after the
 * first result. Every location, whatever its source, goes through updateCountryCode, which hands
 * the lookup to createAsyncRequest from BaseViewModel and, on success, stores the code and sends a
 * local location_updated broadcast.
 */
package com.valvilio.shopping.applaunch

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.PermissionUtils

object LocationManager : BaseViewModel() {

    private lateinit var locationService: LocationService
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Stays empty until a lookup succeeds; without location permission no lookup is ever started
     * here.
     */
    var currentCountryCode: String = ""

    @SuppressLint("MissingPermission")
    fun initialize(context: Context) {
        locationService = LocationService()
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

        if (PermissionUtils.hasFineLocation(context)) {
            fusedLocationProviderClient.lastLocation.addOnSuccessListener {
                // lastLocation can succeed with null when the device has no cached fix, and the
                // Geocoder check skips the lookup on devices without a geocoding backend.
                if (it != null && Geocoder.isPresent()) {
                    updateCountryCode(context, it)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(context: Context) {
        if (PermissionUtils.hasFineLocation(context)) {
            // Each call builds a new callback that unregisters itself after its first result, so
            // this is a one-shot request rather than continuous tracking; a null Looper delivers
            // callbacks on the calling thread's looper.
            fusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), createLocationCallback(context), null)
        }
    }

    private fun createLocationRequest(): LocationRequest {
        // Create the location request to start receiving updates
        val mLocationRequest = LocationRequest.create().apply {
            // Intervals are in milliseconds, so updates come about every 10 s and never faster
            // than every 5 s, though only the first is used.
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        return mLocationRequest
    }

    private fun createLocationCallback(context: Context): LocationCallback {
        return object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult != null) {
                    updateCountryCode(context, locationResult.lastLocation)
                    // Removing this callback after the first non-null result stops location
                    // updates once a country lookup has been started.
                    fusedLocationProviderClient.removeLocationUpdates(this)
                }
            }
        }
    }

    /** Looks up the country code of a location that GMLocationManager (the old launch screen) found. */
    fun updateLocation(context: Context, location: Location) {
        updateCountryCode(context, location)
    }

    private fun updateCountryCode(context: Context, location: Location) {
        val task = {
            locationService.getCountryCode2(context, location)
        }

        // The broadcast carries no extras, so receivers read currentCountryCode to get the result.
        val processOnSuccess = { result: String ->
            val intent = Intent("location_updated")
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            currentCountryCode = result
        }

        createAsyncRequest().performRequest(task, processOnSuccess)
    }
}
