package com.valvilio.shopping.category

import android.os.Parcel
import android.os.Parcelable
import com.valvilio.shopping.App
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.category.MallCategory
import jp.co.valvilio.api.globalmall.model.search.FacetFields
import java.util.Locale

/**
 * Class that represents product's category.
 */
data class RakutenCategory @JvmOverloads constructor(
    var categoryId: String? = "0",
    var name: String? = "",
    var priority: String? = "1"
) : Parcelable {

    /**
     * Checks if this category is a root category.
     *
     * @return `true` if root category
     */
    val isRoot: Boolean
        get() = "0" == categoryId

    /**
     * Defines the type of all category app flow:
     * Ranking, Search and Shop
     */
    enum class Type(var title: Int) {
        /**
         * title holds a string resource id, not text.
         */
        RANKING(R.string.category_ranking_title),
        SEARCH(R.string.category_search_title),
        SHOP(R.string.category_shop_title);

        /**
         * Checks if this [Type] is ranking.
         */
        val isRanking: Boolean get() = this === RANKING

        /**
         * Checks if this [Type] is search.
         */
        val isSearch: Boolean get() = this === SEARCH

        /**
         * Checks if this [Type] is shop.
         */
        val isShop: Boolean get() = this === SHOP

    }

    override fun describeContents(): Int = 0

    /**
     * The write order (id, name, priority) must match the read order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(categoryId)
            writeString(name)
            writeString(priority)
        }
    }

    /**
     * This compares the same three fields that hashCode uses, so equal objects hash alike. Two
     * null fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is RakutenCategory) {
                return false
            }

            if (categoryId != other.categoryId) {
                return false
            }

            if (name != other.name) {
                return false
            }

            if (priority != other.priority) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        // On a nullable String, hashCode() gives 0 for null, so null fields do not throw.
        var result = categoryId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + priority.hashCode()
        return result
    }

    override fun toString(): String =
        "RakutenCategory(" +
                "categoryId=$categoryId, " +
                "name=$name, " +
                "priority=$priority" +
                ")"

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<RakutenCategory> {
            // The reads follow the same order as writeToParcel.
            override fun createFromParcel(source: Parcel): RakutenCategory =
                RakutenCategory(source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<RakutenCategory?> = arrayOfNulls(size)
        }

        /**
         * Gets root category as a Rakuten category object.
         *
         * @return root [RakutenCategory]
         */
        val rootCategory: RakutenCategory
            get() {
                // This needs the App context to be available. Each access builds a new object with
                // id "0" and the default priority "1".
                val name = App.get().appContext.getString(R.string.category_all)
                return RakutenCategory("0", name)
            }

        /**
         * Creates a new RGM category count from given [FacetFields] response.
         */
        fun createCategoryCount(fields: FacetFields?): CategoryCount =
                RGMCategoryCount(fields)
    }
}

/**
 * The name is localized to the default locale at call time. It is null when the category has no
 * name.
 */
fun MallCategory.toRakutenCategory(): RakutenCategory = RakutenCategory(
    this.rakutenCategoryId.toString(),
    this.name?.localize(Locale.getDefault()),
    this.priority.toString()
)
