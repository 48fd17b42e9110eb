/*
 * Shows GMBridgeCampaign entries in a RecyclerView, one data-bound row per campaign. setData swaps
 * in a new list and redraws every row, and onBindViewHolder hands each row its campaign by
 * position.
 */
package com.valvilio.shopping.productdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.databinding.ListItemJapanSpecificCampaignBinding
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign

/**
 * Adapter class to show Japan specific campaign lists
 */
class JapanSpecificCampaignAdapter : RecyclerView.Adapter<JapanSpecificCampaignAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private var campaigns: List<GMBridgeCampaign> = ArrayList()

    inner class ViewHolder(val binding: ListItemJapanSpecificCampaignBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(campaign: GMBridgeCampaign) {
            binding.campaign = campaign
            // Applies the binding now rather than on the next frame, so a recycled row is not
            // measured with the previous campaign.
            binding.executePendingBindings()
        }
    }

    fun setData(data: List<GMBridgeCampaign>) {
        this.campaigns = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemJapanSpecificCampaignBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return this.campaigns.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(this.campaigns[position])
    }
}
