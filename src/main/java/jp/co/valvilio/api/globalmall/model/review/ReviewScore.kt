/*
 * Holds five optional strings under the backtick names 1 to 5 and parcels them as five consecutive
 * strings. Creator rebuilds the object by reading them back in the same positions.
 */
package jp.co.valvilio.api.globalmall.model.review

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ReviewScore(
    @Keep
    val `1`: String? = null,
    @Keep
    val `2`: String? = null,
    @Keep
    val `3`: String? = null,
    @Keep
    val `4`: String? = null,
    @Keep
    val `5`: String? = null
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(`1`)
        parcel.writeString(`2`)
        parcel.writeString(`3`)
        parcel.writeString(`4`)
        parcel.writeString(`5`)
    }

    class Creator: Parcelable.Creator<ReviewScore> {

        /**
         * Constructor arguments are evaluated left to right, so each readString fills the field
         * written at the same position; null strings round-trip as null.
         */
        override fun createFromParcel(parcel: Parcel) = ReviewScore(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ReviewScore?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
