/*
 * Feeds HistoryItem entries into a RecyclerView, one notif_list_item row per entry. setData swaps
 * the whole list and redraws every row. Each created holder owns its own
 * NotificationListItemViewModel, and binding hands the entry at that position to it. Tapping a row
 * passes its entry to the optional listener.
 */
package com.valvilio.shopping.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.databinding.NotifListItemBinding

import jp.co.valvilio.Shopping.global.R

class NotificationListAdapter(
    private val baseViewModel: BaseViewModel
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When null, row taps do nothing.
     */
    var listener: NotificationListener? = null

    var notificationList: List<HistoryItem> = mutableListOf()

    override fun getItemCount(): Int {
        return notificationList.size
    }

    fun setData(items: List<HistoryItem>) {
        // The list is kept by reference, and notifyDataSetChanged rebinds all visible rows.
        notificationList = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder returns this holder type for every viewType.
        bindItemViewHolder(holder as NotificationItemListingViewHolder, position)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): NotificationItemListingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.notif_list_item, parent, false)
        return NotificationItemListingViewHolder(parent.context, itemView, NotificationListItemViewModel(parent.context))
    }

    fun bindItemViewHolder(holder: NotificationItemListingViewHolder,
                                   position: Int) {
        getItem(position)?.let { notificationItem ->

            holder.itemView.setOnClickListener {
                listener?.onItemClick(notificationItem)
            }
            holder.bind(notificationItem)
        }
    }

    private fun getItem(position: Int): HistoryItem? {
        return notificationList[position]
    }

    class NotificationItemListingViewHolder(val context: Context, itemView: View, private val listItemViewModel: NotificationListItemViewModel) :
        RecyclerView.ViewHolder(itemView) {

            private var binding: NotifListItemBinding? = NotifListItemBinding.bindView(itemView)

        fun bind(historyItem: HistoryItem) {
            binding?.let {
                it.itemViewModel = listItemViewModel
                // A recycled holder keeps its view model, so each bind repoints it to the new
                // entry. executePendingBindings then refreshes the views at once instead of on the
                // next frame.
                it.itemViewModel?.bind(historyItem)
                it.executePendingBindings()
            }
        }
    }
}
