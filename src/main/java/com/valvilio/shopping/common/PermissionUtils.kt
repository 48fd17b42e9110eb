package com.valvilio.shopping.common

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import jp.co.valvilio.Shopping.global.R

object PermissionUtils {

    /**
     * Requests a permission.
     *
     * @param activity the activity requesting the permission
     * @param permission a permission to request
     * @param requestCode an application-specific request code
     */
    fun requestPermission(activity: Activity, permission: String,
                          requestCode: Int) {
        // The outcome arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    fun hasFineLocation(context: Context): Boolean {
        return hasPermission(context, ACCESS_FINE_LOCATION)
    }

    /**
     * Checks whether a permission is granted by a user.
     *
     * @param context the context
     * @param permission a permission to check
     * @return whether the permission is granted, true if it is, false if it isn't
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED
    }

    /**
     * Checks whether the result is granted.
     *
     * @param grantResults a grant result
     * @return whether the permission is granted
     */
    fun isGranted(grantResults: IntArray): Boolean {
        // Reads only the first result, so it suits single-permission requests like
        // requestPermission. An interrupted request yields an empty array and returns false.
        return grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED
    }

    /**
     * Tells the user that the feature can't run without the permission that was denied.
     *
     * @param activity the activity whose request was denied
     * @param permission the permission denied
     */
    fun handlePermissionDenied(activity: Activity, permission: String) {
        Toast.makeText(activity, activity.getString(R.string.permission_denied_message), Toast.LENGTH_LONG).show()
    }
}
