/*
 * Device and region helpers. They classify the screen as tablet or phone by its size class and
 * swap the configured ship-to country code for another code for three countries. They also build a
 * device-type detail string that adds the app version and that country code.
 */
package com.valvilio.shopping.common

import android.content.Context
import android.content.res.Configuration

import androidx.annotation.VisibleForTesting

import com.valvilio.shopping.CustomConfig

object DeviceUtils {

    @JvmStatic
    fun isTablet(activityContext: Context): Boolean {
        // Only the large and xlarge size classes count as tablets; small and normal screens give
        // false.
        val sizeClass = (activityContext.resources.configuration.screenLayout
                and Configuration.SCREENLAYOUT_SIZE_MASK)
        return sizeClass == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                sizeClass == Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    @JvmStatic
    fun getDeviceTypeCode(activityContext: Context): String {
        return if (isTablet(activityContext)) {
            "4"
        } else {
            "3"
        }
    }

    @JvmStatic
    fun getShipToCountryCode(): String? {
        var countryCode = CustomConfig.getShipToCountryCode()
        // Comparison ignores case. Other codes, null included, pass through unchanged.
        countryCode = when {
            "GT".equals(countryCode, true) -> "TW"
            "GU".equals(countryCode, true) -> "US"
            "GB".equals(countryCode, true) -> "UK"
            else -> countryCode
        }
        return countryCode
    }

    enum class DeviceType(private val code: String) {
        AppAndroidSP("AppAndroidSP"),
        AppAndroidTab("AppAndroidTab");

        @VisibleForTesting
        internal fun getDetails(): String {
            val shipToCountry = DeviceUtils.getShipToCountryCode()

            return if (!shipToCountry.isNullOrEmpty()) {
                "${code}_11.15.0_$shipToCountry"
            } else {
                "${code}_11.15.0"
            }
        }

        override fun toString(): String {
            return code
        }
    }
}
