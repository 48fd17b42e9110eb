/*
 * Draws a spinner as eight pie slices in the R.color.red color, each more opaque than the one
 * before, then a white disc over their middle so only an outer band of the slices shows. rotation
 * plus offsetRotation gives the angle, which is snapped to whole slice steps. alpha scales every
 * slice's own fade factor.
 */
package com.valvilio.shopping.common.ui.widget.swiperefresh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.valvilio.shopping.common.GMUtils
import jp.co.valvilio.Shopping.global.R

class RenderableRing(context: Context) {
    private val ringPaint = Paint()
    private val backgroundPaint = Paint()

    private val segmentCount = 8.0f

    /**
     * One factor per slice, from faint to full, multiplied into alpha; it needs as many entries as
     * segmentCount.
     */
    private val segmentAlphas = floatArrayOf(.08f, .15f, .25f, .4f, .55f, .7f, .85f, 1f)

    var rotation = 0f
    var offsetRotation = 0f
    var alpha: Int = 0

    /**
     * Used below as an angle in degrees: each slice starts 3 degrees past its 45-degree mark and
     * spans 42 degrees.
     */
    private val strokeWidth: Float = 6.0f
    private val backgroundInset: Float = GMUtils.dpToPixels(1.8f, context)
    var circleMargin = GMUtils.dpToPixels(5.0f, context)

    init {
        ringPaint.strokeCap = Paint.Cap.SQUARE
        ringPaint.isAntiAlias = true
        ringPaint.style = Paint.Style.FILL
        ringPaint.color = ContextCompat.getColor(context, R.color.red)
        backgroundPaint.color = Color.WHITE
        backgroundPaint.isAntiAlias = true
    }

    fun draw(canvas: Canvas, bounds: Rect) {
        canvas.save()
        // 360 / 8 gives 45 degrees per slice.
        val segmentDeg: Float = 360 / segmentCount
        // The angle is rounded to whole steps; a total of 100 degrees rounds to 2 steps and turns
        // the canvas 90, so the ring moves slice by slice.
        canvas.rotate(
            segmentDeg * Math.round((rotation + offsetRotation) / segmentDeg),
            bounds.exactCenterX(),
            bounds.exactCenterY()
        )
        ringPaint.alpha = alpha
        for (i in 0 until segmentCount.toInt()) {
            // With alpha 200 the first slice gets 16 and the last gets 200.
            ringPaint.alpha = (segmentAlphas[i] * alpha).toInt()
            canvas.drawArc(
                RectF(
                    bounds.left + circleMargin, bounds.top + circleMargin,
                    bounds.right - circleMargin, bounds.bottom - circleMargin
                ),
                (i * (360 / segmentCount)) + strokeWidth / 2,
                segmentDeg - strokeWidth / 2,
                true,
                ringPaint
            )
        }
        // A white disc inset a further 1.8 dp covers the centers of the slices.
        canvas.drawArc(
            RectF(
                bounds.left + circleMargin + backgroundInset, bounds.top + circleMargin + backgroundInset,
                bounds.right - circleMargin - backgroundInset, bounds.bottom - circleMargin - backgroundInset
            ),
            0f,
            360f,
            true,
            backgroundPaint
        )
        // Undoes the rotation so anything drawn next on the canvas is not turned.
        canvas.restore()
    }
}
