/*
 * Shows campaigns in a RecyclerView as a header row followed by one row per campaign, or as a
 * single loading row while loading is set. setData and setIsLoading replace state and redraw the
 * whole list. Item count and view type both come from loading and items, so an adapter position is
 * one ahead of its list index. Clicks report the list index to the Callback and are ignored while
 * loading.
 */
package com.valvilio.shopping.search.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.databinding.ItemCampaignBinding
import jp.co.valvilio.Shopping.global.R

internal class IbsCampaignAdapter(
        private val itemClickListener: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<IbsCampaign> = ArrayList()
    private var loading = false

    interface Callback {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return createCampaignViewHolder(parent, type)
    }

    fun setData(data: List<IbsCampaign>) {
        this.items = data
        notifyDataSetChanged()
    }

    fun setIsLoading(isLoading: Boolean) {
        this.loading = isLoading
        notifyDataSetChanged()
    }

    fun createCampaignViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        if (type == TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_campaign_header, parent, false)
            return ViewHolder(view)
        } else if (type == TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_campaign_loading, parent, false)
            return ViewHolder(view)
        }
        val binding = ItemCampaignBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun bindViewHolder(holder: ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == TYPE_CAMPAIGN) {
            // Subtracts one for the header, so adapter position 1 binds items[0].
            holder.bind(items[position - 1])
        }
    }

    override fun getItemCount(): Int {
        if (loading) return 1
        // An empty list shows nothing, not even the header, while three campaigns give four rows.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (loading) {
            return TYPE_LOADING
        }
        return if (position == 0) {
            TYPE_HEADER
        } else TYPE_CAMPAIGN
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CAMPAIGN = 1
        private const val TYPE_LOADING = 2
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        private var binding: ItemCampaignBinding? = null

        /**
         * Header and loading rows use this constructor and keep binding null, so bind does nothing
         * for them.
         */
        constructor(view: View) : super(view)

        constructor(binding: ItemCampaignBinding) : super(binding.root) {
            this.binding = binding
        }

        fun bind(ibsCampaign: IbsCampaign) {
            binding?.let { binding ->
                binding.campaign = ibsCampaign
                binding.executePendingBindings()
                binding.root.setOnClickListener {
                    if (!loading) {
                        // loading is read at click time, so a row bound earlier stops reporting
                        // clicks once setIsLoading(true) is called.
                        itemClickListener.onItemClick(adapterPosition - 1)
                    }
                }
            }
        }
    }
}
