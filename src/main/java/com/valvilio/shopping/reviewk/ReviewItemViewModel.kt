/*
 * Holds the text and ratings for one review row, with empty and zero defaults. It also has a date
 * helper that reparses an API date written as yyyy/MM/dd into the app's display format from
 * GMUtils.
 */
package com.valvilio.shopping.reviewk

import com.valvilio.shopping.common.GMUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * View-Model class providing data needed by view to be displayed.
 */
class ReviewItemViewModel {

    var title: String = ""
    var name: String = ""
    var shopRating: Float = 0F
    var productRating: Float = 0F
    var reviews: String = ""

    companion object {
        fun formatReviewDate(datetime: String): String {
            try {
                val dateFormatter = SimpleDateFormat(GMUtils.getDateFormat(), Locale.getDefault())
                val apiFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                val apiDate = apiFormatter.parse(datetime)
                return dateFormatter.format(apiDate)

            } catch (e: ParseException) {
                // A date that cannot be parsed as yyyy/MM/dd is rethrown as an unchecked
                // IllegalStateException, so callers get no fallback string.
                throw IllegalStateException("Exception $e")
            }
        }
    }
}
