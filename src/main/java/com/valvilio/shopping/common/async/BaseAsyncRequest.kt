package com.valvilio.shopping.common.async

import com.android.volley.VolleyError
import com.valvilio.shopping.common.network.GMServerError
import java.util.concurrent.ExecutionException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Executes background operations on a configurable [kotlin.coroutines.CoroutineContext] in
 * [kotlinx.coroutines.GlobalScope]. The block passed to [performRequest] is executed
 * in the provided [CoroutineContext], and a [kotlinx.coroutines.Job] is returned to monitor the operation life
 * cycle such as completed, cancelled, etc.
 * Pass a [coroutineContext] of [CoroutineContext] or [Dispatchers] if you want to execute in a custom one otherwise
 * [Dispatchers.Default] would be used.
 */
class BaseAsyncRequest(val coroutineContext: CoroutineContext = Dispatchers.Default) {

    /**
     * Main call to launch a coroutine in [GlobalScope] that runs [block] and reports its result
     * to [onSuccess], [onError] or [onCancel].
     */
    fun <T> performRequest(
        block: () -> T,
        onSuccess: (T) -> Unit = {},
        onError: (GMServerError) -> Unit = {},
        onCancel: () -> Unit = {}
    ): Job = GlobalScope.launch(coroutineContext) {
        // Cancelling the returned Job ends this await with a CancellationException, so none of the
        // callbacks run.
        val deferred = executeAsync(block)
        val result = try {
            deferred.await()
        } finally {
            deferred.cancel()
        }
        when (result) {
            is Success -> onSuccess(result.data)
            is Cancel -> onCancel()
            is Error -> onError(result.error)
        }
    }

    private fun <T> executeAsync(block: () -> T): Deferred<Result<T>> = GlobalScope.async(coroutineContext) {
        return@async try {
            val result = Success(block())
            // The block cannot be interrupted, so cancellation is only checked once it returns,
            // and its result is then dropped as Cancel.
            if (isActive) result else Cancel
        } catch (e: ExecutionException) {
            // Report the cause rather than the wrapper. The cause may be null.
            buildError(e.cause)
        } catch (e: Exception) {
            buildError(e)
        }
    }

    /**
     * In case of any rather known or unknown error the throwable [e] is parsed to an [Error] object
     */
    private fun buildError(e: Throwable?): Error {
        // Any other throwable is wrapped so GMServerError.build always receives a VolleyError.
        val volleyError = e as? VolleyError ?: VolleyError(e)
        return Error(GMServerError.fromVolleyError(volleyError))
    }

}
