/*
 * Binds product rows and a loading footer into a RecyclerView, and shows each row's optional parts
 * according to a ScreenType. onBindViewHolder passes each non-null product, the listener cast to
 * ProductListingListener and the current screenType to the holder's bindTo, then calls
 * requestMoreIfNeeded. The holder inflates view stubs on demand. On every bind it resets
 * visibility and click listeners, so recycled rows keep nothing from an earlier product.
 */
package com.valvilio.shopping.common.productlistingk.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout

import com.valvilio.shopping.common.BaseListAdapter
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.productlistingk.Product
import com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel
import com.valvilio.shopping.common.productlistingk.ProductListingListener
import com.valvilio.shopping.databinding.IncludeProductListingAddToCartBinding
import com.valvilio.shopping.databinding.IncludeProductListingShopNameBinding
import com.valvilio.shopping.databinding.ListItemProductListingBinding

import jp.co.valvilio.Shopping.global.R

open class ProductListingAdapter<T : Product>(baseViewModel: BaseViewModel, var screenType: ProductListingAdapter.ScreenType) : BaseListAdapter<T>(baseViewModel) {

    /**
     * WISH_LIST shows the shop name, add-to-cart and delete; BROWSING_HISTORY shows the shop name
     * and delete; SEARCH_IN_GLOBAL shows only the shop name; the other three show none of them.
     */
    enum class ScreenType(val showShopName: Boolean, val showAddToCartBtn: Boolean, val showDeleteBtn: Boolean) {
        WISH_LIST(true, true, true),
        SHOP_PRODUCTS(false, false, false),
        BROWSING_HISTORY(true, false, true),
        FIXED_AMOUNT_TILE(false, false, false),
        SEARCH_IN_SHOP(false, false, false),
        SEARCH_IN_GLOBAL(true, false, false)
    }

    /**
     * View type 1 is the loading footer, 0 is a product row, and any other value throws. Each row
     * gets its own item view model, seeded with the screenType current at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // loading footer
        1 -> BaseListAdapter.FooterViewHolder(parent.context,
                LayoutInflater.from(parent.context).inflate(R.layout.progress_pullup_layout, parent, false),
                baseViewModel)
        // product row
        0 ->  ProductListingAdapter.ProductListingViewHolder(parent.context,
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_product_listing, parent, false),
                ProductListingItemViewModel(parent.context, screenType)
        )
        else -> throw IllegalArgumentException("Invalid item type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductListingViewHolder) {
            getItem(position)?.let {
                // screenType is a var, so the current value is passed on every bind rather than
                // the value from creation.
                holder.bindTo(it, listener as? ProductListingListener, screenType)
                requestMoreIfNeeded(position)
            }

        }
    }

    /**
     * Ids follow positions, and because the method is final, subclasses cannot change this.
     */
    final override fun getItemId(position: Int): Long = position.toLong()

    class ProductListingViewHolder(val context: Context,
                                   itemView: View,
                                   val itemViewModel: ProductListingItemViewModel
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: ListItemProductListingBinding? = ListItemProductListingBinding.bind(itemView)

        // container of the button that deletes an item from the list
        private val deleteItemContainer: LinearLayout? = itemView.findViewById<View>(com.valvilio.shopping.R.id.include_thumbnail).findViewById<LinearLayout>(com.valvilio.shopping.R.id.delete_item_container)

        // A ViewStub can be inflated only once, hence the isInflated guards. Add-to-cart is
        // inflated only if the creation-time screen type shows it; product info is always
        // inflated.
        init {
            binding?.let {
                if(itemViewModel.screenType.showAddToCartBtn && !it.addToCartViewStub.isInflated) {
                    itemView.findViewById<ViewStub>(com.valvilio.shopping.R.id.add_to_cart_viewStub).inflate()
                }
                if(!it.productInfoViewStub.isInflated) {
                    itemView.findViewById<ViewStub>(com.valvilio.shopping.R.id.product_info_viewStub).inflate()
                }
            }
        }

        fun bindTo(product: Product, listener: ProductListingListener?, screenType: ProductListingAdapter.ScreenType) {

            binding?.let {
                // Overwrites the view model's screen type, so every check below uses the value
                // passed in.
                itemViewModel.screenType = screenType
                it.productItemViewModel = itemViewModel
                it.productItemViewModel?.bindProduct(product)

                // inflate shop name only when needed
                if (itemViewModel.screenType.showShopName && !it.shopNameViewStub.isInflated) {
                    itemView.findViewById<ViewStub>(com.valvilio.shopping.R.id.shop_name_viewStub).inflate()
                }
                (it.shopNameViewStub.binding as? IncludeProductListingShopNameBinding)?.let {
                    it.shopLayout.visibility = if (itemViewModel.screenType.showShopName) View.VISIBLE else View.GONE
                }

                // Both branches reset visibility and the listener because holders are recycled;
                // clearing the listener keeps a hidden container from acting on an earlier
                // product.
                if (itemViewModel.screenType.showDeleteBtn) {
                    deleteItemContainer?.let {
                        it.visibility = View.VISIBLE
                        it.setOnClickListener { listener?.onProductClick(product) }
                    }
                } else {
                    deleteItemContainer?.let {
                        it.visibility = View.GONE
                        it.setOnClickListener(null)
                    }
                }
                if (itemViewModel.screenType.showAddToCartBtn) {
                    (it.addToCartViewStub.binding as? IncludeProductListingAddToCartBinding)?.let {
                        it.productItemViewModel = itemViewModel
                        it.addToCartText.setOnClickListener { listener?.onProductFavorite(product) }
                    }
                }

                // Applies pending bindings now instead of on the next frame, so the row shows the
                // new product at once.
                it.executePendingBindings()
            }

        }

    }

}
