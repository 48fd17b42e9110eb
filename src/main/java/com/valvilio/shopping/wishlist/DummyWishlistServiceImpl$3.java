package com.valvilio.shopping.wishlist;

import com.valvilio.shopping.common.async.BaseAsyncService;

import java.util.ArrayList;

import jp.co.valvilio.api.globalmall.model.GMWishlistGetResult;

/**
 * The dummy wishlist service's get request: an empty wishlist.
 */
class DummyWishlistServiceImpl$3 extends BaseAsyncService.BaseAsyncRequest<GMWishlistGetResult> {

    DummyWishlistServiceImpl$3(DummyWishlistServiceImpl service) {
        service.super();
    }

    @Override
    protected GMWishlistGetResult loadData() {
        GMWishlistGetResult result = new GMWishlistGetResult();
        result.setItems(new ArrayList<>());
        return result;
    }
}
