/*
 * Volley error callback of a search; it passes the failure to the result listener as text.
 */
package com.raltano.visearch.android.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltano.visearch.android.ViSearch;

import java.nio.charset.StandardCharsets;

/**
 * Hands a failed search to the listener: the body of the error reply, else the error's message.
 */
public class ResponseErrorListener implements Response.ErrorListener {
    private final ViSearch.ResultListener listener;

    public ResponseErrorListener(ViSearch.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no listener the error is dropped.
        if (listener == null) {
            return;
        }
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            // Decoded as UTF-8 whatever the reply headers say.
            listener.onError(new String(response.data, StandardCharsets.UTF_8));
        } else {
            // String.valueOf turns a null message into the text "null".
            listener.onError(String.valueOf(error.getMessage()));
        }
    }
}
