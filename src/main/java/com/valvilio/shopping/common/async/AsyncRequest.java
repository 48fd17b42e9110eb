/*
 * Chainable contract for a one-shot asynchronous request: each setter returns an AsyncRequest for
 * chaining, and execute starts the work and returns a token for cancellation.
 */
package com.valvilio.shopping.common.async;

import androidx.annotation.Nullable;

import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;

public interface AsyncRequest<DATA> {
  AsyncRequest<DATA> setResponseListener(@Nullable ResponseListener<DATA> responseListener);
  AsyncRequest<DATA> setErrorListener(@Nullable ErrorListener errorListener);
  AsyncRequest<DATA> setLatencyTracker(@Nullable FirebaseLatencyTracker latencyTracker);
  AsyncToken execute();
}
