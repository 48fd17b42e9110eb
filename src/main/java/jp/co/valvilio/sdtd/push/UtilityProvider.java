/*
 * Runs callables in the background on one shared worker thread and reports each outcome to
 * optional listeners on the Android main thread. executeAsync wraps the callable in a FutureTask,
 * runs it on the executor, then posts either the result or the unwrapped failure through
 * runOnMainThread. The returned Future lets callers cancel, and a cancelled task gets no callback.
 */
package jp.co.valvilio.sdtd.push;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class UtilityProvider {
    /**
     * One thread serves every call, so tasks run one at a time in submission order and a slow
     * callable delays later ones.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static <T> Future<T> executeAsync(final Callable<T> method, final Response.Listener<T> successListener, final Response.Listener<Exception> errorListener) {
        final FutureTask<T> future = new FutureTask<T>(method);
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    future.run();
                    // The task has already finished here, so get returns at once or throws
                    // ExecutionException for a failed callable or CancellationException for a
                    // cancelled one.
                    final T result = future.get();
                    if (successListener != null && !future.isCancelled()) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                successListener.onResponse(result);
                            }
                        });
                    }
                } catch (Exception e) {
                    if (errorListener != null && !future.isCancelled()) {
                        final Exception unwrapped = unwrapException(e);
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                errorListener.onResponse(unwrapped);
                            }
                        });
                    }
                }
            }
        });
        return future;
    }

    static Exception unwrapException(Exception e) {
        // A cause that is an Error, not an Exception, stays wrapped.
        if (e instanceof ExecutionException && e.getCause() instanceof Exception) {
            return (Exception)e.getCause();
        }

        return e;
    }

    // Callbacks are delivered on the main thread.
    private static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
