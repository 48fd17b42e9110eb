/*
 * Carries review counts, score averages, a review list and two score breakdowns, each with a
 * parallel "buy" variant, and writes them to and reads them from an Android Parcel. writeToParcel
 * and Creator.createFromParcel must list the fields in the same order. Each nullable nested value
 * is preceded by an int flag, 1 for present and 0 for null, so the reader knows whether a nested
 * payload follows.
 */
package jp.co.valvilio.api.globalmall.model.review

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class ReviewList(

    @Keep
    var review_count : String? = null,

    @Keep
    val review_count_buy : String? = null,

    @Keep
    var reviews : List<Review>? = null,

    @Keep
    val score_average : String? = null,

    @Keep
    val score_average_buy : String? = null,

    @Keep
    val score_count : ReviewScore? = null,

    @Keep
    val score_count_buy : ReviewScore? = null
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(review_count)
        parcel.writeString(review_count_buy)
        // Copied to a local so the null check smart-casts the mutable property.
        val rvs = reviews
        if(rvs != null) {
            parcel.writeInt(1)
            // The size follows the flag so the reader can preallocate and knows how many Review
            // payloads to read; for example, two reviews write 1, 2 and then two inline Review
            // records.
            parcel.writeInt(rvs.size)
            rvs.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(score_average)
        parcel.writeString(score_average_buy)
        // Same presence flag pattern, applied to a single nested ReviewScore.
        score_count?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        score_count_buy?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class Creator: Parcelable.Creator<ReviewList> {

        override fun createFromParcel(parcel: Parcel): ReviewList {
            val review_count = parcel.readString()
            val review_count_buy = parcel.readString()
            // Reads mirror the write order exactly. A 0 flag yields null, while an empty list
            // writes 1, 0 and comes back as an empty list, so the two stay distinguishable.
            val reviews = if(parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<Review>(size).also { list ->
                    repeat(size) {
                        list.add(Review.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null
            val score_average = parcel.readString()
            val score_average_buy = parcel.readString()
            val score_count = if(parcel.readInt() != 0) {
                ReviewScore.CREATOR.createFromParcel(parcel)
            } else null
            val score_count_buy = if(parcel.readInt() != 0) {
                ReviewScore.CREATOR.createFromParcel(parcel)
            } else null
            return ReviewList(review_count, review_count_buy, reviews, score_average, score_average_buy, score_count, score_count_buy)
        }

        override fun newArray(size: Int): Array<ReviewList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
