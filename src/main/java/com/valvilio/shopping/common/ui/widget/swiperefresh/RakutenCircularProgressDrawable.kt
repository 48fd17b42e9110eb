/*
 * Draws a refresh indicator made of a segmented ring with a bitmap centered over it, both sharing
 * one alpha. While the user drags, setting progress turns the ring and fades both parts in.
 * start() runs an animator that repeats without end from 0 to 1 every 800 ms, and each update sets
 * the ring's rotation to 360 times that fraction. stop() cancels it and zeroes both rotation
 * parts, while resetRotation turns the angle reached by dragging into the ring's offset.
 */
package com.valvilio.shopping.common.ui.widget.swiperefresh

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import jp.co.valvilio.Shopping.global.R

class RakutenCircularProgressDrawable(context: Context) : Drawable(), Animatable {
    private val resources = context.resources
    private val ring = RenderableRing(context)
    private val logo = RenderableLogo(context, BitmapFactory.decodeResource(resources, R.drawable.r_icon))
    private var animator: Animator? = null
    private var restartPending: Boolean = false
    /**
     * Delegates to the ring, so drawing uses whichever of progress, the animator, stop or
     * resetRotation wrote it last.
     */
    private var rotation: Float
        get() = ring.rotation
        set(value) { ring.rotation = value }
    var progress = 0.0f
        set(newProgress) {
            field = newProgress
            rotation = Mathf.lerp(0f, 480f, newProgress)
            val alphaProgress = Mathf.clamp(0.4f, 1.0f, newProgress)
            // Maps the value from the 0.4..1.0 range onto 0..1; for example 0.7 gives (0.7 - 0.4)
            // / 0.6 = 0.5.
            val alpha = (alphaProgress - 0.4f) / (1 - 0.4f)
            ring.alpha = Mathf.lerp(0f, 255f, alpha).toInt()
            logo.alpha = Mathf.lerp(0f, 255f, alpha).toInt()
            invalidateSelf()
        }

    init {
        setupAnimators()
    }

    /**
     * The ring is drawn first and the bitmap second, so the bitmap sits on top of the ring's white
     * center.
     */
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        ring.draw(canvas, bounds)
        logo.draw(canvas, bounds)
    }

    override fun setAlpha(alpha: Int) {
        ring.alpha = alpha
        logo.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    /**
     * Reports the ring's alpha; setAlpha and progress both give ring and logo the same value.
     */
    override fun getAlpha(): Int = ring.alpha

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning(): Boolean {
        return animator?.isRunning ?: false
    }

    override fun start() {
        animator?.let {
            // Cancelling first means a call while the animator is running restarts it from
            // fraction 0.
            it.cancel()
            it.duration = 800L
            it.start()
        }
    }

    override fun stop() {
        // Nothing happens if there is no animator; otherwise both rotation parts return to 0 and a
        // redraw is requested.
        animator?.let {
            it.cancel()
            ring.offsetRotation = 0f
            rotation = 0f
            invalidateSelf()
        }
    }

    private fun updateRotation(rotation: Float, ring: RenderableRing, force: Boolean) {
        // Nothing happens while a restart is pending. The end fraction 1.0 is skipped unless
        // forced; 360 * 1.0 is a full turn, which draws the same as 0.
        if (!restartPending) {
            if (rotation != 1.0f || force) {
                this.rotation = 360 * rotation
            }
        }
    }

    private fun setupAnimators() {
        ValueAnimator.ofFloat(0.0f, 1.0f).also { animator ->
            animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val rotation = animation.animatedValue
                    updateRotation(rotation as Float, ring, false)
                    invalidateSelf()
                }
            })
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            animator.interpolator = interpolator
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                    // At each cycle boundary the forced update sets the rotation to 360, a full
                    // turn, before the next cycle begins again at 0.
                    updateRotation(1.0f, ring, true)
                    if(restartPending) {
                        restartPending = false
                        animator.cancel()
                        animator.duration = 800L
                        animator.start()
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
            this.animator = animator
        }
    }

    /**
     * Keeps the angle reached by dragging as an offset and zeroes the rotation, so the animator's
     * 0-to-360 values add to it instead of the ring jumping back. It writes the ring directly and
     * asks for no redraw.
     */
    fun resetRotation() {
        ring.offsetRotation = Mathf.lerp(0f, 480f, progress)
        ring.rotation = 0f
    }

    companion object {
        private val interpolator = LinearInterpolator()
    }
}
