package com.valvilio.shopping.common.productlisting

interface ProductListingListener {

    fun onPositionChanged(targetPosition: Int)

    /**
     * The default is a no-op, so implementers need only onPositionChanged.
     */
    fun onProductSelected(product: Product) {}

    /** A listed item's delete control was tapped (older grid listings: wishlist). No-op by default. */
    fun onRemoveItem(item: Any?) {}
}
