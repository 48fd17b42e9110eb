/*
 * Shows a product's option groups as rows, one per RGMItemOptions, and picks each row's layout
 * from the group's input type. Multiple-selection groups get a nested three-column grid of
 * ProductVariantsAdapter chips. Single-selection and free-text groups share one tappable summary
 * row. Clicks are handed to listeners registered through the three setters. Each row keeps the
 * listener that was set when it was bound, so listeners must be set before rows bind, or
 * updateOptions must be called afterwards.
 */
package com.valvilio.shopping.productdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.App
import com.valvilio.shopping.common.extension.removeItemDecorations
import com.valvilio.shopping.databinding.AVariantOptionBinding
import com.valvilio.shopping.databinding.AVariantOptionSingleSelectBinding
import com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter
import com.valvilio.shopping.productdetail.variants.VariantItemDecoration
import com.valvilio.shopping.productdetail.variants.VariantViewData
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.rgm.ItemOptionInputType
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions

class ProductVariantOptionsAdapter(
    optionsList: List<RGMItemOptions>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets the tapped view and the whole option group. Single-selection and free-text rows both
     * use this interface, and the setter that registered the listener decides which rows it
     * serves.
     */
    interface OnSingleOptionClickListener {
        fun onOptionClick(view: View, options: RGMItemOptions)
    }

    /**
     * Gets the row's adapter position, the option that matched the tapped chip, and that row's
     * nested adapter, so the caller can update the chips in place.
     */
    interface OnMultipleOptionsClickListener {
        fun onOptionSelected(position: Int, option: RGMItemOption, adapter: ProductVariantsAdapter)
    }

    /**
     * Only updateOptions replaces this list, and every adapter callback reads it, so positions
     * always index the current list.
     */
    private var optionsList: List<RGMItemOptions> = optionsList

    private var singleOptionClickListener: OnSingleOptionClickListener? = null
    private var multipleOptionsClickListener: OnMultipleOptionsClickListener? = null
    private var freeTextClickListener: OnSingleOptionClickListener? = null

    fun setSingleOptionClickListener(listener: OnSingleOptionClickListener) {
        this.singleOptionClickListener = listener
    }

    fun setMultipleOptionsClickListener(listener: OnMultipleOptionsClickListener) {
        this.multipleOptionsClickListener = listener
    }

    fun setFreeTextClickListener(listener: OnSingleOptionClickListener) {
        this.freeTextClickListener = listener
    }

    /**
     * Any input type other than the three handled here falls back to VIEW_TYPE_NORMAL, so it is
     * laid out as a single-select row.
     */
    override fun getItemViewType(position: Int): Int {
        when (optionsList[position].option.inputType) {
            ItemOptionInputType.MULTIPLE_SELECTION -> {
                return VIEW_TYPE_MULTIPLE_SELECTION
            }
            ItemOptionInputType.SINGLE_SELECTION -> {
                return VIEW_TYPE_NORMAL
            }
            ItemOptionInputType.FREE_TEXT -> {
                return VIEW_TYPE_FREE_TEXT
            }
            else -> {}
        }
        return VIEW_TYPE_NORMAL
    }

    /**
     * Only VIEW_TYPE_MULTIPLE_SELECTION gets the grid layout. VIEW_TYPE_NORMAL and
     * VIEW_TYPE_FREE_TEXT both inflate the single-select layout, so free-text rows also use
     * NormalSelectionViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            if (viewType == VIEW_TYPE_MULTIPLE_SELECTION) {
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.a_variant_option, parent, false)
                    .run {
                        MultipleSelectionViewHolder(this)
                    }
            } else {
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.a_variant_option_single_select, parent, false)
                    .run {
                        NormalSelectionViewHolder(this)
                    }
            }
        return view
    }

    override fun getItemCount() = optionsList.size

    /**
     * The holder class chooses how the row is bound. For the shared single-select holder, the
     * input type then chooses which listener is passed, and a group with any other input type is
     * not bound here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = optionsList[position]
        if (holder is MultipleSelectionViewHolder) {
            holder.bind(position, data, multipleOptionsClickListener)
        } else if (holder is NormalSelectionViewHolder) {
            when (data.option.inputType) {
                ItemOptionInputType.SINGLE_SELECTION -> {
                    holder.bind(data, singleOptionClickListener)
                }
                ItemOptionInputType.FREE_TEXT -> {
                    holder.bind(data, freeTextClickListener)
                }
                else -> {}
            }
        }
    }

    /**
     * Rebinds every row instead of diffing items, which also gives each visible row the listeners
     * that are currently set.
     */
    fun updateOptions(optionsList: List<RGMItemOptions>) {
        this.optionsList = optionsList
        notifyDataSetChanged()
    }

    inner class NormalSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding: AVariantOptionSingleSelectBinding = AVariantOptionSingleSelectBinding.bind(itemView)

        /**
         * Sets the summary text from the group's state: the chosen value or a prompt for single
         * selection, and the typed text or a hint for free text.
         */
        fun bind(options: RGMItemOptions, listener: OnSingleOptionClickListener?) {
            val option = options.option
            binding.itemOption = option
            binding.optionValue.tag = option.name.value
            when (option.inputType) {
                ItemOptionInputType.SINGLE_SELECTION -> {
                    // An optional group, or a required group the user has already picked, shows
                    // the first value flagged as user-selected. If no value is flagged, the text
                    // is left unchanged. A required group that has not been picked shows the
                    // select prompt.
                    if (!option.required || option.isSelectByUser) {
                        options.optionValues.firstOrNull { it.isSelectByUser }?.let {
                            binding.optionValue.text = it.name.value
                        }
                    } else {
                        binding.optionValue.text =
                            App
                                .get()
                                .appContext
                                .getString(R.string.common_select_please)
                    }
                }
                ItemOptionInputType.FREE_TEXT -> {
                    val freeValue = option.inputString
                    // Null and empty input both show the default hint.
                    if (freeValue.isNullOrEmpty()) {
                        binding.optionValue.text = App.get().appContext.getString(R.string.free_textfield_default_max_char)
                    } else {
                        binding.optionValue.text = freeValue
                    }
                }
                else -> {}
            }
            // With a null listener, the tap does nothing.
            binding.titleLayout.setOnClickListener { listener?.onOptionClick(it, options) }
        }
    }

    inner class MultipleSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding: AVariantOptionBinding = AVariantOptionBinding.bind(itemView)

        fun bind(position: Int, options: RGMItemOptions, listener: OnMultipleOptionsClickListener?) {
            val itemOption = options.option
            binding.itemOption = itemOption
            val optionValues = options.optionValues
            initMultipleOptionsView(position, optionValues, listener)
        }

        private fun initMultipleOptionsView(
            position: Int,
            list: ArrayList<RGMItemOption>,
            listener: OnMultipleOptionsClickListener?,
        ) {
            val variantData = list.toOptionsVariantViewData()
            // A new nested adapter is made on every bind, so the chip states come only from each
            // value's isSelectByUser flag.
            val adapter = ProductVariantsAdapter()
            adapter.setItemClickListener(object : ProductVariantsAdapter.Callback {
                // Finds the option for the tapped chip by name. With duplicate names the first
                // match wins, and if nothing matches, no event is sent. The position passed on is
                // the one captured at bind.
                override fun onItemClick(result: VariantViewData) {
                    (list.firstOrNull { it.name.value == result.variantValue })?.let {
                        listener?.onOptionSelected(position, it, adapter)
                    }
                }
            })
            // Three spans match the column index i % 3 that each chip is given.
            val layoutManager = GridLayoutManager(itemView.context, 3)
            // Only view type 1 takes a single column; every other type spans the whole row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    when (adapter.getItemViewType(position)) {
                        1 -> {
                            1
                        }
                        else -> 3
                    }
            }
            binding.multipleOptionsView.layoutManager = layoutManager
            adapter.data = variantData
            binding.multipleOptionsView.adapter = adapter
            // Earlier decorations are removed first, so a recycled row does not collect one more
            // VariantItemDecoration on each bind.
            binding.multipleOptionsView.removeItemDecorations()
            binding.multipleOptionsView.addItemDecoration(VariantItemDecoration(adapter))
        }
    }

    companion object {
        const val VIEW_TYPE_MULTIPLE_SELECTION = 2
        const val VIEW_TYPE_NORMAL = 1
        const val VIEW_TYPE_FREE_TEXT = 3
    }
}

/**
 * Turns each option into a chip in list order and marks user-selected ones SELECTED. The column
 * cycles through 0, 1, 2, so five options get columns 0, 1, 2, 0, 1. An empty list gives an empty
 * list.
 */
fun ArrayList<RGMItemOption>.toOptionsVariantViewData() =
    arrayListOf<VariantViewData>().apply {
        var i = 0
        this@toOptionsVariantViewData.forEach {
            this.add(
                VariantViewData(
                    type = 1,
                    variantValue = it.name.value,
                    column = i % 3,
                    status = if (it.isSelectByUser) ProductVariantsAdapter.Status.SELECTED else ProductVariantsAdapter.Status.SELECTABLE,
                ),
            )
            i++
        }
    }
