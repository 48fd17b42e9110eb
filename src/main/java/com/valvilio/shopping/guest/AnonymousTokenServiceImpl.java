/*
 * Fetches an anonymous session token with the cart scope through a Volley request future. The
 * fetch is wrapped as an async request whose loadData blocks on that future until the queued
 * request finishes.
 */
package com.valvilio.shopping.guest;

import com.android.volley.toolbox.RequestFuture;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;

import jp.co.valvilio.api.ichiba.io.IchibaTokenRequest;
import jp.co.valvilio.api.ichiba.model.IchibaSession;

public class AnonymousTokenServiceImpl extends BaseAsyncService implements AnonymousTokenService {

    static RequestFuture<IchibaSession> getToken() {
        IchibaTokenRequest.Builder builder = new IchibaTokenRequest.Builder();
        builder.setScope("gecp_cart");
        final RequestFuture<IchibaSession> future = RequestFuture.newFuture();
        // The same future serves as both success and error listener, so get() either returns the
        // session or throws the request's failure.
        final IchibaTokenRequest request = builder.build(future, future);
        request.addToQueue(App.get().getQueue());
        return future;
    }

    @Override
    public AsyncRequest getAnonymousToken() {
        return new BaseAsyncRequest() {
            @Override
            public Object loadData() throws Exception {
                return fetchSession();
            }

            protected IchibaSession fetchSession() throws Exception {
                return getToken().get();
            }
        };
    }
}
