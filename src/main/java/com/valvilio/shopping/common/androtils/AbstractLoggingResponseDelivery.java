/*
 * Wraps another Volley ResponseDelivery and forwards every response and error to it unchanged.
 * Before an error is forwarded, it may be logged: unless it is a timeout or no-connection error,
 * an APIFailureException is built from the request class, URL and any HTTP status and passed to
 * the subclass's logError. Subclasses can change the filter, message or exception by overriding
 * the protected hooks.
 */
package com.valvilio.shopping.common.androtils;

import android.util.Log;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Response Delivery Engine which delegates to another delivery and logs failed requests.
 *
 */
public abstract class AbstractLoggingResponseDelivery implements ResponseDelivery {

  private ResponseDelivery delegate;

  public AbstractLoggingResponseDelivery(ResponseDelivery delegate) {
    // The assert runs only when assertions are enabled, so a null delegate otherwise fails on the
    // first delivery.
    assert delegate != null;
    this.delegate = delegate;
  }

  @Override
  public void postResponse(Request<?> request, Response<?> response) {
    this.delegate.postResponse(request, response);
  }

  @Override
  public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
    this.delegate.postResponse(request, response, runnable);
  }

  @Override
  public void postError(Request<?> request, VolleyError error) {

    if (this.shouldLog(request, error)) {
      // Crashes caused by the logger won't crash the app.
      try {
        final Exception exception = this.buildException(request, error);

        if (error != null) {
          this.logError(exception);
        }
      } catch (Throwable t) {
        Log.e(this.getClass().getSimpleName(), "Error while logging error :(", t);
      }
    }

    // This is reached even when building or logging the exception throws, so the requester still
    // gets the error.
    this.delegate.postError(request, error);
  }

  protected Exception buildException(Request<?> request, VolleyError error) {
    final String logMessage = this.buildLogMessage(request,error);
    return new APIFailureException(logMessage, error);
  }
  
  protected boolean shouldLog(Request request, VolleyError error) {
    // A null error is not an instance of either type, so it counts as loggable.
    return !(error instanceof TimeoutError || error instanceof NoConnectionError);
  }

  protected String buildLogMessage(Request<?> request, VolleyError error) {

    StringBuilder builder = new StringBuilder();

    builder.append(request.getClass().getCanonicalName());
    builder.append("\n--- REQUEST ---");
    builder.append("\nUrl:    ").append(request.getUrl());

    // The status section appears only when a server answered, giving e.g. "<class>\n--- REQUEST
    // ---\nUrl: <url>\n--- RESPONSE ---\nStatus: 500".
    if (error.networkResponse != null) {
      builder.append("\n--- RESPONSE ---");
      builder.append("\nStatus: ").append(error.networkResponse.statusCode);
    }

    return builder.toString();
  }

  /**
   * This method should implement the logging to the appropriate destination.
   *
   * @param exception exception describing the failed request
   */
  protected abstract void logError(Exception exception);

  /**
   * Carries the built message and keeps the Volley error as its cause.
   */
  public static class APIFailureException extends Exception {

    public APIFailureException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }
  }
}
