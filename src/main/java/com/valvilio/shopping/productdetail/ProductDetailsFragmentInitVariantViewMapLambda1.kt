package com.valvilio.shopping.productdetail

import com.valvilio.shopping.productdetail.variants.VariantViewData
import jp.co.valvilio.api.globalmall.model.ShopItem

class ProductDetailsFragmentInitVariantViewMapLambda1(private val list: List<VariantViewData>,
                            private val fragment: ProductDetailsFragment,
                            private val item: ShopItem) : Runnable {

    /**
     * Selects the first variant in the list.
     */
    override fun run() {
        // The list must not be empty, or this throws IndexOutOfBoundsException.
        val variant = list[0]
        fragment.viewModel.onVariantSelected(variant)
    }
}
