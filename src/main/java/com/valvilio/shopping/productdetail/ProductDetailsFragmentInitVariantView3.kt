package com.valvilio.shopping.productdetail

import androidx.recyclerview.widget.GridLayoutManager
import com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter

class ProductDetailsFragmentInitVariantView3(private val adapter: ProductVariantsAdapter): GridLayoutManager.SpanSizeLookup() {

    override
    /**
     * Items of view type 1 take one span and all other types take three, so with three columns
     * they fill a whole row.
     */
    fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) != 1) {
        3
    } else {
        1
    }
}
