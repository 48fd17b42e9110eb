/*
 * Turns a Location into a country code. getCountryCode2 first asks the platform Geocoder for a
 * single address and uses its country code. When that gives no address, because none was found or
 * the lookup threw, it queries the Google Maps geocoding web API and scans the JSON for the first
 * country component. Both steps block on I/O, which is why LocationManager runs them as an async
 * task. I/O and parse errors are logged rather than thrown.
 */
package com.valvilio.shopping.applaunch

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.http.AndroidHttpClient
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfHttpClient
import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.BasicResponseHandler
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

class LocationService {

    companion object {
        private val TAG = LocationManager::class.java.simpleName
    }

    fun getCountryCode2(context: Context, location: Location): String {
        val geocoder = Geocoder(context, Locale.getDefault())
        // Starts empty so that a Geocoder exception falls through to the web lookup below.
        var addresses: List<Address> = listOf()

        try {
            // Only the nearest address is needed, so maxResults is 1; a null return is turned into
            // an empty list.
            addresses = geocoder.getFromLocation(location.latitude,
                location.longitude, 1) ?: listOf()
        } catch (e: IOException) {
            Log.e(TAG, e.toString(), e)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, location.toString() + ".latitude, " +
                location.toString() + ".longitude", e)
        }


            return if (addresses.isEmpty()) {
                // Fall back to the web geocoding API when the Geocoder finds nothing
                fetchCountryCodeFromWeb(location)
            } else {
                // Uses the first address, the only one requested.
                addresses[0].countryCode
            }
    }

    private fun fetchCountryCodeFromWeb(location: Location): String {
        val url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" +
                location.latitude + "," +
                location.longitude + "&language=zh-TW"

        // Returned unchanged when the request fails, the response cannot be parsed or no country
        // component is found.
        var ccode = "" // Default

        try {
            val httpclient = AndroidHttpClient.newInstance(TAG)
            // perform the request and get a String response
            val responseBody = try {
                // BasicResponseHandler returns the body as a string and throws for HTTP status 300
                // or above, which lands in the outer catch; the finally closes the client even
                // when the call throws.
                FirebasePerfHttpClient.execute(httpclient, HttpGet(url), BasicResponseHandler())
            } finally {
                httpclient.close()
            }

            // extract the results array from the response
            val results = JSONObject(responseBody)
                .get("results") as JSONArray

            if (results.length() > 0) {
                for (index in 0 until results.length()) {
                    val result = results.getJSONObject(index)

                    // Now get the address_components
                    if (result.has("address_components")) {
                        val addressComponents = (result.getJSONArray("address_components") as JSONArray)
                        if (addressComponents.length() > 0) {
                            for (idx in 0 until addressComponents.length()) {
                                val comp = addressComponents.getJSONObject(idx)
                                if (result.has("types")) {
                                    val types = comp.getJSONArray("types") as JSONArray
                                    // Results and components are scanned in order, and the first
                                    // component whose first type is country wins; for components
                                    // typed [locality], [administrative_area_level_1, political]
                                    // and [country, political], the third one's short_name is
                                    // returned.
                                    if (types.get(0).toString() == "country") {
                                        ccode = comp.get("short_name").toString()
                                        return ccode
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Network, HTTP status and JSON errors all end here and leave ccode empty.
            Log.e(TAG, ex.toString(), ex)
        }

        return ccode
    }
}
