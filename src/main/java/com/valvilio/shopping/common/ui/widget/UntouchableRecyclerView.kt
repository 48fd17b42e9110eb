/*
 * A RecyclerView whose onTouchEvent always returns false, so it consumes no touch events itself
 * and leaves gestures on it to its parent.
 */
package com.valvilio.shopping.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class UntouchableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // Never handles touch events itself.
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
