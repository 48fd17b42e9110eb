/*
 * Base RecyclerView adapter for paged lists. It keeps items in dataList and lays them out after an
 * optional header slot (when a subclass overrides hasHeader) and before a loading footer, which
 * shows while the shared BaseViewModel has not reached its last page. setData and appendData
 * replace or extend the list, record the size of the latest batch in diffCount and redraw
 * everything. requestMoreIfNeeded uses diffCount to ask the listener for the next page once
 * binding reaches halfway into that batch. Adapter positions map to data indices by skipping the
 * header slot.
 */
package com.valvilio.shopping.common

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.valvilio.shopping.common.productlisting.ProductListingListener
import com.valvilio.shopping.databinding.ProgressPullupLayoutBinding

abstract class BaseListAdapter<T>(val baseViewModel: BaseViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_FOOTER = 1
        private const val TYPE_HEADER = 2
    }

    var reachLastPage = false

    /**
     * Size of the latest batch, used by requestMoreIfNeeded as dataList.size - diffCount / 2. A
     * raw 1 would give 1 / 2 = 0, so the threshold would equal dataList.size; stored as 2, the
     * threshold becomes dataList.size - 1.
     */
    var diffCount = 0
        set(value) {
            field = when (value) {
                1 -> 2 // a diff of one item is counted as two

                else -> value
            }
        }

    var listener: ProductListingListener? = null

    var dataList = mutableListOf<T>()
        private set

    fun setData(list: List<T>) {
        val newList = list.toMutableList()
        val oldSize = dataList.size
        diffCount = newList.size

        // When the list grew, only the gain counts: 20 old and 30 new items give 10. When it
        // shrank or stayed the same size, the whole new size is kept.
        if (oldSize < diffCount) {
            diffCount -= oldSize
        }

        dataList = newList
        notifyDataSetChanged()
    }

    fun appendData(list : List<T>) {
        val oldIndex = dataList.size
        diffCount = list.size
        dataList.addAll(list)
        // The footer may go with the last page, so the whole list is announced as in setData.
        notifyDataSetChanged()
    }

    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    protected open fun isHeaderPosition(position: Int): Boolean {
        return hasHeader() && position == 0
    }

    /**
     * With a header, adapter position 1 maps to data index 0. Header and footer slots give null
     * rather than an item.
     */
    protected open fun getItem(position: Int) : T? {
        return when {
            isHeaderPosition(position) -> null
            isFooterPosition(position) -> null
            else -> dataList[toDataIndex(position)]
        }
    }

    private fun toDataIndex(position: Int) : Int {
        return if(hasHeader()) position - 1 else position
    }

    /**
     * An empty list reports 0, with no header or footer. With a header, 10 items and the footer
     * showing, it reports 12.
     */
    override fun getItemCount(): Int {
        var size = dataList.size

        if(dataList.isNotEmpty()) {
            if (hasHeader()) {
                size++
            }
            if (!baseViewModel.reachLastPage && hasFooter()) {
                size++
            }
        }

        return size
    }

    open fun isFooterPosition(position: Int) : Boolean {
        // Reads itemCount, so the footer is always the last slot: with 12 slots it is position 11.
        // On an empty list itemCount is 0, and no position matches.
        return !baseViewModel.reachLastPage && hasFooter() && position == itemCount - 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> TYPE_HEADER
            isFooterPosition(position) -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    protected open fun requestMoreIfNeeded(position: Int) {
        // Fires on exactly one position: after 40 items arrived in batches of 20, it fires at 30.
        // It never fires once the view model has reached its last page.
        if (position == dataList.size - diffCount / 2 && !baseViewModel.reachLastPage) {
            listener?.onPositionChanged(position)
        }
    }

    protected open fun hasHeader() : Boolean = false
    protected open fun hasFooter() : Boolean = true

    /**
     * Binds the pull-up progress layout to the shared view model. The lifecycle owner is set only
     * when the context is a LifecycleOwner, which lets the binding follow the model's LiveData.
     */
    class FooterViewHolder(private val context: Context, footerView: View, private val baseViewModel: BaseViewModel) : RecyclerView.ViewHolder(footerView) {
        private var binding: ProgressPullupLayoutBinding? = null
        init {
            binding = ProgressPullupLayoutBinding.bind(footerView)
            binding?.apply {
                if (context is LifecycleOwner) {
                    lifecycleOwner = context
                }
                viewModel = baseViewModel
            }
        }
    }
}
