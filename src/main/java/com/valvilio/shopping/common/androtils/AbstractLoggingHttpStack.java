/*
 * Times each request passed to a wrapped HttpStack and, when shouldLog allows it, tells subclasses
 * whether the response status counts as success and how long the call took. performRequest is
 * final, so every subclass keeps this timing path and only supplies onRequestCompleted and,
 * optionally, a shouldLog filter.
 */
package com.valvilio.shopping.common.androtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * Wraps another HttpStack and lets subclasses log the outcome and latency
 * of each request it executes.
 */
public abstract class AbstractLoggingHttpStack implements HttpStack {

    public static final String TAG = "AbstractLoggingHttpStack";

    final HttpStack delegate;

    public AbstractLoggingHttpStack(HttpStack delegate) {
        assert delegate != null;
        this.delegate = delegate;
    }

    @Override
    public final HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        long beginTimeNanos = System.nanoTime();
        // If the delegate throws, the exception propagates and no completion callback is made.
        HttpResponse response = delegate.performRequest(request, additionalHeaders);
        if(shouldLog(request)) {
            // Nanoseconds are divided down and truncated to whole milliseconds, so 2,700,000 ns
            // reports 2 ms.
            long requestLatencyMillis = (System.nanoTime() - beginTimeNanos) / 1000000;
            int statusCode = response.getStatusLine().getStatusCode();
            // Only 200, 204, 304 and 207 count as success; any other status, including other 2xx
            // codes, is reported as unsuccessful.
            boolean requestCompletedSuccessfully = statusCode == HttpStatus.SC_OK
                    || statusCode == HttpStatus.SC_NO_CONTENT
                    || statusCode == HttpStatus.SC_NOT_MODIFIED
                    || statusCode == HttpStatus.SC_MULTI_STATUS;
            onRequestCompleted(request,
                    requestCompletedSuccessfully,
                    requestLatencyMillis
            );
        }
        return response;
    }

    protected abstract void onRequestCompleted(Request<?> request, boolean requestCompletedSuccessfully, long millis);

    /**
     * Every request is reported unless a subclass overrides this filter.
     */
    protected boolean shouldLog(Request<?> request) {
        return true;
    }

}
