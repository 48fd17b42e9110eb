/*
 * Stand-in for Firebase Performance's HttpClient wrapper (not served): runs the request on the
 * given client unchanged.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;

public final class FirebasePerfHttpClient {
    private FirebasePerfHttpClient() {
    }

    public static <T> T execute(HttpClient client, HttpUriRequest request,
                                ResponseHandler<? extends T> handler) throws IOException {
        return client.execute(request, handler);
    }
}
