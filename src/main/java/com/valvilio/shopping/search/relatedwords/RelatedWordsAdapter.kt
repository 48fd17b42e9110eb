/*
 * Shows related search keywords as a list, one text row per string, and reports taps through an
 * optional Callback with the keyword and its position. The caller sets selectedPosition and
 * needRedHightLight and then refreshes the list, or calls updateData, which swaps the list and
 * rebinds every row.
 */
package com.valvilio.shopping.search.relatedwords

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.co.valvilio.Shopping.global.R

/**
 * Related words adapter
 */
internal class RelatedWordsAdapter(private val mContext: Context, private var mData: List<String>) : RecyclerView.Adapter<RelatedWordsAdapter.RelatedWordsViewHolder>() {

    /**
     * Read only while needRedHightLight is true; it is compared against the adapter position of
     * each bound row.
     */
    var selectedPosition = 0
    var needRedHightLight = false

    var callback: Callback? = null

    interface Callback {

        fun onItemClick(keyword: String, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedWordsViewHolder =
            LayoutInflater.from(mContext).inflate(R.layout.item_related_words, parent, false).let {
                RelatedWordsViewHolder(it)
            }

    override fun onBindViewHolder(holder: RelatedWordsViewHolder, position: Int) {
        holder.keyword?.let {
            it.text = mData[position]
            // When the flag is false, the text color and background are not touched, so a row
            // keeps whatever its inflated layout or last bind on this holder gave it.
            if (needRedHightLight) {
                if (position == selectedPosition) {
                    it.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                    it.setBackgroundResource(R.drawable.selected_white_rounded_retangle_border)
                } else {
                    it.setTextColor(ContextCompat.getColor(mContext, R.color.more_warm_gray))
                    it.setBackgroundResource(R.drawable.white_rounded_rectangle_gray_border)
                }
            }
        }

        // The listener captures this bind's position and reads the keyword from the current list
        // when tapped; with no callback set, a tap does nothing.
        holder.itemView.setOnClickListener {
            callback?.onItemClick(mData[position], position)
        }
    }

    override fun getItemCount(): Int = mData.size

    fun updateData(newData: List<String>) {
        this.mData = newData
        notifyDataSetChanged()
    }

    class RelatedWordsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The id comes from a different R package than the layout inflated in onCreateViewHolder,
         * and the field stays null when the view has no such child.
         */
        var keyword: TextView? = view.findViewById(com.valvilio.shopping.R.id.keyword)
    }
}
