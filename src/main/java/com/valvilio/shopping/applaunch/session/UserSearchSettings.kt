/*
 * Holds one user's search criteria (shop, category, keyword, sort, price range and filter
 * switches) as a mutable data class that can travel in an Android Parcel. writeToParcel flattens
 * the constructor properties in a fixed order, and CREATOR.createFromParcel reads them back in
 * exactly that order into a new instance, so the two must change together. Nullable objects and
 * collections are preceded by an int presence flag (1 for present, 0 for absent), and collections
 * also by their size. Properties declared in the class body are left out of the generated equals,
 * hashCode, copy and toString.
 */
package com.valvilio.shopping.applaunch.session

import android.os.Parcel
import android.os.Parcelable
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.search.filter.IbsCampaign
import com.valvilio.shopping.search.filter.SearchFilterViewModel
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.shopping.search.filter.SortType
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * Only these constructor properties take part in equality and copy. The price bounds default to
 * SearchSettings.NO_LIMIT_PRICE rather than null.
 */
data class UserSearchSettings(
    var shopId: String? = null,
    var merchantId: String? = null,
    var shopUrl: String? = null,
    var rakutenCategory: RakutenCategory? = null,
    var keyword: String? = null,
    var sortType: SortType = SortType.RELEVANCE,
    var minPrice: BigDecimal? = SearchSettings.NO_LIMIT_PRICE,
    var maxPrice: BigDecimal? = SearchSettings.NO_LIMIT_PRICE,
    var inventoryFlag: Boolean = false,
    var ibsCampaigns: List<IbsCampaign>? = null,
    var ibsCampaignsFromUrl: List<String>? = null,
    var shopStatus: List<Int>? = null,
    var privateSale: Boolean =
        false,
    var productCondition: SearchFilterViewModel.ProductCondition? = null,
    var freeShippingInJapan: Boolean = false,
    var packageForwarding: Boolean = false,
    var paymentMethod: Set<RGMSearchDocs.PaymentMethod>? = null

) : Parcelable {

    // Kept by the older search screens (search/model/SearchSettingsWrapper) only; not parcelled.
    var shippingFlag: Boolean = false
    var reviewFlag: Boolean = false
    var saleFlag: Boolean = false
    var bogoFlag: Boolean = false
    var pointsFlag: Boolean = false
    var shopCategory: com.valvilio.shopping.shop.search.model.ShopCategory? = null
    /** RMS id of the older screens' sort (search/model/SortType); 1 is relevance. */
    var sortId: Int = 1

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * The write order here is the wire format. A new property must be added at the same position
     * in createFromParcel, or every later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopId)
        parcel.writeString(merchantId)
        parcel.writeString(shopUrl)
        // A flag is written before the category because a null category cannot write itself; the
        // reader checks the flag before calling RakutenCategory.CREATOR.
        if (rakutenCategory != null) {
            parcel.writeInt(1)
            rakutenCategory!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(keyword)
        // The enum is stored by name, so the reading side's valueOf throws
        // IllegalArgumentException for a name it does not know.
        parcel.writeString(sortType.name)
        // BigDecimal goes through Java serialization; a null price is written as null and read
        // back as null.
        parcel.writeSerializable(minPrice)
        parcel.writeSerializable(maxPrice)
        parcel.writeInt(if (inventoryFlag) 1 else 0)
        // A non-null list is written as 1, its size, then each campaign serialized: two campaigns
        // give 1, 2, c1, c2, and null gives just 0. An empty list writes 1, 0 and comes back
        // empty, not null.
        if (ibsCampaigns != null) {
            parcel.writeInt(1)
            parcel.writeInt(ibsCampaigns!!.size)
            for ((_, ibsCampaign) in ibsCampaigns!!.withIndex()) {
                parcel.writeSerializable(ibsCampaign)
            }
        } else {
            parcel.writeInt(0)
        }
        // writeStringList carries its own null marker, so no presence flag is written;
        // createStringArrayList returns null in that case.
        parcel.writeStringList(ibsCampaignsFromUrl)
        if (shopStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(shopStatus!!.size)
            for ((_, shopStatus) in shopStatus!!.withIndex()) {
                parcel.writeInt(shopStatus)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (privateSale) 1 else 0)
        if (productCondition != null) {
            parcel.writeInt(1)
            parcel.writeString(productCondition!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (freeShippingInJapan) 1 else 0)
        parcel.writeInt(if (packageForwarding) 1 else 0)
        // The set's elements are written by enum name in iteration order. The reader collects them
        // into a LinkedHashSet, which keeps that order.
        if (paymentMethod != null) {
            parcel.writeInt(1)
            parcel.writeInt(paymentMethod!!.size)
            for (payment in paymentMethod!!) {
                parcel.writeString(payment.name)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSearchSettings> =
                object : Parcelable.Creator<UserSearchSettings> {
                    override fun createFromParcel(parcel: Parcel): UserSearchSettings {
                        val shopId = parcel.readString()
                        val merchantId = parcel.readString()
                        val shopUrl = parcel.readString()
                        val rakutenCategory =
                                if (parcel.readInt() != 0) RakutenCategory.CREATOR.createFromParcel(parcel) else null
                        val keyword = parcel.readString()

                        val sortType = SortType.valueOf(parcel.readString())
                        val minPrice = parcel.readSerializable() as BigDecimal?
                        val maxPrice = parcel.readSerializable() as BigDecimal?
                        val inventoryFlag = parcel.readInt() != 0
                        // This is an ArrayList so elements can be added; it is passed on where a
                        // List<IbsCampaign> is expected.
                        var ibsCampaigns: ArrayList<IbsCampaign>? = null
                        if (parcel.readInt() != 0) {
                            val campaignsSize = parcel.readInt()
                            ibsCampaigns = ArrayList<IbsCampaign>(campaignsSize)
                            // The downTo range only counts iterations. A size of 3 runs i = 3, 2,
                            // 1 and reads three items; a size of 0 reads none.
                            for (i in campaignsSize downTo 1) {
                                ibsCampaigns.add(
                                        parcel.readSerializable() as IbsCampaign
                                )
                            }
                        }

                        val ibsCampaignsFromUrl: List<String>? = parcel.createStringArrayList()
                        var shopStatus: ArrayList<Int>? = null
                        if (parcel.readInt() != 0) {
                            val shopStatusSize = parcel.readInt()
                            shopStatus = ArrayList<Int>(shopStatusSize)
                            for (i in shopStatusSize downTo 1) {
                                shopStatus.add(
                                        parcel.readInt()
                                )
                            }
                        }
                        val privateSale = parcel.readInt() != 0
                        val productCondition =
                                if (parcel.readInt() != 0)
                                    // The condition name is read only after its flag reports that
                                    // one was written.
                                    SearchFilterViewModel.ProductCondition.valueOf(parcel.readString()) else null
                        val freeShippingInJapan = parcel.readInt() != 0
                        val packageForwarding = parcel.readInt() != 0
                        var paymentMethods: LinkedHashSet<RGMSearchDocs.PaymentMethod>? = null
                        if (parcel.readInt() != 0) {
                            val paymentMethodSize = parcel.readInt()
                            paymentMethods = LinkedHashSet<RGMSearchDocs.PaymentMethod>(paymentMethodSize)
                            for (i in paymentMethodSize downTo 1) {
                                paymentMethods.add(
                                        RGMSearchDocs.PaymentMethod.valueOf(parcel.readString())
                                )
                            }
                        }

                        // Arguments follow constructor order. Body properties are not read, so
                        // shippingFlag and the other flags stay false, shopCategory stays null and
                        // sortId stays 1.
                        return UserSearchSettings(
                            shopId,
                            merchantId,
                            shopUrl,
                            rakutenCategory,
                            keyword,
                            sortType,
                            minPrice,
                            maxPrice,
                            inventoryFlag,
                            ibsCampaigns,
                            ibsCampaignsFromUrl,
                            shopStatus,
                            privateSale,
                            productCondition,
                            freeShippingInJapan,
                            packageForwarding,
                            paymentMethods
                        )
                    }

                    // Parcelable.Creator requires this for arrays of the type; every slot starts
                    // as null.
                    override fun newArray(size: Int): Array<UserSearchSettings?> {
                        return arrayOfNulls<UserSearchSettings?>(size)
                    }
                }
    }
}
