package com.valvilio.shopping.search.model;

/**
 * A product with the two ids that name it within the mall (a shop's id and the item's id), so that
 * products from different lists (history entries, wishlist items, search documents) can be matched
 * by one key. Callers give the two ids in the same order on both sides of a match.
 */
public class ShopIdComposite<T> {
    private final String firstId;
    private final String secondId;
    private final T product;

    public ShopIdComposite(String firstId, String secondId, T product) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.product = product;
    }

    /** The two ids joined, for example "shop123:item456". */
    public String getKey() {
        return firstId + ":" + secondId;
    }

    public T getProduct() {
        return product;
    }
}
