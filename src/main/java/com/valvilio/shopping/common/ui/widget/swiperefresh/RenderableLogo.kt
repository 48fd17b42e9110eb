/*
 * Draws an optional bitmap stretched into a rectangle centered in the given bounds, inset by the
 * margin on every side, at a settable alpha. Nothing is drawn while the bitmap is null.
 */
package com.valvilio.shopping.common.ui.widget.swiperefresh

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.valvilio.shopping.common.GMUtils

class RenderableLogo(context: Context, internal var bitmap: Bitmap?) {
    private val paint: Paint = Paint()
    private val margin: Int = GMUtils.dpToPixels(9.0f, context).toInt()
    var alpha: Int = 0

    fun draw(canvas: Canvas, bounds: Rect) {
        bitmap?.let {
            paint.alpha = alpha
            // Integer halves minus the margin; for example, 100 x 100 bounds with an 18 px margin
            // give 32, so the whole bitmap is scaled into a 64 x 64 rectangle around the center.
            val imageHalfWidth = (bounds.width() / 2) - margin
            val imageHalfHeight = (bounds.height() / 2) - margin

            canvas.drawBitmap(
                    it,
                    Rect(0, 0, it.width, it.height),
                    Rect(bounds.centerX() - imageHalfWidth,
                            bounds.centerY() - imageHalfHeight,
                            bounds.centerX() + imageHalfWidth,
                            bounds.centerY() + imageHalfHeight),
                    paint
            )
        }
    }
}
