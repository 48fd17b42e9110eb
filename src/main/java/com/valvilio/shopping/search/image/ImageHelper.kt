/*
 * Reads a content URI's rotation from the MediaStore orientation column. It returns 0 when the
 * cursor has no row, when the query returns null, or when anything throws.
 */
package com.valvilio.shopping.search.image

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object ImageHelper {
    @JvmStatic
    fun queryOrientation(uri: Uri, context : Context): Int {
        var rotation = 0
        try {
            val cursor = context.contentResolver.query(
                    uri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION),
                    null, null, null)!!
            try {
                if (cursor.moveToFirst()) {
                    rotation = cursor.getInt(0)
                }
            } finally {
                // Closes the cursor even if reading the column throws.
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotation
    }
}
