/*
 * Binds products to list_item_product rows and a progress_pullup_layout footer, with the screen
 * type deciding whether the shop name and delete button show. Each row holder gets its own
 * ProductListingItemViewModel. Binding sets its screen type, binds the product, toggles the stubs
 * and runs the pending bindings at once, and each bound product row then calls requestMoreIfNeeded
 * with its position.
 */
package com.valvilio.shopping.common.productlisting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.valvilio.shopping.common.BaseListAdapter
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.productlisting.Product
import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel
import com.valvilio.shopping.common.productlisting.ProductListingListener
import com.valvilio.shopping.databinding.ListItemProductBinding

import jp.co.valvilio.Shopping.global.R

/**
 * Grid of product rows with a loading footer (view type 1) for the search results and the
 * browsing history.
 */
open class ProductListingAdapter<T : Product>(baseViewModel: BaseViewModel, var screenType: ScreenType) :
    BaseListAdapter<T>(baseViewModel) {

    /**
     * The flags per screen: BROWSING_HISTORY shows shop name and delete button, SEARCH_IN_GLOBAL
     * only the shop name, SEARCH_IN_SHOP neither.
     */
    enum class ScreenType(val showShopName: Boolean, val showDeleteBtn: Boolean) {
        BROWSING_HISTORY(true, true),
        SEARCH_IN_SHOP(false, false),
        SEARCH_IN_GLOBAL(true, false)
    }

    /**
     * View type 1 is the footer and 0 a product row; any other type throws, so the item types
     * reported for this adapter must be 0 or 1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> FooterViewHolder(parent.context,
            LayoutInflater.from(parent.context).inflate(R.layout.progress_pullup_layout, parent, false),
            baseViewModel)
        0 -> ProductListingViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_product, parent, false),
            ProductListingItemViewModel(parent.context, screenType))
        else -> throw IllegalArgumentException("Invalid item type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductListingViewHolder) {
            // A null item binds nothing and requests nothing more.
            getItem(position)?.let {
                holder.bindTo(it, position, listener, screenType)
                requestMoreIfNeeded(position)
            }
        }
    }

    /**
     * Ids are positions, so an item's id changes when items shift; final keeps subclasses from
     * overriding it.
     */
    final override fun getItemId(position: Int): Long = position.toLong()

    class ProductListingViewHolder(itemView: View, val itemViewModel: ProductListingItemViewModel) :
        RecyclerView.ViewHolder(itemView) {

        private val binding: ListItemProductBinding = ListItemProductBinding.bindView(itemView)

        init {
            // The product info stub is inflated once, when the holder is made.
            if (!binding.productInfoStub.isInflated) binding.productInfoStub.viewStub?.inflate()
        }

        fun bindTo(product: Product, position: Int, listener: ProductListingListener?, screenType: ScreenType) {
            itemViewModel.screenType = screenType
            binding.productItemViewModel = itemViewModel
            itemViewModel.bindProduct(product, position)

            // The shop name stub is inflated only the first time a screen shows it; it then stays,
            // so later binds toggle its visibility instead.
            if (screenType.showShopName && !binding.shopNameStub.isInflated) {
                binding.shopNameStub.viewStub?.inflate()
            }
            if (binding.shopNameStub.isInflated) {
                binding.shopNameStub.root.visibility = if (screenType.showShopName) View.VISIBLE else View.GONE
            }
            binding.thumbnailBinding.deleteItemContainer.apply {
                visibility = if (screenType.showDeleteBtn) View.VISIBLE else View.GONE
                // A null listener leaves the click doing nothing.
                setOnClickListener { listener?.onProductSelected(product) }
            }
            // Applies the bindings now rather than on the next frame, so the row is current before
            // it is measured.
            binding.executePendingBindings()
        }
    }
}
