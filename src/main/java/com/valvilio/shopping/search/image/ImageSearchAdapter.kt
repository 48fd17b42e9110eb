/*
 * Shows image-search results in a RecyclerView with a loading footer, and routes row clicks to an
 * ImageSearchItemListener. onCreateViewHolder gives each result holder the listener. The holder's
 * bindTo copies an ImageSearchItem into a per-holder ImageSearchItemViewModel through data
 * binding. It also wires two click handlers that fire only when both of the fields they need are
 * present.
 */
package com.valvilio.shopping.search.image

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valvilio.shopping.common.BaseListAdapter
import com.valvilio.shopping.common.extension.CollectionExt
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.databinding.ImageSearchListingViewBinding

import java.util.Currency
import java.util.Locale

import jp.co.valvilio.Shopping.global.R

import org.jetbrains.anko.AnkoLogger

class ImageSearchAdapter(private val imageSearchViewModel: ImageSearchViewModel)
    : BaseListAdapter<ImageSearchItem>(imageSearchViewModel), AnkoLogger {

    /**
     * Read when a result holder is created, so holders made before this is set keep a null
     * listener, and their clicks do nothing.
     */
    var imageSearchItemListener : ImageSearchItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is a result row, 1 is the loading footer, and any other value throws
        // IllegalArgumentException.
        return when(viewType) {
            // search result row
            0 -> {
                val context = parent.context
                ImageSearchResultListingViewHolder(context,
                        LayoutInflater.from(context)
                                .inflate(R.layout.image_search_listing_view, parent, false),
                        imageSearchItemListener)
            }
            // loading footer
            1 -> {
                val context = parent.context
                FooterViewHolder(context,
                        LayoutInflater.from(context).inflate(R.layout.progress_pullup_layout, parent, false),
                        imageSearchViewModel)
            }
            else -> throw IllegalArgumentException("Invalid item type")
        }
    }

    /**
     * Only result rows are bound. A null item binds nothing and skips requestMoreIfNeeded.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageSearchResultListingViewHolder) {
            getItem(position)?.let {
                holder.bindTo(it)
                requestMoreIfNeeded(position)
            }
        }
    }

    /**
     * Ids equal positions, so an item's id shifts whenever it moves.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    class ImageSearchResultListingViewHolder(val context: Context, itemView: View,
                                         private val itemListener: ImageSearchItemListener?)
        : RecyclerView.ViewHolder(itemView) {

        // One view model per holder, reused across binds; each field it sets is overwritten on
        // every bind, so no value from a recycled item remains.
        private val itemViewModel = ImageSearchItemViewModel(context)

        private var binding: ImageSearchListingViewBinding? =  ImageSearchListingViewBinding.bind(itemView)

        // Click listeners are set anew on each bind, so their lambdas capture the current item.
        fun bindTo(item: ImageSearchItem) {
            binding?.run {
                imageSearchItemViewModel = itemViewModel
                imageSearchItemViewModel?.let { viewModel ->
                    viewModel.brandName = item.imageName
                    viewModel.itemCode = item.itemUrl
                    // A null price leaves price null. Otherwise the price is formatted with the
                    // currency that mallConfig returns for the Japanese locale's currency code,
                    // JPY.
                    viewModel.price = item.price?.let { price ->
                        GMUtils.formatPrice(viewModel.context.resources,
                                viewModel.mallConfig.getCurrencyByCode(Currency.getInstance(Locale.JAPAN).currencyCode), price)
                    }
                    viewModel.imageUrl = item.imageUrl
                }
                // The click reaches the listener only through ifBothNotNull on imageName and
                // imageUrl.
                similarSearchButton.setOnClickListener {
                    CollectionExt.ifBothNotNull(item.imageName, item.imageUrl) { imageName, imageUrl ->
                        itemListener?.onItemChanged(imageName, imageUrl)
                    }

                }
                // The click reaches the listener only through ifBothNotNull on itemUrl and
                // shopName.
                containerLayout.setOnClickListener {
                    CollectionExt.ifBothNotNull(item.itemUrl, item.shopName) { itemUrl, shopName ->
                        itemListener?.onItemSelected(itemUrl, shopName)
                    }
                }
                // Pushes the new values to the views at once, so the recycled row never shows the
                // previous item.
                executePendingBindings()
            }
        }

    }
}
