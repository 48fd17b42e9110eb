/*
 * Tells whether a review list request's review type is exactly the SHOP constant, by reference
 * comparison.
 */
package com.valvilio.shopping.review;

import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest;

public final class ReviewUtilKt {
    public static final boolean isShopReview(ReviewListRequest.ReviewType reviewType) {
        return reviewType == ReviewListRequest.ReviewType.SHOP;
    }
}
