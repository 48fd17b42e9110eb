/*
 * Holds one notification history entry as five nullable strings. Being Parcelable lets it travel
 * inside Bundles and Intents, provided writeToParcel and createFromParcel agree on field order.
 */
package com.valvilio.shopping.notification

import android.os.Parcel
import android.os.Parcelable

data class HistoryItem (

    val title:String?,
    val message:String?,
    val link:String?,
    val image_url:String?,
    val timestamp:String?

):Parcelable {

    /**
     * The write order (title, message, link, image_url, timestamp) must match the order
     * createFromParcel reads back, so any added or reordered field must change both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(link)
        parcel.writeString(image_url)
        parcel.writeString(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up Parcelable creators through a static field called CREATOR, which naming the
     * companion object this way provides.
     */
    companion object CREATOR : Parcelable.Creator<HistoryItem> {
        override fun createFromParcel(parcel: Parcel): HistoryItem {
            return HistoryItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<HistoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
