/*
 * Data binding adapters that push a ProductListingItemViewModel's fields into the row views of a
 * product listing: image, sales status, price, campaign text, points and labels. Most adapters
 * leave their view unchanged when the model is null. The sales status adapter writes
 * isSalesStatusViewGone back into the model, and the campaign adapter reads that flag. The sticker
 * must therefore bind before the campaign view in the same pass, or the campaign view sees the
 * previous row's value.
 */
package com.valvilio.shopping.common.productlisting

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valvilio.shopping.common.extension.CollectionExt
import com.valvilio.shopping.common.productlisting.adapter.ProductLabelAdapter
import com.valvilio.shopping.search.ItemListPriceTextView
import com.valvilio.shopping.search.JapanSpecificCampaignTextView
import com.valvilio.shopping.search.ProductListingPointView
import com.valvilio.shopping.search.SalesStatusTextView

import jp.co.valvilio.Shopping.global.R

object ProductListingBindingAdapters {
    @BindingAdapter("setImage")
    @JvmStatic
    fun setImage(view: ProductListingThumbnailView, url: String?) {
        view.loadProductImage(url)
    }

    @BindingAdapter("setSalesStatusSticker")
    @JvmStatic
    fun setSalesStatusSticker(view: SalesStatusTextView, model: ProductListingItemViewModel?) {
        // The view decides its own visibility from the docs, and the result is recorded on the
        // model afterwards.
        model?.let {
            view.updateStatus(model.searchDocs)
            model.isSalesStatusViewGone = view.visibility == View.GONE
        }
    }

    @BindingAdapter("setItemListPriceTextView")
    @JvmStatic
    fun setItemListPriceTextView(view: ItemListPriceTextView, model: ProductListingItemViewModel?) {
        view.updatePrice(model?.searchDocs)
    }

    @BindingAdapter("setJapanSpecificCampaignTextView")
    @JvmStatic
    fun setJapanSpecificCampaignTextView(view: JapanSpecificCampaignTextView, model: ProductListingItemViewModel?) {
        // The view is hidden first, so it stays hidden when the model is null or the sales status
        // sticker is showing.
        view.visibility = View.GONE

        model?.takeIf { it.isSalesStatusViewGone }?.let {
            view.visibility = View.VISIBLE
            view.updateCampaign(model.searchDocs)
        }
    }

    @BindingAdapter("productListingPointView")
    @JvmStatic
    fun bindProductListingPointView(view: ProductListingPointView, model: ProductListingItemViewModel?) {
        if (model != null) {
            // The lambda runs only when both searchDocs and pointReward are available, and the
            // elvis branch handles the null result.
            CollectionExt.ifBothNotNull(model.searchDocs, model.pointReward) { searchDocs, pointReward ->
                val text: String = if (searchDocs.isLiveNow) {
                    String.format(
                        view.context.getString(R.string.points_info_shop_mall_campaign_header),
                        pointReward,
                        "" + searchDocs.itemPointRate
                    )
                } else {
                    String.format(view.context.getString(R.string.points_info_default), pointReward)
                }
                view.setPointText(text)
                view.bindItem(searchDocs, false)
            } ?: run {
                // This branch hides the view but never makes it visible again. The success branch
                // does not reset visibility either.
                view.visibility = View.GONE
            }
        }
    }

    @BindingAdapter("setProductLabels")
    @JvmStatic
    fun setProductLabels(view: RecyclerView, model: ProductListingItemViewModel?) {
        model?.let {
            if (it.labels.isNotEmpty()) {
                view.visibility = View.VISIBLE
                // An existing adapter is reused and cast to ProductLabelAdapter, so the
                // RecyclerView must not hold any other adapter type.
                if (view.adapter != null) {
                    (view.adapter as ProductLabelAdapter).setLabels(model.labels)
                } else {
                    view.adapter = ProductLabelAdapter(model.labels)
                }
            } else {
                // An empty label list hides the list. A null model changes nothing.
                view.visibility = View.GONE
            }
        }
    }
}
