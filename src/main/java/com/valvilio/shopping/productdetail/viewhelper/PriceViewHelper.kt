/*
 * Formats the product's main, secondary and list prices and posts them to the view model. The
 * rounding mode comes from the item's shop tax when prices exclude tax; otherwise it is HALF_EVEN.
 * The main price uses the selected currency and the secondary price uses yen. When the selected
 * currency is yen, the secondary price is cleared. A NullPointerException is thrown if the mall
 * config supports neither the selected currency nor yen.
 */
package com.valvilio.shopping.productdetail.viewhelper

import android.content.res.Resources
import android.text.TextUtils
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.productdetail.ProductDetailsViewModel
import java.math.RoundingMode
import java.util.Currency
import java.util.Locale
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemPricing
import jp.co.valvilio.api.globalmall.model.GMCurrency
import jp.co.valvilio.api.globalmall.model.ShopItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem

object PriceViewHelper {

    fun updatePrices(resources: Resources, viewModel: ProductDetailsViewModel, mItemDetails: ShopItem) {
        val mallConfig = MallConfigManager.INSTANCE.getMallConfig()
        val selectedCurrencyCode = MallConfigManager.INSTANCE.getCurrencyCode()
        val preferredCurrency = mallConfig.getSupportedCurrency(selectedCurrencyCode)
        // The yen entry is found through the currency code of Locale.JAPAN.
        val secondarySymbolCurrency = mallConfig.getSupportedCurrency(Currency.getInstance(Locale.JAPAN).currencyCode)

        val roundingType: RoundingMode
        val shopItemExtension = 
                (mItemDetails as? RGMShopItem)?.itemExtension

        // Shop rounding applies only when the price excludes tax and the shop has tax data; every
        // other case uses HALF_EVEN.
        if (shopItemExtension != null && !shopItemExtension.includedTax && shopItemExtension.shopTax != null) {
                roundingType = shopItemExtension.shopTax.roundingType
        } else {
            roundingType = RoundingMode.HALF_EVEN
        }

        val preferredCurrencyPrice = if (preferredCurrency != null) GMUtils.formatPriceSpanWithMode(resources, preferredCurrency, (mItemDetails as? RGMShopItem)?.getPriceInCurrency(MallConfigManager.INSTANCE.getCurrencyCode()).toString() + "", roundingType, false)
        else throw NullPointerException()

        val secondarySymbolCurrencyyPrice = if (secondarySymbolCurrency != null) GMUtils.formatPriceSpanWithMode(resources, secondarySymbolCurrency, (mItemDetails as? RGMShopItem)?.getPriceInCurrency("JPY").toString() + "", roundingType, false).toString()
        else throw NullPointerException()

        postListPrice(resources, viewModel, selectedCurrencyCode, preferredCurrency,
                shopItemExtension?.pricing, roundingType)

        // Yen is already the main currency, so a second yen price would repeat it and null is
        // posted instead.
        if (GMUtils.isJapaneseYen()) {
            viewModel.mainPrice.postValue(preferredCurrencyPrice)
            viewModel.secondPrice.postValue(null)
        } else {
            viewModel.mainPrice.postValue(preferredCurrencyPrice)
            viewModel.secondPrice.postValue(secondarySymbolCurrencyyPrice)
        }
    }

    /**
     * Scans the pricing list for the first entry whose currency matches the selected code. It
     * posts that entry's formatted list price, or null when the list is missing, has no match, or
     * the matched price is empty.
     */
    private fun postListPrice(resources: Resources, model: ProductDetailsViewModel, currencyCode: String,
                              preferredCurrency: GMCurrency,
                              pricingsList: List<GMBridgeShopItemPricing>?, roundingType: RoundingMode) {
        var value: String? = null
        if (pricingsList != null) {
            for (pricing in pricingsList) {
                if (currencyCode == pricing.currencyCode) {
                    val listPrice = pricing.listPrice
                    if (!TextUtils.isEmpty(listPrice)) {
                        value = GMUtils.formatPriceSpanWithMode(resources, preferredCurrency, listPrice, roundingType, false).toString()
                    }
                    // The scan stops at the first match even when its list price is empty, so
                    // later entries are never checked.
                    break
                }
            }
        }
        // Posting null clears any list price shown earlier.
        model.listPrice.postValue(value)
    }
}
