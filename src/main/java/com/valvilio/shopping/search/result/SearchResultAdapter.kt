/*
 * Adapts the shared product-listing adapter to search results. For the search-in-shop screen it
 * adds a shop header row wired to the view model. It also adds a loading footer while more pages
 * remain, and asks the listener for the next page before the end of the list is reached.
 */
package com.valvilio.shopping.search.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.common.productlisting.SearchProduct
import com.valvilio.shopping.common.productlisting.adapter.ProductListingAdapter
import com.valvilio.shopping.search.BaseSearchViewModel
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.search.SearchDocs

internal class SearchResultAdapter<T : SearchDocs>(val viewModel: SearchResultViewModel<T>) :
        ProductListingAdapter<SearchProduct>(viewModel, viewModel.screenType) {

    var shopHeaderListener: View.OnClickListener? = null

    override fun hasHeader(): Boolean {
        // This is an identity check against the enum constant.
        return viewModel.screenType === ScreenType.SEARCH_IN_SHOP
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 2 is the shop header
        if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.product_listing_header_view, parent, false)
            // The header holder needs the view model as BaseSearchViewModel; the cast fails if the
            // view model is not one.
            return SearchResultShopHeaderViewHolder(view, viewModel as BaseSearchViewModel)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows at all, not even the header or footer.
        if (dataList.isEmpty()) {
            return 0
        }
        // For example, 20 products with a header and more pages to load give 20 + 1 + 1 = 22 rows.
        var itemCount = dataList.size
        if (hasHeader()) {
            itemCount++
        }
        if (!reachLastPage && hasFooter()) {
            itemCount++
        }
        return itemCount
    }

    override fun isFooterPosition(position: Int): Boolean {
        // The footer is always the last row, so with 22 rows it sits at position 21.
        return !reachLastPage && hasFooter() && position == itemCount - 1
    }

    override fun requestMoreIfNeeded(position: Int) {
        // The next page is requested only when binding exactly this position; for example, 20
        // loaded items with diffCount 10 trigger at position 15.
        if (position == dataList.size - (diffCount / 2).toInt() && !reachLastPage) {
            listener?.onPositionChanged(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchResultShopHeaderViewHolder) {
            // The header click listener is set on each bind, so a later change to
            // shopHeaderListener applies once the header is bound again.
            holder.setHeaderClickListener(shopHeaderListener)
        }
        super.onBindViewHolder(holder, position)
    }
}
