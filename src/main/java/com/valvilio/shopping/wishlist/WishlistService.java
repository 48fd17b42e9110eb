package com.valvilio.shopping.wishlist;

import com.valvilio.shopping.common.async.AsyncRequest;

import jp.co.valvilio.api.globalmall.model.GMWishlistGetResult;

/**
 * A service that represent the functionality related to {@code WishlistActivity}.
 */

public interface WishlistService {

    /**
     * Each method returns an unstarted request; callers attach listeners, then call execute.
     */
    AsyncRequest<Integer> getWishlistCount();

    AsyncRequest<Boolean> deleteItem(String wlItemId);

    AsyncRequest<GMWishlistGetResult> getWishlist();
}
