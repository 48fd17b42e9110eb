/*
 * Gives one fixed temporary image file path under the app's external cache directory.
 */
package com.valvilio.shopping.common.camera

import android.content.Context

import java.io.File

object ImagePicker {

    @JvmStatic
    fun getTempImageFile(context: Context): File =
        File(context.externalCacheDir, "tempImage").apply {
            parentFile.mkdirs()
        }
}
