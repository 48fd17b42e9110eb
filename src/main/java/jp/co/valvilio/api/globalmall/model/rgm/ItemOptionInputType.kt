/*
 * Three option input kinds that parcel themselves by constant name and are restored through
 * valueOf.
 */
package jp.co.valvilio.api.globalmall.model.rgm

import android.os.Parcel
import android.os.Parcelable

enum class ItemOptionInputType : Parcelable {
    SINGLE_SELECTION,
    MULTIPLE_SELECTION,
    FREE_TEXT;

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator: Parcelable.Creator<ItemOptionInputType> {

        override fun createFromParcel(parcel: Parcel): ItemOptionInputType {
            // A null string throws NullPointerException and an unknown name throws
            // IllegalArgumentException, so renaming a constant breaks reading parcels written
            // under the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ItemOptionInputType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
