/*
 * Callback for loaded data; BaseAsyncService calls it on the main thread.
 */
package com.valvilio.shopping.common.async;

public interface ResponseListener<T> {
  void onResponse(T response);
}
