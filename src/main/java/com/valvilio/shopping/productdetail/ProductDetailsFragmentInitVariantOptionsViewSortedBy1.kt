package com.valvilio.shopping.productdetail

import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions

class ProductDetailsFragmentInitVariantOptionsViewSortedBy1<T> : Comparator<T> {
    /**
     * Every element must be RGMItemOptions, or the cast throws. Options are ordered by their
     * option's inputType.
     */
    override fun compare(a: T, b: T): Int =
            compareValues((a as RGMItemOptions).option.inputType, (b as RGMItemOptions).option.inputType)
}
