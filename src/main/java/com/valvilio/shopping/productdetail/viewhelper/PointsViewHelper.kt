/*
 * Works out the reward points for a product amount and posts them to the product details view
 * model. updatePoints reads the mall's reward rate and asks findCampaign for a point campaign on
 * the item. With a campaign, postCampaignPoints posts the campaign end date, the multiplied points
 * and the campaign rate. Without one, postBasePoints posts amount times rate. If the campaign end
 * time fails to parse, or a null turns up during that step, the campaign path falls back to base
 * points.
 */
package com.valvilio.shopping.productdetail.viewhelper

import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.productdetail.ProductDetailsViewModel
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import jp.co.valvilio.api.globalmall.model.GMMallConfig
import jp.co.valvilio.api.globalmall.model.ShopItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem

class PointsViewHelper(
    private val productDetailsViewModel: ProductDetailsViewModel,
    private val mItemDetails: ShopItem,
    private val mGmMallConfig: GMMallConfig
) {

    fun updatePoints(amount: Double) {
        val point = mGmMallConfig.point
        val mMallPointRate = point.rate.reward
        val dPointRate = BigDecimal(mMallPointRate)
        val campaign = findCampaign(mItemDetails as RGMShopItem)
        if (campaign != null) {
            postCampaignPoints(amount, dPointRate, campaign)
        } else {
            postBasePoints(amount, dPointRate)
        }
    }

    /**
     * The item's own extension campaign wins when isPointCampaignActive is set. Otherwise the
     * first sub-campaign of the first shop campaign is used. Each source carries its own end-time
     * pattern. Returns null when neither source yields a campaign.
     */
    private fun findCampaign(shopItem: RGMShopItem): PointCampaign? {
        var campaign: PointCampaign? = null

        val shopPointCampaigns = shopItem.shopPointCampaigns
        if (shopItem.isPointCampaignActive) {
            val itemExtension = shopItem.itemExtension
            if (itemExtension != null) {
                // This pattern has no zone field, so the end time is read as UTC through
                // utcFormat.
                campaign = PointCampaign(itemExtension.pointRate, itemExtension.pointEndTime, "yyyy-MM-dd HH:mm:ss")
            }
        } else if (shopPointCampaigns != null && shopPointCampaigns.isNotEmpty()) {
            val shopPointCampaign = shopPointCampaigns[ACTIVE_CAMPAIGN_INDEX]
            val shopPointSubCampaigns = shopPointCampaign.campaigns
            if (shopPointSubCampaigns != null && shopPointSubCampaigns.isNotEmpty()) {
                val onlyOneActiveCampaign = shopPointSubCampaigns[ACTIVE_CAMPAIGN_INDEX]
                // The trailing Z reads the offset written in the string itself.
                campaign = PointCampaign(onlyOneActiveCampaign.pointRate, onlyOneActiveCampaign.endTime, "yyyy-MM-dd'T'HH:mm:ssZ")
            }
        }
        return campaign
    }

    private fun postCampaignPoints(baseAmount: Double, pointRate: BigDecimal, campaign: PointCampaign) {
        val dateTimeFormat = GMUtils.splitDateTimeFormat(GMUtils.getDateTimeFormat())
        val dateFormat = SimpleDateFormat(dateTimeFormat.first, Locale.getDefault())
        val timeFormat = SimpleDateFormat(dateTimeFormat.second, Locale.getDefault())
        // The UTC end instant is shown in the device's zone, split into the app's date and time
        // formats.
        timeFormat.timeZone = TimeZone.getDefault()
        val utcFormat = SimpleDateFormat(campaign.datePattern, Locale.getDefault())
        utcFormat.timeZone = TimeZone.getTimeZone("UTC")

        try {
            // Each parse returns the same instant; one is formatted as the date part, the other as
            // the time part.
            val dateString = dateFormat.format(utcFormat.parse(campaign.campaignEndTime))
            val timeString = timeFormat.format(utcFormat.parse(campaign.campaignEndTime))
            // The base points are truncated to an integer before the campaign multiplier is
            // applied. For example, 1050 at rate 0.01 gives 10.5, which becomes 10, and times rate
            // 5 gives 50. The currency used is the one currently selected.
            val pointsAmount = GMUtils.formatPointAmount(BigDecimal.valueOf(BigDecimal.valueOf(baseAmount).multiply(pointRate).toInt().toLong()).multiply(BigDecimal.valueOf(campaign.pointRate.toLong())).toDouble(), mGmMallConfig.getSupportedCurrency(MallConfigManager.INSTANCE.getCurrencyCode()))
            //  post points amount
            productDetailsViewModel.pointCampaignDate.postValue("$dateString $timeString")
            productDetailsViewModel.point.postValue(pointsAmount)
            productDetailsViewModel.pointRate.postValue(campaign.pointRate)
        } catch (e: ParseException) {
            //  in case of any parsing errors post only for base points
            postBasePoints(baseAmount, pointRate)
        } catch (e: NullPointerException) {
            postBasePoints(baseAmount, pointRate)
        }

    }

    private fun postBasePoints(amount: Double, pointRate: BigDecimal) {
        // Unlike the campaign path, there is no truncation here, and the mall config's currency is
        // used rather than the selected one.
        val amount = GMUtils.formatPointAmount(BigDecimal.valueOf(amount).multiply(pointRate).toDouble(), mGmMallConfig.currency)
        productDetailsViewModel.point.postValue(amount)
    }

    /**
     * Campaign multiplier, raw end-time string, and the pattern needed to parse that string.
     */
    inner class PointCampaign(val pointRate: Int, val campaignEndTime: String, val datePattern: String)

    companion object {
        //  0 index marks the only possible shopItemPointCampaign in the list that is active
        private const val ACTIVE_CAMPAIGN_INDEX = 0
    }
}
