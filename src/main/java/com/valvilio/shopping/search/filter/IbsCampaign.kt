/*
 * Holds one campaign's name, display name, tag and changeable selection flag.
 */
package com.valvilio.shopping.search.filter

import java.io.Serializable

data class IbsCampaign(
        val name: String,
        var displayName: String,
        val campaignTag: String,
        var isSelected: Boolean
) : Serializable
