/*
 * Holds display state for one product listing row. bindProduct pulls the SearchDocs out of a
 * Product and copies name, shop, image URL, rating, price and point text into mutable fields that
 * the binding adapters read. isSalesStatusViewGone is written back by the sales status adapter,
 * not by this class. openProductDetails launches the detail screen with the bound search docs.
 */
package com.valvilio.shopping.common.productlistingk

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.productlistingk.adapter.ProductListingAdapter
import com.valvilio.shopping.productdetail.ProductDetailsActivity

import java.util.Currency
import java.util.Locale

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMMallConfig
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchDocs

import org.jetbrains.anko.startActivity

open class ProductListingItemViewModel(
    context: Context,
    screenType: ProductListingAdapter.ScreenType
) {
    protected var product: Product? = null
    val context: Context = context
    var searchDocs: SearchDocs? = null
    var itemName: String? = ""
    var shopId: String? = ""
    var merchantId: String? = ""
    var shopName: String? = ""
    var shopUrl: String? = ""
    var urlString: String? = ""
    var isSalesStatusViewGone = false
    var itemRatingCount: String? = ""
    var itemPrice: Spannable? = null
    var pointReward: String? = ""
    var itemRating: Float = 0f
    var screenType: ProductListingAdapter.ScreenType = screenType
    var thumbnailErrorMsg: String? = ""
    var rank: String? = ""
    /**
     * Taken from MallConfigManager once, when the view model is constructed.
     */
    val mallConfig: GMMallConfig = MallConfigManager.INSTANCE.mallConfig

    fun bindProduct(product: Product) {
        this.product = product
        searchDocs = product.searchDocsOf()
        // Rating fields are reset because setRating leaves itemRatingCount unchanged when the
        // review count is missing or zero.
        itemRatingCount = ""
        itemRating = 0f

        // Without search docs, the name, shop and URL fields, itemPrice and pointReward keep their
        // previous values.
        searchDocs?.let {
            itemName = it.itemName
            shopName = it.shopName
            shopId = it.shopId
            merchantId = it.merchantId
            shopUrl = it.shopUrl
            urlString = it.itemImageUrl1
            setRating(it)
        }

        searchDocs?.let {
            val mallCurrency = mallConfig.getCurrency(MallConfigManager.INSTANCE.currencyCode)
            // Resolves the yen code, JPY, so the mall config can supply the Japanese currency next
            // to the mall's current one.
            val japanCurrency = Currency
                    .getInstance(Locale.JAPAN).currencyCode
            val japanCurrencyCode = mallConfig.getCurrency(japanCurrency)

            // Only RGMSearchDocs with both currencies configured get a price; otherwise itemPrice
            // becomes null.
            itemPrice = it.let { searchDocs ->
                if (searchDocs is RGMSearchDocs && mallCurrency != null && japanCurrencyCode != null) {
                    if (GMUtils.isJapanPriceOnly()) {
                        GMUtils.buildPriceString(context.resources, japanCurrencyCode,
                                searchDocs.price)
                    } else {
                        val price = GMUtils.buildPriceString(context.resources, mallCurrency, searchDocs.itemConvertedPrice)
                        val secondaryPrice = GMUtils.buildPriceString(context.resources, japanCurrencyCode, searchDocs.price)
                        // Produces the mall-currency converted price followed by the yen price in
                        // parentheses.
                        SpannableStringBuilder(TextUtils.concat(price, " (", secondaryPrice.toString(), ")"))
                    }
                } else null
            }

            pointReward = GMUtils.buildPointRewardString(context.resources, mallConfig, it)
        }
    }

    protected fun setRating(searchDocs: SearchDocs) {
        val reviewScore = searchDocs.reviewScore
        // parseFloat throws NumberFormatException for a non-numeric score, which propagates out of
        // bindProduct; a score of "0" counts as no rating.
        if (reviewScore != null && !reviewScore.isEmpty() && java.lang.Float.parseFloat(reviewScore) != 0f) {
            val reviewCount = searchDocs.reviewCount
            // For score "4.5" and count "12", itemRating becomes 4.5 and "12" is formatted into
            // rating_count_format; a count of "0" leaves the count text empty.
            if (reviewCount != null && !reviewCount.isEmpty() && java.lang.Long.parseLong(reviewCount) != 0L) {
                val ratingCountText = context.getString(R.string.rating_count_format)
                itemRatingCount = String.format(ratingCountText, reviewCount)
            }
            itemRating = java.lang.Float.parseFloat(reviewScore)
        } else {
            itemRatingCount = ""
            itemRating = 0f
        }
    }

    fun openProductDetails(view: View) {
        // Passes the bound search docs under the "searchResult" extra, null if nothing was bound.
        context.startActivity<ProductDetailsActivity>("searchResult" to searchDocs)
    }
}
