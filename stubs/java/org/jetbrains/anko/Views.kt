/*
 * Stand-in for Anko's view properties (Anko is not served): only the members the project calls.
 */
package org.jetbrains.anko

import android.widget.TextView

/** Whether the text view keeps its text on one line. */
var TextView.singleLine: Boolean
    get() = maxLines == 1
    set(value) = setSingleLine(value)

/** The view's background colour; reads 0 when the background is not a plain colour. */
var android.view.View.backgroundColor: Int
    get() = (background as? android.graphics.drawable.ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

/**
 * The value in density-independent pixels as whole pixels, as the image search draws its highlight
 * stroke.
 */
fun android.content.Context.dip(value: Int): Int =
    (value * resources.displayMetrics.density).toInt()
