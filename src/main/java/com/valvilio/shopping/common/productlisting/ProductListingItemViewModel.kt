/*
 * Turns one Product into display-ready fields for a listing row and handles that row's taps.
 * bindProduct is the entry point. It clears the rating, payment and label state, copies item and
 * shop fields from the product's SearchDocs, and derives the rating, labels, payment flags,
 * formatted price and point text. The binding adapters then read these fields. The price and label
 * logic applies only when the docs are RGMSearchDocs, and currencies come from the shared mall
 * config.
 */
package com.valvilio.shopping.common.productlisting

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View

import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.productlisting.adapter.ProductListingAdapter
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import com.valvilio.shopping.productdetail.ProductDetailsActivity

import java.util.Currency
import java.util.Locale

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMMallConfig
import jp.co.valvilio.api.globalmall.model.MultiLang
import jp.co.valvilio.api.globalmall.model.RGMCampaigns
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.api.globalmall.utils.LangUtils

import org.jetbrains.anko.startActivity

open class ProductListingItemViewModel(
    val context: Context,
    var screenType: ProductListingAdapter.ScreenType
) {
    /**
     * Read once from the singleton when the view model is built. Later mall config changes are not
     * picked up by this instance.
     */
    val mallConfig: GMMallConfig = MallConfigManager.INSTANCE.mallConfig
    var searchDocs: SearchDocs? = null
    var itemRating = 0f
    var itemName: String? = ""
    var shopName: String? = ""
    var shopId: String? = ""
    var merchantId: String? = ""
    var shopUrl: String? = ""
    var urlString: String? = ""
    var itemPrice: Spannable? = null
    var pointReward: String? = ""
    var itemRatingCount: String? = ""
    protected var product: Product? = null
    /**
     * Written by the sales status binding adapter and read by the campaign text adapter. It is not
     * set anywhere in this class.
     */
    var isSalesStatusViewGone = false
    var labels = ArrayList<String>()
    var showPaymentMethods = false
    var showPaypal = false
    var showAliPay = false
    var showUnionPay = false

    fun bindProduct(product: Product, position: Int) {
        this.product = product
        this.searchDocs = product.getSearchDocs()
        // Rating and payment fields are cleared first because they are set only when searchDocs
        // (and its payment methods) are non-null.
        this.itemRatingCount = ""
        this.itemRating = 0f
        showPaymentMethods = false
        showPaypal = false
        showAliPay = false
        showUnionPay = false
        // A fresh list is assigned rather than clearing the old one, so a label adapter already
        // holding the previous list is not changed underneath it.
        labels = ArrayList()
        this.searchDocs?.let { docs ->
            itemName = docs.itemName
            shopName = docs.shopName
            shopId = docs.shopId
            merchantId = docs.merchantId
            shopUrl = docs.shopUrl
            urlString = docs.itemImageUrl1
            setRating(docs)
            // Labels and payment flags need RGMSearchDocs. Plain SearchDocs keep the cleared
            // defaults.
            if (docs is RGMSearchDocs) {
                labels = buildLabels(docs)
                val methods = docs.mergedPaymentMethods
                if (methods != null) {
                    // Credit card is removed before the checks, so showPaymentMethods is true only
                    // when some other method remains. For example, a list of only credit card ends
                    // up empty and gives false.
                    methods.remove(RGMSearchDocs.PaymentMethod.CREDIT_CARD)
                    showPaymentMethods = methods.isNotEmpty()
                    showPaypal = methods.contains(RGMSearchDocs.PaymentMethod.PAYPAL)
                    showAliPay = methods.contains(RGMSearchDocs.PaymentMethod.ALI_PAY)
                    showUnionPay = methods.contains(RGMSearchDocs.PaymentMethod.UNION_PAY)
                }
            }
        }
        this.searchDocs?.let {
            itemPrice = buildItemPrice(it)
            pointReward = buildPointReward(it)
        }
    }

    /**
     * Sets the rating only for a non-empty, non-zero score. For example, score "4.5" with count
     * "12" gives itemRating 4.5 and a formatted count. Score "4.5" with count "0" sets the rating
     * but leaves itemRatingCount as it was, which bindProduct has already cleared to an empty
     * string.
     */
    protected fun setRating(searchDocs: SearchDocs) {
        val reviewScore = searchDocs.reviewScore
        if (!reviewScore.isNullOrEmpty() && searchDocs.reviewScore?.toFloat() != 0f) {
            val reviewCount = searchDocs.reviewCount
            if (!reviewCount.isNullOrEmpty() && reviewCount.toLong() != 0L) {
                val ratingCount = context.getString(R.string.rating_count_format)
                itemRatingCount = String.format(ratingCount, reviewCount)
            }
            itemRating = searchDocs.reviewScore.toFloat()
            return
        }
        // A missing or zero score resets both fields, so a bound row never shows a count without a
        // rating.
        itemRatingCount = ""
        itemRating = 0.0f
    }

    // Yen price alone in the Japanese-yen case, otherwise the converted price followed by the yen price in parentheses
    private fun buildItemPrice(docs: SearchDocs): Spannable? {
        var itemPriceSpan: Spannable? = null
        // The display currency comes from the manager's current currency code, and the yen entry
        // is looked up separately. Both must exist in the mall config, or no price is built.
        val supportedCurrency = mallConfig.getSupportedCurrency(MallConfigManager.INSTANCE.currencyCode)
        val jpy = Currency.getInstance(Locale.JAPAN)
        val supportedJpyCurrency = mallConfig.getSupportedCurrency(jpy.currencyCode)
        val searchDoc = docs as? RGMSearchDocs
        val price = searchDoc?.price
        val displayPrice = searchDoc?.itemConvertedPrice
        // Any missing piece gives a null price. This includes docs that are not RGMSearchDocs.
        if (searchDoc == null || supportedCurrency == null || supportedJpyCurrency == null || price == null || displayPrice == null) {
            return null
        }
        itemPriceSpan = if (GMUtils.isJapaneseYen()) {
            GMUtils.formatPriceSpan(context.resources, supportedJpyCurrency, price, 1)
        } else {
            val displayPriceSpan = GMUtils.formatPriceSpan(context.resources, supportedCurrency, displayPrice, 1)
            // The yen price is turned into a plain String, so only the converted price keeps its
            // span styling.
            val jpyPriceStr = GMUtils.formatPriceSpan(context.resources, supportedJpyCurrency, price, 1).toString()
            SpannableStringBuilder(TextUtils.concat(displayPriceSpan, " (", jpyPriceStr, ")"))
        }

        return itemPriceSpan
    }

    /**
     * Formatting is delegated entirely to GMUtils with the shared mall config.
     */
    private fun buildPointReward(docs: SearchDocs): String =
        GMUtils.formatPointsText(context.resources, mallConfig, docs)

    fun openProductDetails(view: View) {
        // Opens product details with the whole docs object under the "search_result" extra. The
        // view argument is not read.
        context.startActivity<ProductDetailsActivity>("search_result" to searchDocs)
    }

    fun openShopPage(view: View) {
        context.startActivity(ActivityLauncher.createWebViewIntent(context, shopUrl))
    }

    /**
     * Labels are added in a fixed order: campaign tags, free shipping, the used-status label, then
     * package forwarding when the item can ship to the current ship-to country.
     */
    private fun buildLabels(docs: RGMSearchDocs): ArrayList<String> {
        val labels = ArrayList<String>()
        labels.addAll(buildCampaignLabels(docs.activeCampaigns))
        if (docs.isShippingFeeIncluded()) labels.add(context.getString(R.string.common_shipping_free_shipping))
        docs.usedStatus?.let { labels.addAll(buildUsedStatusLabels(it)) }
        if (GMUtilsK.isShippableTo(MallConfigManager.INSTANCE.shipToCountryId, docs.i11lDestination)) labels.add(
            context.getString(R.string.common_shipping_package_forward)
        )
        return labels
    }

    /**
     * Each campaign contributes its search result tag localized to the current locale. Campaigns
     * with no tag, or whose localized text is null or empty, are skipped.
     */
    private fun buildCampaignLabels(campaigns: ArrayList<RGMCampaigns>): ArrayList<String> {
        val labels = ArrayList<String>()
        for (campaign in campaigns) {
            val searchResultTags: MultiLang? = campaign.searchResultTag
            searchResultTags?.let {
                val label = searchResultTags.localize(LangUtils.getLocale())
                if (!label.isNullOrEmpty()) labels.add(label)
            }
        }
        return labels
    }

    private fun buildUsedStatusLabels(usedStatuses: ArrayList<RGMSearchDocs.UsedStatus>): ArrayList<String> {
        val usedLabels = ArrayList<String>()
        if (usedStatuses.isNotEmpty()) {
            // The first matching case wins, so at most one used-status label is added. For
            // example, a list holding USED and LIKE_NEW yields only the like-new label.
            when {
                usedStatuses.contains(RGMSearchDocs.UsedStatus.LIKE_NEW) -> usedLabels.add(context.getString(R.string.status_used_like_new))
                usedStatuses.contains(RGMSearchDocs.UsedStatus.VERY_GOOD) -> usedLabels.add(context.getString(R.string.status_used_very_good))
                usedStatuses.contains(RGMSearchDocs.UsedStatus.GOOD) -> usedLabels.add(context.getString(R.string.status_used_good))
                usedStatuses.contains(RGMSearchDocs.UsedStatus.ACCEPTABLE) -> usedLabels.add(context.getString(R.string.status_used_acceptable))
                usedStatuses.contains(RGMSearchDocs.UsedStatus.SOME_DEFECTS) -> usedLabels.add(context.getString(R.string.status_used_some_defects))
                usedStatuses.contains(RGMSearchDocs.UsedStatus.NEW) -> usedLabels.add(context.getString(R.string.status_used_new))
                usedStatuses.contains(RGMSearchDocs.UsedStatus.USED) -> usedLabels.add(context.getString(R.string.status_used))
            }
        }

        return usedLabels
    }
}
