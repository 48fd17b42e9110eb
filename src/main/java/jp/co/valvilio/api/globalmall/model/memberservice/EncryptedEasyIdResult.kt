/*
 * Wraps a single non-null easyId string as a Parcelable; writeToParcel writes that one string and
 * CREATOR reads it back.
 */
package jp.co.valvilio.api.globalmall.model.memberservice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class EncryptedEasyIdResult(
    @Keep val easyId: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<EncryptedEasyIdResult> {
        override fun createFromParcel(parcel: Parcel): EncryptedEasyIdResult {
            // A null string in the parcel makes this throw NullPointerException, since easyId is
            // non-nullable.
            return EncryptedEasyIdResult(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EncryptedEasyIdResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(easyId)
    }
}
