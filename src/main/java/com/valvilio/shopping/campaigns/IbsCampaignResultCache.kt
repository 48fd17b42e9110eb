/*
 * Keeps one in-memory IBS campaign list for the whole process. It is fetched from CampaignService
 * on first use, and again after expiry or invalidate(). Every read clears isSelected on the shared
 * campaign objects.
 */
package com.valvilio.shopping.campaigns

import com.valvilio.shopping.search.filter.IbsCampaign
import java.util.concurrent.TimeUnit

object IbsCampaignResultCache {

    private val cacheDurationMillis = TimeUnit.HOURS.toMillis(1)

    private lateinit var allIbsCampaigns: List<IbsCampaign>
    /**
     * Zero makes the first read fetch, so the lateinit list is always set before it is returned.
     */
    private var cacheExpiryMillis = 0L

    // Refetches the campaign list once the cached copy is older than an hour
    @JvmStatic
    fun getAllIbsCampaigns(): List<IbsCampaign> {
        if (isExpired) {
            allIbsCampaigns = CampaignService().ibsCampaigns
            cacheExpiryMillis = System.currentTimeMillis() + cacheDurationMillis
        }

        allIbsCampaigns.forEach { it.isSelected = false }

        return allIbsCampaigns
    }

    fun invalidate() {
        // Zero puts expiry in the past, so the next read refetches.
        cacheExpiryMillis = 0L
    }

    private val isExpired: Boolean
        get() = System.currentTimeMillis() > cacheExpiryMillis

}
