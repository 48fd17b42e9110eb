package com.raltano.visearch.android.api.impl;

import android.content.Context;

import com.raltano.visearch.android.http.HttpInstance;

/**
 * The search end points of the service at the endpoint given to the client.
 */
public class SearchOperationsImpl {
    /** Base URL of the search service; the search paths are appended to it. */
    public static String baseUrl;

    public final HttpInstance httpInstance;

    public SearchOperationsImpl(String endpoint, Context context, String accessKey, String secretKey,
            String userAgent) {
        baseUrl = endpoint;
        httpInstance = new HttpInstance(context, accessKey, secretKey, userAgent);
    }
}
