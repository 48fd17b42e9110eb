/*
 * Read-only state of one image search page: loading flag, error message, page number, product
 * types, items and total.
 */
package com.valvilio.shopping.search.image;

import java.util.List;

public interface ImageSearch {
    boolean isLoading();

    boolean hasNextPage();

    String getErrorMessage();

    int getPage();

    List<ProductType> getProductTypes();

    List<ImageSearchItem> getProducts();

    int getTotal();
}
