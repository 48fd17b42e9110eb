package com.valvilio.shopping.common.productlistingk

/**
 * Listener for events of the product listing.
 */
interface ProductListingListener {
    /**
     * Called when the listing is refreshed.
     */
    fun onListingRefreshed()

    /**
     * Called when a product item is clicked in the listing.
     * @param product product being clicked
     */
    fun onProductClick(product: Product) {}

    /**
     * Called when a product item is favorited in the listing.
     * @param product product being favorite
     */
    fun onProductFavorite(product: Product) {}
}
