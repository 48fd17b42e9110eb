/*
 * Shows the reward points a listing item earns in an inflated text layout. bindItem multiplies the
 * item's highest price by the mall's reward rate and truncates the result to whole base points,
 * then picks a message. A live item uses its own point rate, an item with an active mobile shop
 * rate above zero uses that rate, and any other item shows the base points alone. Campaign
 * messages multiply the base points by the chosen rate and show that rate as well.
 */
package com.valvilio.shopping.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.databinding.ProductListingPointViewBinding
import java.math.BigDecimal
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMCurrency
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchDocs

class ProductListingPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val binding = ProductListingPointViewBinding.inflateView(LayoutInflater.from(context), this, true)

    fun bindItem(item: SearchDocs, hide: Boolean){
        val mallConfig = MallConfigManager.INSTANCE.mallConfig
        val pointRate = BigDecimal(mallConfig.point.rate.reward)
        // Every item must be an RGMSearchDocs; the cast runs before the hide check, so it applies
        // to hidden items too.
        val rgmItem = item as RGMSearchDocs
        if (hide) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            val productPrice = BigDecimal(rgmItem.priceMax)
            val priceWithPointRate = productPrice * pointRate
            // toLong drops the fraction: a price of 1999 at a rate of 0.01 gives 19.99 and a base
            // of 19 points.
            val basePoint = BigDecimal.valueOf(priceWithPointRate.toLong())
            val selectedCurrency = mallConfig.getSupportedCurrency(MallConfigManager.INSTANCE.currencyCode)
            // Setting points
            if (item.isLiveNow()) {
                // The live check comes first, so a live item's own rate wins over an active mobile
                // rate.
                showShopMallCampaignPoints(item.itemPointRate.toInt(), basePoint, selectedCurrency)
            } else if (rgmItem.mobileShopPointRateAll > 0 && rgmItem.isMobilePointActive()) {
                showShopMallCampaignPoints(rgmItem.mobileShopPointRateAll, basePoint, selectedCurrency)
            } else {
                val localPointString =
                    GMUtils.formatPointAmount(basePoint.toDouble(), selectedCurrency)
                setPointText(String.format(context.getString(R.string.points_info_default),
                    localPointString))
            }
        }
    }

    private fun showShopMallCampaignPoints(
        pointRate: Int,
        pointValue: BigDecimal,
        currentCurrency: GMCurrency,
    ) {
        // With 19 base points and a rate of 3, 57 points are formatted and "3" fills the rate
        // placeholder.
        val localPointString =
            GMUtils.formatPointAmount(pointValue.multiply(BigDecimal.valueOf(pointRate.toLong()))
                .toDouble(),
                currentCurrency)
        setPointText(String.format(context.getString(R.string.points_info_shop_mall_campaign_header),
            localPointString, pointRate.toString()
        ))
    }

    // Members the old productlistingk listing rows use: the points text, a multiplier
    // text added beside it on first use, and bind for a shown item.
    val pointsLabel: TextView
        get() = binding.itemPoints

    /**
     * Created and added as a child only on first access; it starts hidden, so callers must set its
     * text and visibility.
     */
    val pointsMultiplier: TextView by lazy {
        TextView(context).also {
            it.visibility = GONE
            addView(it)
        }
    }

    fun bind(item: SearchDocs) = bindItem(item, false)

    fun setPointText(localPointString: String) {
        binding.itemPoints.text = GMUtilsK.toSpanned(localPointString)
    }
}
