/*
 * Shows a product's quantity editor, remaining stock and purchase limit, or a message sticker in
 * place of the editor when the item can't be ordered. bindItem should run first: it sets the
 * lateinit itemDetails that the other methods read, fills the quantity field, and picks the editor
 * or sticker layout from the item's live dates and flags. bindItem applies the variant itself when
 * the item has exactly one and the isFreeShipping/isGiftWrappable check passes. Otherwise callers
 * pass a variant through setVariant, and selectedQuantity reads back the field's raw text.
 */
package com.valvilio.shopping.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.valvilio.shopping.common.ProductAvailabilityUtil
import com.valvilio.shopping.databinding.ProductQuantityLayoutBinding

import java.util.Date

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant
import jp.co.valvilio.api.globalmall.model.ShopItem

/**
 * Custom view to show quantity text for product.
 */
class ProductQuantityView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ProductQuantityLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    // Calling setVariant with a limited-stock variant before bindItem throws
    // UninitializedPropertyAccessException.
    private lateinit var itemDetails: ShopItem

    private fun showInStock() {
        binding.editQuantity.visibility = View.VISIBLE
        binding.stockBlock.visibility = View.VISIBLE
        binding.messageSticker.visibility = View.GONE
    }

    private fun showSoldOut() {
        binding.editQuantity.visibility = View.GONE
        binding.stockBlock.visibility = View.GONE
        binding.messageSticker.visibility = View.VISIBLE
        binding.messageSticker.setText(R.string.sold_out_text)
    }

    private fun showUnavailable() {
        binding.editQuantity.visibility = View.GONE
        binding.stockBlock.visibility = View.GONE
        binding.messageSticker.visibility = View.VISIBLE
        binding.messageSticker.setText(R.string.common_product_unavailable)
    }

    private fun showComingSoon() {
        binding.editQuantity.visibility = View.GONE
        binding.stockBlock.visibility = View.GONE
        binding.messageSticker.visibility = View.VISIBLE
        binding.messageSticker.setText(R.string.common_product_coming_soon)
    }

    fun setVariant(variant: GMBridgeShopItemVariant?) {
        variant?.let {
            // Unlimited variants hide the stock line but still update the purchase limit below.
            if (variant.quantity.unlimited) {
                binding.stock.visibility = View.GONE
            } else {
                val quantity = it.quantity.value
                // A zero-stock variant re-runs the availability check with giftFlag true, which
                // can switch to the sold-out sticker, and the stock text is still written
                // afterwards.
                if (quantity == 0) {
                    setItemAvailability(itemDetails, true)
                }
                updateStockText(quantity)
            }

            updatePurchaseLimit(it.purchaseLimit)
        } ?: run {
            // A null variant hides both the stock and the purchase-limit lines.
            binding.stock.visibility = View.GONE
            binding.purchaseLimit.visibility = View.GONE
        }
    }

    private fun updateStockText(quantity: Int) {
        binding.stock.visibility = View.GONE
        // Adult-only items never show a stock count.
        if (!itemDetails.isAdultOnly) {
            binding.stock.visibility = View.VISIBLE
            // The quantity both selects the plural form and fills the format argument, so 1 uses
            // the singular form and 3 the plural form.
            val quantityText = resources.getQuantityString(R.plurals.stock_item_left, quantity, quantity)
            binding.stock.text = quantityText
        }
    }

    private fun updatePurchaseLimit(purchaseLimit: Int) {
        // A limit of zero or below hides the line.
        if (purchaseLimit > 0) {
            val quantityText = context.getString(R.string.purchase_limit, purchaseLimit)
            val limit = binding.purchaseLimit
            limit.visibility = View.VISIBLE
            limit.text = quantityText
        } else {
            binding.purchaseLimit.visibility = View.GONE
        }
    }

    private fun setItemAvailability(tempItemDetails: ShopItem, giftFlag: Boolean) {
        // The status is computed against the current time, so the same item can bind differently
        // depending on when this runs.
        val productStatus = ProductAvailabilityUtil.getProductStatus(
            tempItemDetails.liveStartDate, tempItemDetails.liveEndDate, Date()
        )

        if (!tempItemDetails.isDeleted) {
            showUnavailable()
        } else if (ProductAvailabilityUtil.isForSale(productStatus)) {
            // && binds tighter than ||, so the first group reads (giftFlag && isVisible) ||
            // isGiftWrappable. For example, giftFlag false, gift-wrappable and not searchable
            // leads to showInStock.
            if ((giftFlag && tempItemDetails.isVisible || tempItemDetails.isGiftWrappable)
                        && (!tempItemDetails.isSearchable || !tempItemDetails.isAdultOnly)) {
                // show quantity option
                showInStock()
            } else if (giftFlag && !tempItemDetails.isSearchable) {
                // item is out of stock
                showSoldOut()
            } else {
                // Every other for-sale combination also shows the editor.
                showInStock()
            }
        } else if (ProductAvailabilityUtil.isNotForSale(productStatus)) {
            showUnavailable()
        } else if (ProductAvailabilityUtil.isUpcoming(productStatus)) {
            showComingSoon()
        } else {
            // A status that is neither for sale, not for sale nor upcoming falls back to the
            // editor layout.
            showInStock()
        }
    }

    fun bindItem(tempItemDetails: ShopItem, quantity: String) {
        itemDetails = tempItemDetails
        binding.editQuantity.setText(quantity)
        // The free-shipping flag serves as the gift flag for both the availability check and the
        // variant decision.
        val giftFlag = tempItemDetails.isFreeShipping
        setItemAvailability(tempItemDetails, giftFlag)
        if (!giftFlag || tempItemDetails.isGiftWrappable) {
            applySingleVariant()
        }
    }

    private fun applySingleVariant() {
        itemDetails.variants?.run {
            // Zero or several variants, or a null list, leave the stock and limit lines as they
            // were.
            if (size == 1) {
                setVariant(get(0))
            }
        }
    }

    // Returns the field's text unparsed, so callers get a string.
    val selectedQuantity: String
        get() = binding.editQuantity.text.toString()
}
