/*
 * Fetches a shop's shipping data at continent level through Volley. requestShopShippingBulkGet
 * builds the request, attaches an auth token chosen for the request URL, adds it to the app's
 * shared queue and returns the future. ShopShippingBulkRequest wraps that call so the base async
 * service can run it.
 */
package com.valvilio.shopping.productdetail;

import android.net.Uri;

import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;

import jp.co.valvilio.api.globalmall.io.GMShopShippingBulkGetRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMShopShippingBulkGetResult;

/**
 * Asynchronous request for GM shop shipping bulk GET.
 */
class ShopShippingBulkService extends BaseAsyncService {

    static RequestFuture<GMShopShippingBulkGetResult> requestShopShippingBulkGet(String shopId) {
        RequestFuture<GMShopShippingBulkGetResult> future = RequestFuture.newFuture();
        GMShopShippingBulkGetRequest.Builder builder = new GMShopShippingBulkGetRequest.Builder(shopId);
        builder.level = GMShopShippingBulkGetRequest.Type.CONTINENT;
        // The same future serves as both the success and the error listener, so it completes with
        // either the result or the failure.
        RaeBaseRequest request = builder.build(future, future);

        RaeBaseRequest authorizedRequest = request.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(request.getUrl())));
        App.get().getQueue().add(authorizedRequest);
        return future;
    }

    static class ShopShippingBulkRequest extends BaseAsyncService.BaseAsyncRequest<GMShopShippingBulkGetResult> {

        ShopShippingBulkRequest(ShopShippingBulkService service, String shopId) {
            service.super();
            this.shopId = shopId;
        }

        @Override
        protected final GMShopShippingBulkGetResult loadData()
                throws Exception {
            // get() blocks the calling thread until the queued request answers, and a request
            // error comes out of loadData as an exception.
            return ShopShippingBulkService.requestShopShippingBulkGet(shopId).get();
        }


        final String shopId;
    }
}
