/*
 * Models a category tree node that can travel through an Android Parcel, with child categories
 * nested recursively. writeToParcel and createFromParcel must keep the same field order: id, name,
 * priority, child count followed by each child, then restricted countries. Each child is written
 * as its own Parcelable, so the whole subtree is flattened depth first and rebuilt in the same
 * order.
 */
package jp.co.valvilio.api.globalmall.model.category

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import jp.co.valvilio.api.globalmall.model.MultiLang

/**
 * MallCategory model class.
 * Provides collection for assigned Category type
 * [rakutenCategoryId]: Category id
 * [name]: Category multi-lang title
 * [priority]: Assigned category hierarchy
 * [children]: children category
 * [restrictedCountries]: List of countries unsupported to buy the held item
 */
@Keep
open class MallCategory(
    @Keep
    var rakutenCategoryId: Int = 0,
    @Keep
    var name: MultiLang? = null,
    @Keep
    var priority: Int = 1,
    @Keep
    var children: List<MallCategory> = ArrayList(),
    @Keep
    var restrictedCountries: List<String>? = emptyList()
) : Parcelable {
    /**
     * Gives the numeric id as text, for example 1234 becomes "1234".
     */
    fun getId() = rakutenCategoryId.toString()

    fun hasChildren(): Boolean = children.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rakutenCategoryId)
        parcel.writeParcelable(name, flags)
        parcel.writeInt(priority)
        // The count goes first so createFromParcel knows how many child entries to read back.
        parcel.writeInt(children.size)
        for (value in children) {
            parcel.writeParcelable(value, flags)
        }
        parcel.writeStringList(restrictedCountries)
    }

    companion object CREATOR : Parcelable.Creator<MallCategory> {
        override fun createFromParcel(parcel: Parcel): MallCategory {
            val rakutenCategoryId = parcel.readInt()
            val name = parcel.readParcelable<MultiLang>(MallCategory::class.java.classLoader)
            val priority = parcel.readInt()
            // Counts down from the written child count, so with zero the loop is skipped and
            // children stays empty.
            var childrenSize = parcel.readInt()
            val children = ArrayList<MallCategory>(childrenSize)
            while (childrenSize != 0) {
                children.add(parcel.readParcelable<MallCategory>(MallCategory::class.java.classLoader))
                childrenSize--
            }
            // A null restrictedCountries written by writeStringList reads back here as null, not
            // as an empty list.
            val restrictedCountries = parcel.createStringArrayList()
            return MallCategory(
                rakutenCategoryId, name, priority, children, restrictedCountries
            )
        }

        override fun newArray(size: Int): Array<MallCategory?> {
            return arrayOfNulls(size)
        }
    }
}
