/*
 * Binding adapters that fill product listing row views from a ProductListingItemViewModel. The
 * WISH_LIST screen type suppresses the list price, campaign text and point binding.
 * setSalesStatusSticker records whether the sticker ended up hidden, and
 * setJapanSpecificCampaignTextView shows campaign text only in that case, so the sticker must be
 * bound first for the same item. With a null model most adapters do nothing, while the campaign
 * text is hidden and the purchase view disabled.
 */
package com.valvilio.shopping.common.productlistingk

import android.view.View
import android.widget.TextView

import com.valvilio.shopping.common.CollectionExt
import com.valvilio.shopping.common.ProductAvailabilityUtil
import com.valvilio.shopping.common.productlisting.ProductListingThumbnailView
import com.valvilio.shopping.common.productlistingk.adapter.ProductListingAdapter
import com.valvilio.shopping.search.ItemListPriceTextView
import com.valvilio.shopping.search.JapanSpecificCampaignTextView
import com.valvilio.shopping.search.ProductListingPointView
import com.valvilio.shopping.search.SalesStatusTextView

import java.util.Date

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.search.TWSearchDocs

object ProductListingBindingAdapters {

    @JvmStatic
    fun setImage(view: ProductListingThumbnailView, itemImageUrl: String?) {
        view.loadImage(itemImageUrl)
    }

    @JvmStatic
    fun setSalesStatusSticker(view: SalesStatusTextView, productListingItemVM: ProductListingItemViewModel?) {
        productListingItemVM?.let {
            view.bind(it.searchDocs)
            // Visibility is read after bind, so the flag reflects what the sticker view decided
            // for these search docs.
            it.isSalesStatusViewGone = view.visibility == View.GONE
        }
    }

    @JvmStatic
    fun setItemListPriceTextView(view: ItemListPriceTextView, productListingItemVM: ProductListingItemViewModel?) {
        productListingItemVM?.let {
            if (it.screenType != ProductListingAdapter.ScreenType.WISH_LIST) {
                view.visibility = View.VISIBLE
                view.bind(it.searchDocs)
            } else {
                view.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun setJapanSpecificCampaignTextView(view: JapanSpecificCampaignTextView, productListingItemVM: ProductListingItemViewModel?) {
        // Hidden by default; it becomes visible only when the sticker is gone and the screen is
        // not the wish list.
        view.visibility = View.GONE
        productListingItemVM?.let {
            if (it.isSalesStatusViewGone && it.screenType != ProductListingAdapter.ScreenType.WISH_LIST) {
                view.visibility = View.VISIBLE
                view.bind(it.searchDocs)
            }
        }
    }

    @JvmStatic
    fun setPointsInfo(view: ProductListingPointView, productListingItemVM: ProductListingItemViewModel?) {
        productListingItemVM?.let { vm ->
            view.pointsMultiplier.visibility = View.GONE
            CollectionExt.letIfBothNonNull(vm.searchDocs, vm.pointReward) { rgmSearchDocs, pointReward ->
                view.pointsLabel.text = pointReward
                if (rgmSearchDocs.hasPointRateMultiplier()) {
                    // For an item point rate of 3 this shows "3" followed by the localized
                    // multiplier suffix.
                    view.pointsMultiplier.text = "${rgmSearchDocs.itemPointRate}${view.context.getString(R.string.points_multiplier_suffix)}"
                    view.pointsMultiplier.visibility = View.VISIBLE
                } else {
                    view.pointsMultiplier.visibility = View.GONE
                }
                if (vm.screenType != ProductListingAdapter.ScreenType.WISH_LIST) {
                    view.bind(rgmSearchDocs)
                }
            }
        }
    }

    @JvmStatic
    fun setPurchaseEnabled(view: TextView, productListingItemViewModel: ProductListingItemViewModel?) {
        // Starts disabled; search docs that are not TWSearchDocs leave it disabled.
        view.isEnabled = false
        productListingItemViewModel?.let {
            val innerSearchDocs = it.searchDocs
            val saleStatus = ProductAvailabilityUtil.getProductStatus(
                innerSearchDocs?.liveStartDate,
                innerSearchDocs?.liveEndDate, Date()
            )
            if (innerSearchDocs is TWSearchDocs) {
                val thumbnailErrorMsg = it.thumbnailErrorMsg
                // Enabled only when the thumbnail error message is an empty string rather than
                // null, the item is not unavailable, and the status for the current date is
                // FOR_SALE or FOR_SALE_UNTIL_DATE.
                view.isEnabled = thumbnailErrorMsg != null && thumbnailErrorMsg.isEmpty() && !innerSearchDocs.isUnavailable() && (saleStatus == ProductAvailabilityUtil.ProductStatus.FOR_SALE
                        || saleStatus == ProductAvailabilityUtil.ProductStatus.FOR_SALE_UNTIL_DATE)
            }
        }
    }
}
