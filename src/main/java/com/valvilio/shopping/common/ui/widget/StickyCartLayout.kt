/*
 * Shows a sticky bar with add-to-cart and buy-now buttons, or a message in their place, depending
 * on a product's sale status. Both constructors inflate the bar's layout into this view and wire
 * both buttons to a single listener. setItemAvailability works out the status from the item's live
 * dates against the current time, may override it from the item's flags, builds any date message,
 * and then calls updateViewState to show or hide the views. The message fields must be filled
 * before updateViewState runs, because it only reads them.
 */
package com.valvilio.shopping.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.ProductAvailabilityUtil
import com.valvilio.shopping.common.ProductAvailabilityUtil.ProductStatus.FOR_SALE
import com.valvilio.shopping.common.ProductAvailabilityUtil.ProductStatus.FOR_SALE_UNTIL_DATE
import com.valvilio.shopping.common.ProductAvailabilityUtil.ProductStatus.NAKED_SHORT_SELLING_OUT_OF_STOCK
import com.valvilio.shopping.common.ProductAvailabilityUtil.ProductStatus.NOT_FOR_SALE
import com.valvilio.shopping.common.ProductAvailabilityUtil.ProductStatus.SOLD_OUT
import com.valvilio.shopping.common.ProductAvailabilityUtil.ProductStatus.UPCOMING
import com.valvilio.shopping.common.ProductAvailabilityUtil.ProductStatus.UPCOMING_WITHIN_DAYS
import com.valvilio.shopping.databinding.ButtonStickyAddToCartBinding
import java.util.Date
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.ShopItem

