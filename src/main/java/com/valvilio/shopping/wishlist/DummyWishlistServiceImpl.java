package com.valvilio.shopping.wishlist;

import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;

import java.util.ArrayList;

import jp.co.valvilio.api.globalmall.model.GMWishlistGetResult;

/**
 * Each method builds a new request object on every call, so no request instance is shared between
 * callers.
 */
public class DummyWishlistServiceImpl extends BaseAsyncService implements WishlistService {
    @Override
    public final AsyncRequest<GMWishlistGetResult> getWishlist() {
        return new GetWishlistRequest(this);
    }

    @Override
    public final AsyncRequest<Boolean> deleteItem(String wlItemId) {
        return new DeleteItemRequest(this);
    }

    @Override
    public final AsyncRequest<Integer> getWishlistCount() {
        return new GetWishlistCountRequest(this);
    }

    /**
     * The dummy wishlist service's get request: an empty wishlist.
     */
    static class GetWishlistRequest extends BaseAsyncService.BaseAsyncRequest<GMWishlistGetResult> {

        GetWishlistRequest(DummyWishlistServiceImpl service) {
            service.super();
        }

        @Override
        protected GMWishlistGetResult loadData() {
            GMWishlistGetResult result = new GMWishlistGetResult();
            result.setItems(new ArrayList<>());
            return result;
        }
    }

    /**
     * The dummy wishlist service's delete request: there is nothing to delete, and it reports success.
     */
    static class DeleteItemRequest extends BaseAsyncService.BaseAsyncRequest<Boolean> {

        DeleteItemRequest(DummyWishlistServiceImpl service) {
            service.super();
        }

        @Override
        protected Boolean loadData() {
            return Boolean.TRUE;
        }
    }

    /**
     * The dummy wishlist service's count request: the dummy holds no wishlist, so its count is 0.
     */
    static class GetWishlistCountRequest extends BaseAsyncService.BaseAsyncRequest<Integer> {

        GetWishlistCountRequest(DummyWishlistServiceImpl service) {
            service.super();
        }

        @Override
        protected Integer loadData() {
            return 0;
        }
    }
}
