package jp.co.valvilio.api.globalmall.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Shop Item Variant Values
 *
 * @param variantLabelName Name of additional information of the product attribute.
 * @param variantValue     Additional information value of the product attribute.
 */
data class ShopItemVariantValues(
    var variantLabelName: String,
    var variantValue: String
) : Parcelable {

    /**
     * The write order must match the reads in createFromParcel: label first, then value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(variantLabelName)
        dest.writeString(variantValue)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * Parcelable.Creator implementation
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopItemVariantValues> {
            // Reads in the same order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel): ShopItemVariantValues =
                ShopItemVariantValues(
                    parcel.readString(),
                    parcel.readString()
                )

            // Slots start as null for the caller to fill.
            override fun newArray(size: Int): Array<ShopItemVariantValues?> =
                arrayOfNulls(size)
        }
    }
}
