/*
 * Holds one review record as 29 nullable string fields and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel writes every field as a string in constructor order,
 * and CREATOR.createFromParcel reads them back positionally into the same constructor, so both
 * sides share one field order. Null fields round-trip as null, since Parcel string writes and
 * reads accept null.
 */
package jp.co.valvilio.api.globalmall.model.review

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Seven properties are var, and data class equals and hashCode use them, so changing one after the
 * object is stored as a hash key or compared changes its identity.
 */
@Keep
data class Review(
    @Keep val age: String? = null,
    @Keep val audit_state: String? = null,
    @Keep val buy_state: String? = null,
    @Keep var created_at: String? = null,
    @Keep val item_id: String? = null,
    @Keep val item_name: String? = null,
    @Keep val item_url: String? = null,
    @Keep val mall_id: String? = null,
    @Keep val merchant_id: String? = null,
    @Keep val modify_state: String? = null,
    @Keep var nickname: String? = null,
    @Keep val open_state: String? = null,
    @Keep val order_date: String? = null,
    @Keep val order_id: String? = null,
    @Keep val order_number: String? = null,
    @Keep val reply: String? = null,
    @Keep val reply_created_at: String? = null,
    @Keep val reply_state: String? = null,
    @Keep val reply_updated_at: String? = null,
    @Keep var review: String? = null,
    @Keep var review_type: String? = null,
    @Keep var score: String? = null,
    @Keep val sex: String? = null,
    @Keep val shop_id: String? = null,
    @Keep val shop_name: String? = null,
    @Keep val shop_url: String? = null,
    @Keep var title: String? = null,
    @Keep val unique_id: String? = null,
    @Keep var updated_at: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            // Arguments are positional: the first read fills age and the twenty-ninth fills
            // updated_at, so adding, removing or reordering a field needs the same change here and
            // in writeToParcel, or values shift into the wrong properties.
            return Review(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must mirror the constructor order read in createFromParcel; flags is unused
        // because no nested Parcelables are written.
        dest.writeString(age)
        dest.writeString(audit_state)
        dest.writeString(buy_state)
        dest.writeString(created_at)
        dest.writeString(item_id)
        dest.writeString(item_name)
        dest.writeString(item_url)
        dest.writeString(mall_id)
        dest.writeString(merchant_id)
        dest.writeString(modify_state)
        dest.writeString(nickname)
        dest.writeString(open_state)
        dest.writeString(order_date)
        dest.writeString(order_id)
        dest.writeString(order_number)
        dest.writeString(reply)
        dest.writeString(reply_created_at)
        dest.writeString(reply_state)
        dest.writeString(reply_updated_at)
        dest.writeString(review)
        dest.writeString(review_type)
        dest.writeString(score)
        dest.writeString(sex)
        dest.writeString(shop_id)
        dest.writeString(shop_name)
        dest.writeString(shop_url)
        dest.writeString(title)
        dest.writeString(unique_id)
        // Last value written, matching the final readString in createFromParcel.
        dest.writeString(updated_at)
    }

}
