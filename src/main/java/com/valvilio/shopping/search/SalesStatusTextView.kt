/*
 * Shows a gray rounded badge for an item's sales state and hides itself when there is none.
 * updateStatus derives the state from the item's live window against the current time and from its
 * stock, and bindStatus derives it from the sold-out flag and detail validity. Both paths, like
 * setSalesStatus, end in applyStatus, which sets the text and visibility.
 */
package com.valvilio.shopping.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valvilio.shopping.common.ProductAvailabilityUtil
import java.util.Date
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchDocs

open class SalesStatusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class SalesStatus {
        SOLD_OUT,
        UNAVAILABLE,
        ON_SALE,
        COMING_SOON,
        NONE,
        // a buy-one-get-one campaign (the older listings' CampaignSalesStatusTextView)
        BOGO
    }

    fun updateStatus(item: SearchDocs?) {
        // A null item, or one that is for sale and in stock, stays NONE and hides the view.
        var status = SalesStatus.NONE
        if (item != null) {
            val availability = ProductAvailabilityUtil.getProductStatus(item.liveStartDate, item.liveEndDate, Date())
            when {
                ProductAvailabilityUtil.isNotForSale(availability) -> status = SalesStatus.UNAVAILABLE
                ProductAvailabilityUtil.isUpcoming(availability) -> status = SalesStatus.COMING_SOON
                // Branches are checked in order, so an unavailable or upcoming item shows that
                // state even when out of stock; out of stock counts only while for sale.
                item.isDisabledOutOfStock() && ProductAvailabilityUtil.isForSale(availability) -> status = SalesStatus.SOLD_OUT
            }
        }
        applyStatus(status)
    }

    /** The older listings' form: sold out first, then an item without valid detail. */
    open fun bindStatus(data: ItemSearchDocs, hasValidDetail: Boolean) {
        setSalesStatus(when {
            data.isSoldOut() -> SalesStatus.SOLD_OUT
            !hasValidDetail -> SalesStatus.UNAVAILABLE
            else -> SalesStatus.NONE
        })
    }

    fun setSalesStatus(status: SalesStatus) = applyStatus(status)

    /** The old listing rows' name for updateStatus. */
    fun bind(item: SearchDocs?) = updateStatus(item)

    private fun applyStatus(status: SalesStatus) {
        // Visibility and background are set first so a view hidden by an earlier NONE shows again;
        // NONE then hides it.
        visibility = View.VISIBLE
        background = ContextCompat.getDrawable(context, R.drawable.rounded_rectangle_gray)
        // BOGO falls to the empty else branch, so the view stays visible and keeps its previous
        // text.
        when (status) {
            SalesStatus.SOLD_OUT -> {
                setText(R.string.sold_out_text)
            }
            SalesStatus.UNAVAILABLE -> {
                setText(R.string.common_product_unavailable)
            }
            SalesStatus.COMING_SOON -> {
                setText(R.string.common_product_coming_soon)
            }
            SalesStatus.NONE -> {
                visibility = View.GONE
            }
            else -> {
            }
        }
    }
}
