/*
 * Runs data loading off the main thread and delivers results on it. A BaseAsyncRequest subclass
 * supplies loadData. When execute is called from the main thread, the service's executor runs it,
 * single-threaded by default; from any other thread it runs inline. The result or error is then
 * posted to the main looper. The AsyncToken is marked done once delivery happens or is skipped,
 * and cancelling it suppresses callbacks that have not yet run. Listeners are read only when
 * loading ends.
 */
package com.valvilio.shopping.common.async;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseAsyncService {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ExecutorService executor;
  private static boolean initialized = false;

  protected BaseAsyncService() {
    executor = Executors.newSingleThreadExecutor();
  }

  protected BaseAsyncService(ExecutorService executor) {
    this.executor = executor;
  }

  public abstract class BaseAsyncRequest<DATA> implements AsyncRequest<DATA>{
    private FirebaseLatencyTracker latencyTracker;
    @Nullable private ResponseListener<DATA> responseListener;
    @Nullable private ErrorListener errorListener;

    protected BaseAsyncRequest() { }

    @Override
    public AsyncRequest<DATA> setResponseListener(@Nullable ResponseListener<DATA> responseListener) {
      this.responseListener = responseListener;
      return this;
    }

    @Override
    public AsyncRequest<DATA> setErrorListener(@Nullable ErrorListener errorListener) {
      this.errorListener = errorListener;
      return this;
    }

    @Override
    public AsyncRequest<DATA> setLatencyTracker(@Nullable FirebaseLatencyTracker latencyTracker) {
      this.latencyTracker = latencyTracker;
      return this;
    }

    @Override
    public AsyncToken execute() {
      final AsyncToken asyncToken = AsyncToken.create();
      // Called off the main thread, loading runs inline, so execute returns only after loadData
      // finishes; delivery is still posted to the main thread.
      executeAsync(() -> performRequest(asyncToken));
      return asyncToken;
    }

    private void performRequest(AsyncToken asyncToken) {
      try {
        final DATA data = loadData();
        // With no listener, or after cancellation, nothing is delivered and the token is marked
        // done at once.
        if (responseListener == null || asyncToken.isCancelled()) {
          asyncToken.markDone();
        } else {
          runOnMain(() -> deliverResponse(asyncToken, data));
        }

        // The tracker count is decremented only after a successful load on an unaborted tracker;
        // failures abort the tracker instead.
        if (latencyTracker != null && !latencyTracker.isAborted()) {
          latencyTracker.decrementTrackingCount();
        }
      } catch (Exception e) {
        if (latencyTracker != null) {
          latencyTracker.abort();
        }

        if (errorListener == null || asyncToken.isCancelled()) {
          asyncToken.markDone();
        } else {
          runOnMain(() -> deliverError(asyncToken, e));
        }
      }
    }

    private void deliverResponse(AsyncToken asyncToken, DATA data) {
      asyncToken.markDone();
      // The token is marked done before the cancel check, so isDone is true even when a late
      // cancel suppresses the callback.
      if (!asyncToken.isCancelled()) {
        responseListener.onResponse(data);
      }
    }

    private void deliverError(AsyncToken asyncToken, Exception e) {
      asyncToken.markDone();
      if (!asyncToken.isCancelled()) {
        errorListener.onErrorResponse(unwrapException(e));
      }
    }

    protected abstract DATA loadData() throws Exception;
  }

  private void executeAsync(Runnable runnable) {
    // Only main-thread callers are handed to the executor.
    if (isOnMainThread()) {
      executor.execute(runnable);
    } else { // already on background thread.
      runnable.run();
    }
  }

  private void runOnMain(Runnable runnable) {
    if (!isOnMainThread()) {
      mainHandler.post(runnable);
    } else { // already on main thread.
      runnable.run();
    }
  }

  private boolean isOnMainThread() {
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  private Exception unwrapException(Exception original) {
    // Example: an ExecutionException caused by an IOException reaches the listener as the
    // IOException; a cause that is an Error is not unwrapped.
    if (original instanceof ExecutionException
      && original.getCause() instanceof Exception) {
      return (Exception) original.getCause();
    }
    return original;
  }
}