class StickyCartLayout : LinearLayout {
    /**
     * Kept so updateViewState can load strings; it is null until init runs, which both
     * constructors do.
     */
    private var context: Context? = null
    lateinit var binding: ButtonStickyAddToCartBinding
    /**
     * Starts as FOR_SALE and is replaced on every setItemAvailability call.
     */
    var productStatus = FOR_SALE
    /**
     * These two messages are only assigned in the branches that show them; otherwise they keep
     * whatever an earlier call left.
     */
    private var saleEndMessage: String? = null
    private var upcomingMessage: String? = null
    var listener: StickyCartLayoutListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated views as children of this LinearLayout.
        binding = ButtonStickyAddToCartBinding.inflate(inflater, this, true)
        this.context = context
        setClickListeners()
    }

    private fun setClickListeners() {
        // Both buttons go to the same callback, so the listener tells them apart by the view it
        // gets; with no listener set, clicks are dropped.
        binding.buttonAddToCart.setOnClickListener { view -> listener?.onButtonClick(view) }
        binding.buttonBuyNow.setOnClickListener { view -> listener?.onButtonClick(view) }
    }

    /**
     * Each handled status sets the visibility of all four views, so switching status never leaves
     * a view from the previous state on screen.
     */
    private fun updateViewState() {
        when (productStatus) {
            FOR_SALE -> {
                binding.buttonAddToCart.visibility = View.VISIBLE
                binding.buttonBuyNow.visibility = View.VISIBLE
                binding.messageTheReason.visibility = View.GONE
                binding.messageAvailableTime.visibility = View.GONE
            }
            FOR_SALE_UNTIL_DATE -> {
                binding.buttonAddToCart.visibility = View.VISIBLE
                binding.buttonBuyNow.visibility = View.VISIBLE
                binding.messageTheReason.visibility = View.GONE
                binding.messageAvailableTime.visibility = View.VISIBLE
                binding.messageAvailableTime.text = saleEndMessage
            }
            SOLD_OUT -> {
                binding.buttonAddToCart.visibility = View.GONE
                binding.buttonBuyNow.visibility = View.GONE
                binding.messageTheReason.visibility = View.VISIBLE
                binding.messageAvailableTime.visibility = View.GONE
                binding.messageTheReason.text = context!!.getText(R.string.sold_out_message)
            }
            NOT_FOR_SALE -> {
                binding.buttonAddToCart.visibility = View.GONE
                binding.buttonBuyNow.visibility = View.GONE
                binding.messageTheReason.visibility = View.VISIBLE
                binding.messageAvailableTime.visibility = View.GONE
                binding.messageTheReason.text = context!!.getText(R.string.product_msg_unavailable)
            }
            // Both upcoming states look the same; only upcomingMessage, built in
            // setItemAvailability, differs.
            UPCOMING, UPCOMING_WITHIN_DAYS -> {
                binding.buttonAddToCart.visibility = View.GONE
                binding.buttonBuyNow.visibility = View.GONE
                binding.messageTheReason.visibility = View.VISIBLE
                binding.messageAvailableTime.visibility = View.GONE
                binding.messageTheReason.text = upcomingMessage
            }
            NAKED_SHORT_SELLING_OUT_OF_STOCK -> {
                binding.buttonAddToCart.visibility = View.VISIBLE
                binding.buttonBuyNow.visibility = View.VISIBLE
                binding.messageTheReason.visibility = View.GONE
                binding.messageAvailableTime.visibility = View.VISIBLE
                binding.messageAvailableTime.setText(R.string.product_msg_back_ordered)
            }
            else -> {
            }
        }
    }

    /**
     * Both flags are set on both buttons, so one call enables or disables every purchase action.
     */
    fun setButtonEnabled(enabled: Boolean) {
        binding.buttonAddToCart.isEnabled = enabled
        binding.buttonAddToCart.isClickable = enabled
        binding.buttonBuyNow.isEnabled = enabled
        binding.buttonBuyNow.isClickable = enabled
    }

    fun setItemAvailability(itemDetails: ShopItem) {
        val startDate: Date? = itemDetails.liveStartDate
        val endDate: Date? = itemDetails.liveEndDate
        // The date-based status is set first and may be overwritten by the flag checks below.
        productStatus = ProductAvailabilityUtil.getProductStatus(startDate, endDate, Date())
        val isFreeShipping = itemDetails.isFreeShipping
        val status = productStatus
        // When isDeleted is false the status becomes NOT_FOR_SALE whatever the dates are, so the
        // date branches only run when isDeleted is true.
        if (!itemDetails.isDeleted) {
            productStatus = NOT_FOR_SALE
        } else if (status == FOR_SALE || status == FOR_SALE_UNTIL_DATE) {
            // Since && binds tighter than ||, isGiftWrappable alone is enough, as is
            // isFreeShipping together with isVisible.
            if (isFreeShipping && itemDetails.isVisible || itemDetails.isGiftWrappable) {
                productStatus = NAKED_SHORT_SELLING_OUT_OF_STOCK
            } else if (isFreeShipping) {
                productStatus = SOLD_OUT
            } else if (status == FOR_SALE_UNTIL_DATE) {
                val stringFormat = resources.getString(R.string.product_msg_on_sale_end_date)
                // Fills the format with the end date, which may be null if the item has none.
                saleEndMessage = String.format(stringFormat, GMUtils.formatDateTime(endDate))
            }
        } else if (status === UPCOMING) {
            // With null as the second argument, formatAvailability uses the start-date-only
            // format.
            upcomingMessage = formatAvailability(startDate, null)
        } else if (status === UPCOMING_WITHIN_DAYS) {
            upcomingMessage = formatAvailability(startDate, endDate)
        }
        updateViewState()
    }

    /**
     * Returns null when startDate is null. With both dates, the two-value format receives the
     * formatted startDate first and the formatted endDate second.
     */
    private fun formatAvailability(startDate: Date?, endDate: Date?): String? {
        var liveDate: String? = null
        if (endDate != null && startDate != null) {
            val startTime = GMUtils.formatDateTime(endDate)
            val endTime = GMUtils.formatDateTime(startDate)
            val stringFormat = resources.getString(R.string.product_msg_on_sale_start_end_date)
            liveDate = String.format(stringFormat, endTime, startTime)
        } else if (startDate != null) {
            val startTime = GMUtils.formatDateTime(startDate)
            val stringFormat = resources.getString(R.string.product_msg_on_sale_start_date)
            liveDate = String.format(stringFormat, startTime)
        }
        return liveDate
    }

    /** Wishlist state the old detail views hand in; this bar shows no wishlist button, so it is only kept. */
    var wishlistStatus: WishlistDisplayAvailability? = null

    enum class WishlistDisplayAvailability { UNAVAILABLE, DISABLED, NOT_REGISTERED_YET }

    /**
     * Receives clicks from both buttons.
     */
    interface StickyCartLayoutListener {
        fun onButtonClick(view: View)
    }
}
