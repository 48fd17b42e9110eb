package com.valvilio.shopping.wishlist;

import com.valvilio.shopping.common.async.BaseAsyncService;

/**
 * The dummy wishlist service's delete request: there is nothing to delete, and it reports success.
 */
class DummyWishlistServiceImpl$2 extends BaseAsyncService.BaseAsyncRequest<Boolean> {

    DummyWishlistServiceImpl$2(DummyWishlistServiceImpl service) {
        service.super();
    }

    @Override
    protected Boolean loadData() {
        return Boolean.TRUE;
    }
}
