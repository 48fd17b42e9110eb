package com.valvilio.shopping.shop;

import androidx.annotation.Nullable;

import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;

import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;

/**
 * The shop screens' aggregator request: one of the shop service's aggregator requests (the shop
 * info of one shop URL, or the shop top), answering with the aggregator model the screens read.
 */
public class ShopAggregatorRequest implements AsyncRequest<GMAggregatorBaseModel> {
    private final AsyncRequest<? extends GMAggregatorBaseModel> request;

    public ShopAggregatorRequest(TWShopService shopService, String shopUrl) {
        this(shopService.fetchShopInfo(shopUrl));
    }

    /** Any of the shop service's aggregator requests (shop info, shop top). */
    ShopAggregatorRequest(AsyncRequest<? extends GMAggregatorBaseModel> request) {
        this.request = request;
    }

    @Override
    public AsyncRequest<GMAggregatorBaseModel> setResponseListener(@Nullable ResponseListener<GMAggregatorBaseModel> responseListener) {
        listen(request, responseListener);
        return this;
    }

    private static <M extends GMAggregatorBaseModel> void listen(AsyncRequest<M> request,
                                                                 @Nullable final ResponseListener<GMAggregatorBaseModel> listener) {
        request.setResponseListener(listener == null ? null : new ResponseListener<M>() {
            @Override
            public void onResponse(M response) {
                listener.onResponse(response);
            }
        });
    }

    @Override
    public AsyncRequest<GMAggregatorBaseModel> setErrorListener(@Nullable ErrorListener errorListener) {
        request.setErrorListener(errorListener);
        return this;
    }

    @Override
    public AsyncRequest<GMAggregatorBaseModel> setLatencyTracker(@Nullable FirebaseLatencyTracker latencyTracker) {
        request.setLatencyTracker(latencyTracker);
        return this;
    }

    @Override
    public AsyncToken execute() {
        return request.execute();
    }
}
