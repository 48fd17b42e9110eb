/*
 * Header row of a search result list, bound to the search view model when created; callers attach
 * a shop-name click handler.
 */
package com.valvilio.shopping.search.result

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.valvilio.shopping.databinding.ProductListingHeaderViewBinding
import com.valvilio.shopping.search.BaseSearchViewModel

class SearchResultShopHeaderViewHolder(val view: View, viewModel: BaseSearchViewModel) : RecyclerView.ViewHolder(view) {

    val binding: ProductListingHeaderViewBinding = ProductListingHeaderViewBinding.bindView(view)

    init {
        binding.viewmodel = viewModel
    }

    /**
     * Passing null removes any click listener from the shop name.
     */
    fun setHeaderClickListener(listener: View.OnClickListener?) {
        binding.shopName.setOnClickListener(listener)
    }

}
