package com.valvilio.shopping.wishlist;

import com.valvilio.shopping.common.async.BaseAsyncService;

/**
 * The dummy wishlist service's count request: the dummy holds no wishlist, so its count is 0.
 */
class DummyWishlistServiceImpl$1 extends BaseAsyncService.BaseAsyncRequest<Integer> {

    DummyWishlistServiceImpl$1(DummyWishlistServiceImpl service) {
        service.super();
    }

    @Override
    protected Integer loadData() {
        return 0;
    }
}
