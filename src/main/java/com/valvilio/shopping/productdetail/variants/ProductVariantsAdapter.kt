/*
 * Lists product variant rows in a RecyclerView, where each VariantViewData's type picks the row: 0
 * is a header showing variantLabel, 1 is a data-bound variant cell and any other value is a
 * divider. Callers replace the whole list through data, which redraws every row, and register a
 * Callback that receives the data of a clicked variant cell. ViewHolder keeps a binding only for
 * variant cells, so bindVariant does nothing on header and divider holders.
 */
package com.valvilio.shopping.productdetail.variants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.databinding.ItemVariantBinding
import jp.co.valvilio.Shopping.global.R

class ProductVariantsAdapter : RecyclerView.Adapter<ProductVariantsAdapter.ViewHolder>() {

    private var itemClickListener: Callback? = null

    /**
     * The data getter returns this same list, so edits made through it change the content without
     * notifying the adapter.
     */
    private var variants: MutableList<VariantViewData> = arrayListOf()
    var data: MutableList<VariantViewData>
        get() = variants
        set(value) {
            variants = value
            notifyDataSetChanged()
        }

    fun setItemClickListener(itemClickListener: Callback) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var holder: ViewHolder
        // viewType is the value getItemViewType returned, which is the item's own type field.
        when (viewType) {
            0 -> {
                val root =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_variant_header, parent, false)
                holder = ViewHolder(root)
            }
            1 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ItemVariantBinding.inflate(layoutInflater, parent, false)
                holder = ViewHolder(binding)
            }
            else -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_divider, parent, false)
                holder = ViewHolder(root)
            }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return variants.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.title).text = variants[position].variantLabel
            }
            1 -> {
                holder.bindVariant(variants[position])
            }
            else -> {
                // the divider after the last item is hidden
                if (position == variants.size - 1) {
                    holder.itemView.visibility = View.GONE
                } else {
                    // Visibility is set in both branches because holders are recycled: a divider
                    // hidden at the end could later be reused in the middle of the list.
                    holder.itemView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // VariantItemDecoration reads the same type field to choose spacing, so both classes must
        // agree on its values.
        return variants[position].type
    }

    interface Callback {
        fun onItemClick(viewData: VariantViewData)
    }

    inner class ViewHolder : RecyclerView.ViewHolder {

        /**
         * Stays null for holders built with the View constructor, meaning headers and dividers.
         */
        private var binding: ItemVariantBinding? = null

        internal constructor(itemView: View) : super(itemView)

        internal constructor(binding: ItemVariantBinding) : super(binding.root) {
            this.binding = binding
        }

        fun bindVariant(variantViewData: VariantViewData) {
            binding?.let {
                it.variantViewData = variantViewData
                it.executePendingBindings()

                // The listener is set again on every bind, so a recycled holder reports the
                // variant it currently shows; with no Callback registered, clicks do nothing.
                it.root.setOnClickListener {
                    itemClickListener?.onItemClick(variantViewData)
                }
            }
        }
    }

    enum class Status {
        SELECTABLE,
        SELECTED,
        UNAVAILABLE;
    }
}
