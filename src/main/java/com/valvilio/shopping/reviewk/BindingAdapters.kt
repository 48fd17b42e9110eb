/*
 * Data-binding adapters that tie a view's visibility to its bound value: a boolean shows or
 * removes the view, while text and rating adapters hide the view when the value is empty or not
 * positive, so layouts need no separate visibility expression.
 */
package com.valvilio.shopping.reviewk

import android.databinding.BindingAdapter
import android.text.TextUtils
import android.view.View
import android.widget.RatingBar
import android.widget.TextView

object BindingAdapters {

    @BindingAdapter("visible")
    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @BindingAdapter("android:text")
    @JvmStatic
    fun setText(view: TextView, value: String) {
        if (!TextUtils.isEmpty(value)) {
            view.text = value
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    @BindingAdapter("android:rating")
    @JvmStatic
    fun setRating(view: RatingBar, rating: Float) {
        // A rating of zero or below hides the bar without changing its stored rating.
        if (rating > 0) {
            view.rating = rating
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
