/*
 * Builds the review-list API request and returns it as a BaseAsyncRequest. The request's loadData
 * sends the call through the app's Volley queue and then blocks on a RequestFuture for the parsed
 * GMReviewList. Request creation is kept in the companion so that each loadData run enqueues a
 * fresh request.
 */
package com.valvilio.shopping.reviewk

import android.net.Uri

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.common.async.BaseAsyncService
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter

import jp.co.valvilio.api.globalmall.io.review.GMReviewListGetRequest
import jp.co.valvilio.api.globalmall.model.review.GMReviewList

class ReviewListService : BaseAsyncService(){

    fun getReviewList(reviewType: GMReviewListGetRequest.ReviewType, merchantId : String,
                      shopId: String, itemId: String?, hits : Int, page : Int) =
            object : BaseAsyncRequest<GMReviewList>() {
                override fun loadData(): GMReviewList {
                    // get() blocks the thread running loadData until Volley delivers. An error
                    // reaches the caller as the exception thrown by get().
                    return requestReviewList(reviewType, merchantId, shopId, itemId, hits, page).get()
                }
            }

    companion object {
        private fun requestReviewList(reviewType: GMReviewListGetRequest.ReviewType, merchantId : String,
                                      shopId: String, itemId: String?, hits : Int, page : Int): RequestFuture<GMReviewList> {
            // A single future acts as both the success and error listener, so it completes with
            // whichever outcome Volley reports first.
            val listener = RequestFuture.newFuture<GMReviewList>()
            // The mall id comes from the current global mall configuration when the request is
            // built.
            val mallConfig = MallConfigManager.INSTANCE.mallConfig
            val mallId = mallConfig.mallId
            val builder = GMReviewListGetRequest.Builder(
                    mallId, reviewType, merchantId, shopId, itemId).setHits(hits)
            // A page of 0 or below leaves the page unset, so the request is built without one.
            if (page > 0) {
                builder.setPage(page)
            }
            val request = builder.buildRequest(listener, listener)
            // route the request to the datacenter matching its URL, then queue it
            request.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(request.url))).enqueue(App.get().queue)
            // Returned as soon as the request is queued, before any response arrives.
            return listener
        }
    }
}
