/*
 * Callback for a failed request; BaseAsyncService calls it on the main thread.
 */
package com.valvilio.shopping.common.async;

public interface ErrorListener {
  void onErrorResponse(Exception exception);
}
