/*
 * Provides helpers for running blocking work off the main thread and for reading the application's
 * manifest meta-data. runAsync queues every task on one shared single-thread executor, so tasks
 * run one at a time in submission order, and it posts each result or error back to the main
 * looper.
 */
package com.valvilio.tech.mobile.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class PushUtil {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PushUtil() {
    }

    /**
     * Runs a callable task on a background thread asynchronously, and optionally runs a response or error callback on the main thread.
     */
    static <T> Future<T> runAsync(@NonNull final Callable<T> task, @Nullable final Response.Listener<T> listener, @Nullable final Response.Listener<Exception> errorListener) {
        // The same FutureTask is returned to the caller and run on the executor. Cancelling it
        // before it starts makes run do nothing.
        final FutureTask<T> future = new FutureTask<>(task);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    future.run();
                    // get wraps a failure of the callable in ExecutionException, so errorListener
                    // receives that wrapper with the original exception as its cause. A cancelled
                    // task throws CancellationException here, and the isCancelled checks suppress
                    // both callbacks.
                    final T result = future.get();

                    if (listener != null && !future.isCancelled()) {
                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (errorListener != null && !future.isCancelled()) {
                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                errorListener.onResponse(e);
                            }
                        });
                    }
                }
            }
        });

        return future;
    }

    static void postToMainThread(@NonNull Runnable task) {
        // A new Handler bound to the main looper is created on each call, and the task runs later
        // rather than inline.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Reads the boolean value for the meta-data string, if present.
     */
    static boolean getMetaDataBoolean(@NonNull Context context, @NonNull String key) {
        try {
            Bundle metadata = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Missing meta-data, a missing key and an unknown package all yield false.
            return metadata != null && metadata.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads the string value for the given meta-data string, if present.
     */
    @Nullable
    static String getMetaDataString(@NonNull Context context, @NonNull String key) {
        try {
            Bundle metadata = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String value = (metadata != null ? metadata.getString(key) : null);
            // Surrounding whitespace is trimmed. An absent key, a missing meta-data bundle or an
            // unknown package yields null.
            return (value != null ? value.trim() : null);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
