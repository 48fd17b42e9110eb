/*
 * Turns search settings and numbers into the codes and strings used in tracking parameters, and
 * removes the query from urls. Each function stands alone with no shared state.
 */
package com.valvilio.shopping.common.tracking

import android.net.Uri
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.shopping.search.filter.SortType

object TrackingUtils {

    fun sortTypeCode(settings: SearchSettings): Int {
        return when (settings.sortOption) {
            SortType.RELEVANCE -> 1
            SortType.LOWEST_PRICE -> 2
            SortType.HIGHEST_PRICE -> 3
            SortType.NEW_ARRIVALS -> 4
            SortType.HIGHEST_RATING -> 5
            SortType.MOST_REVIEWS -> 6
            else -> -1
        }
    }

    @JvmStatic
    fun ordinalSuffix(number: Int): String {
        return when {
            // Catches 10–19 in every hundred: 12 gives 12 - 2 = 10, so "12th", and 112 also gives
            // "112th", while 22 gives 20 and falls through to "22nd".
            number % 100 - number % 10 == 10 -> "${number}th"
            number % 10 == 1 -> "${number}st"
            number % 10 == 2 -> "${number}nd"
            number % 10 == 3 -> "${number}rd"

            else -> "${number}th"
        }
    }

    @JvmStatic
    fun stripQuery(url: String?): String? {
        var strippedUrl: String? = url
        // Removes the first "?" and the query text after it, so "a/b?x=1" becomes "a/b". A url
        // without a query comes back unchanged, and null stays null.
        url?.let { audioUrl ->
            val uri = Uri.parse(audioUrl)
            uri.encodedQuery?.let {
                val start = audioUrl.indexOf('?')
                // The encoded query is the raw text after '?', so its length plus one spans
                // exactly what is removed; a fragment after the query stays, e.g. "a?x=1#f"
                // becomes "a#f".
                strippedUrl = audioUrl.removeRange(start, start + 1 + it.length)
            }
        }

        return strippedUrl
    }
}
