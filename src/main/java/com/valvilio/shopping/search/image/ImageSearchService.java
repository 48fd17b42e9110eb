/*
 * Starts an image search for a given page, either from an image path and a Rect region or from a
 * category and shop id. Neither method returns a value; the result reaches the caller as an
 * ImageSearch passed to the payload function.
 */
package com.valvilio.shopping.search.image;

import android.graphics.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ImageSearchService {
    void searchImageByRect(String imagePath,
                           Rect rect,
                           Integer page,
                           Function1<? super ImageSearch, Unit> payload);

    void searchImageByCategory(String imageCategory,
                               Integer page,
                               String shopId,
                               Function1<? super ImageSearch, Unit> payload);
}
