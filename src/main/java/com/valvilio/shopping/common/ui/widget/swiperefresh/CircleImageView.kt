/*
 * A circular image view whose background is an oval ShapeDrawable filled with the color passed in,
 * lifted by an elevation that is scaled to screen density. Its own animation start and end
 * callbacks are passed on to one optional listener. setBackgroundColor recolors the oval's paint
 * in place and does not replace the background.
 */
package com.valvilio.shopping.common.ui.widget.swiperefresh

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

class CircleImageView(context: Context, color: Int) : AppCompatImageView(context) {

    /**
     * Shadow radius in pixels, set once in init from SHADOW_RADIUS_DP; at density 2.0 it works out
     * to 7.
     */
    internal var mShadowRadius = 0
    private var animationListener: Animation.AnimationListener? = null

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setAnimationListener(listener: Animation.AnimationListener) {
        animationListener = listener
    }

    override fun onAnimationStart() {
        super.onAnimationStart()
        // The listener receives the view's current animation, which may be null.
        animationListener?.onAnimationStart(this.animation)
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()
        animationListener?.onAnimationEnd(this.animation)
    }

    override fun setBackgroundColor(color: Int) {
        // Only a ShapeDrawable background, such as the oval set in init, is recolored; with any
        // other background, or none, the call does nothing.
        this.background?.let {
            if (it is ShapeDrawable) {
                it.paint.color = color
            }
        }
    }

    companion object {
        private const val SHADOW_COLOR = 0x3D000000
        private const val KEY_SHADOW_COLOR = 0x1E000000
        private const val KEY_SHADOW_Y_OFFSET = 1.75f
        private var SHADOW_RADIUS_DP = 3.5f
        private var ELEVATION_DP = 5
    }

    init {
        val density = context.resources.displayMetrics.density
        mShadowRadius = (SHADOW_RADIUS_DP * density).toInt()
        val circle = ShapeDrawable(OvalShape())
        // Elevation is 5 dp times density, so it is 15 px at density 3.0.
        ViewCompat.setElevation(this, ELEVATION_DP * density)
        val paint = circle.paint
        paint.color = color
        ViewCompat.setBackground(this, circle)
    }
}
