/*
 * Shows sort types as checkable rows, checking the one equal to the selected type and reporting
 * taps as list positions.
 */
package com.valvilio.shopping.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.valvilio.Shopping.global.R

class SortingAdapter(val context: Context, private val itemClickListener: Callback)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: List<SortType> = ArrayList()

    /**
     * RELEVANCE stays checked until setSelectedSortType is called.
     */
    private var selectedSortType: SortType = SortType.RELEVANCE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder always returns this ViewHolder.
        bindItemView((holder as ViewHolder), position)
    }

    fun setData(data: List<SortType>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setSelectedSortType(sortType: SortType) {
        this.selectedSortType = sortType
        // Rebinding every row unchecks the previously selected one.
        notifyDataSetChanged()
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false)
        return ViewHolder(view)
    }

    fun bindItemView(holder: ViewHolder, position: Int) {
        holder.title.setText(data[position].getTranslatedDisplayString())
        holder.title.isChecked = selectedSortType == data[position]

        holder.title.setOnClickListener {
            // Sends the position captured at bind time; it maps to a sort type only if data
            // follows SortType.values() order.
            itemClickListener.onItemClicked(position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: CheckedTextView = view.findViewById(com.valvilio.shopping.R.id.title)
    }

    interface Callback {
        fun onItemClicked(index: Int)
    }
}
