package com.valvilio.shopping.productdetail

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign

/**
 * Calls applyCampaigns, so the adapter can be passed wherever a campaign-list callback is
 * expected.
 */
class ProductDetailsFragmentDisplayUI3(private val adapter: JapanSpecificCampaignAdapter) : (List<GMBridgeCampaign>?) -> Unit {
    override fun invoke(campaigns: List<GMBridgeCampaign>?) = applyCampaigns(campaigns)

    fun applyCampaigns(campaigns: List<GMBridgeCampaign>?) {
        // A null list leaves the adapter's data unchanged. An empty list is still passed on.
        campaigns?.let { adapter.setData(it) }
    }
}
