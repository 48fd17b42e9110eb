/*
 * Volley request that posts an event batch as a text body and reports completion without reading
 * the response. RatBackend builds it through Builder, which defaults to POST, and adds it to a
 * RequestQueue. Volley then calls getBody, parseNetworkResponse and deliverResponse, which
 * forwards to the optional listener. Errors go to the error listener passed to Request.
 */
package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.UnsupportedEncodingException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
final class RatRequest extends Request<Void> {

    private final Response.Listener<Void> listener;
    private final String payload;

    RatRequest(
            final int method,
            final @Nullable String payload,
            final @NonNull String url,
            final @Nullable Response.Listener<Void> listener,
            final @Nullable Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    @SuppressFBWarnings("PZLA_PREFER_ZERO_LENGTH_ARRAYS")
    public byte[] getBody() {
        try {
            // The body is a fixed prefix followed by the payload text, encoded as UTF-8, a charset
            // every Java platform must support.
            return ("cpkg_none=" + payload).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public Response<Void> parseNetworkResponse(NetworkResponse response) {
        // The response body is ignored: any response Volley passes here counts as success with no
        // result, with its cache headers kept for Volley's cache.
        return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Void aVoid) {
        // The listener is optional, so a request built without one completes silently.
        if (listener != null) {
            listener.onResponse(aVoid);
        }
    }

    @Override
    public String getBodyContentType() {
        return "text/plain; charset=UTF-8";
    }

    static class Builder {

        private @Nullable
        Response.Listener<Void> listener;
        private @Nullable
        Response.ErrorListener errorListener;
        private @Nullable
        String payload;
        private @NonNull
        final String url;
        /**
         * POST unless setMethod changes it.
         */
        private int method = Method.POST;

        Builder(final @NonNull String url) {
            this.url = url;
        }

        public Builder setPayload(final @NonNull String payload) {
            this.payload = payload;
            return this;
        }

        Builder setListener(final @Nullable Response.Listener<Void> listener) {
            this.listener = listener;
            return this;
        }

        Builder setErrorListener(final @Nullable Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        Builder setMethod(final int method) {
            this.method = method;
            return this;
        }

        RatRequest build() {
            return new RatRequest(this.method, this.payload, this.url, listener, errorListener);
        }
    }
}
