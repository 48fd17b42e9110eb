/*
 * Turns the listener-based ReviewListService request into a suspend call. It resumes the coroutine
 * once, with Result.Success for a response or Result.Error for any failure, so callers get one
 * value and no callbacks.
 */
package com.valvilio.shopping.reviewk

import com.android.volley.VolleyError
import com.valvilio.shopping.common.async.ErrorListener
import com.valvilio.shopping.common.async.ResponseListener
import com.valvilio.shopping.common.network.GMServerError

import jp.co.valvilio.api.globalmall.io.review.GMReviewListGetRequest
import jp.co.valvilio.api.globalmall.model.review.GMReviewList

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ReviewListRepository {

    /**
     * Suspends until one of the two listeners fires. A new service instance is created for each
     * call.
     */
    suspend fun fetchReviewList(merchantId: String, shopId: String, itemId: String?,
                                reviewType: GMReviewListGetRequest.ReviewType, hits : Int, page : Int
                            ): Result<GMReviewList> = suspendCoroutine { result ->
        val service = ReviewListService()
        service.getReviewList(reviewType, merchantId, shopId, itemId, hits, page)
                .setResponseListener(object : ResponseListener<GMReviewList> {
                    override fun onResponse(obj: GMReviewList) = result.resume(Result.Success(obj))
                }).setErrorListener(object : ErrorListener {

                    // Exceptions that are not a VolleyError are wrapped in one, so
                    // GMServerError.fromVolleyError accepts every failure.
                    override fun onErrorResponse(ex: Exception) =
                         // transform and resume with the GM error
                         result.resume(Result.Error(GMServerError.fromVolleyError(ex as? VolleyError ?: VolleyError(ex))))
        }).setLatencyTracker(null).execute()
    }
}
