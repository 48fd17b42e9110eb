/*
 * Volley request that hands back the raw response body as bytes, with caching turned off, for
 * binary downloads such as the asset zip.
 */
package com.valvilio.shopping.visualassets;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class InputStreamVolleyRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> responseListener;

    public InputStreamVolleyRequest(int method, String url,
                                    Response.Listener<byte[]> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        setShouldCache(false);
        this.responseListener = responseListener;
    }

    @Override
    protected void deliverResponse(byte[] bytes) {
        // Forwards the bytes to the listener; when that listener is a RequestFuture, this
        // completes the future.
        responseListener.onResponse(bytes);
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body is passed through untouched with no decoding, so any content type works.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
