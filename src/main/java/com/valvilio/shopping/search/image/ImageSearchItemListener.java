package com.valvilio.shopping.search.image;

/**
 * This defines a callback interface.
 */

public interface ImageSearchItemListener {
    /**
     * Both callbacks name an item by its item id together with a variant id.
     */
    void onItemSelected(String itemId, String variantId);

    void onItemChanged(String itemId, String variantId);
}
