package com.valvilio.shopping.review

import com.android.volley.toolbox.RequestFuture
import com.valvilio.shopping.App
import com.valvilio.shopping.common.async.BaseAsyncService
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.productlisting.ResultData
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest.ReviewType
import jp.co.valvilio.api.globalmall.model.review.ReviewList
import jp.co.valvilio.api.globalmall.utils.LangUtils

/**
 * This class get review list from service
 */
class ReviewListService : BaseAsyncService() {
    /**
     * Get review list from service
     *
     * @param reviewType  which review type (i.e. shop review, product review)
     * @param merchantId  which merchant the item belongs to
     * @param shopId      which shop the item belongs to
     * @param itemId      which item that review need to be show
     * @param pageSize    This is one page size for load more
     * @param currentPage Request page number
     * @return review list
     */
    fun fetchReviews(reviewType: ReviewType,
                     merchantId: String,
                     shopId: String,
                     itemId: String?,
                     pageSize: Int,
                     currentPage: Int): ResultData<ReviewList> {
        // get() blocks until Volley delivers the response, so this must run off the main thread. A
        // request error surfaces as an exception from get().
        val response = requestReviews(reviewType, merchantId, shopId, itemId, pageSize,
            currentPage).get()
        val reviewCount = response?.review_count?.toIntOrNull()
        // A missing or non-numeric review_count ends paging.
        val isLastPage = if (reviewCount != null) {
            isLastPage(reviewCount, currentPage, pageSize)
        } else {
            true
        }
        return ResultData(isLastPage, response)
    }

    /**
     * This method get review list and translate it to local language
     */
    fun fetchTranslatedReviews(reviewType: ReviewType,
                               merchantId: String,
                               shopId: String,
                               itemId: String?,
                               pageSize: Int,
                               currentPage: Int,
                               isTranslateNeeded: Boolean): ResultData<ReviewList> {
        val response = requestReviews(reviewType, merchantId, shopId, itemId, pageSize,
            currentPage).get()
        if (isTranslateNeeded) {
            val translateList = ArrayList<String>()
            response.reviews?.let { reviews ->
                val reviewCount = reviews.size
                reviews.forEach {
                    // Two strings per review, title then body. A missing one is sent empty and
                    // stays missing.
                    translateList.add(it.title.orEmpty())
                    translateList.add(it.review.orEmpty())
                }
                val translationResult = TranslateService()
                    .translate(translateList, "ja_JP", LangUtils.getDeviceLanguage())
                    .get()
                val translateResult = translationResult?.translations
                translateResult?.let {
                    // Results are matched back by position. For review i, the title is at 2i and
                    // the body at 2i+1, so review 2 reads entries 4 and 5. This relies on one
                    // translation per string, in request order.
                    for (index in 0 until reviewCount) {
                        reviews[index].title = reviews[index].title?.let { translateResult[index * 2].translatedText }
                        reviews[index].review = reviews[index].review?.let { translateResult[index * 2 + 1].translatedText }
                    }
                }
            }
        }
        val reviewCount = response?.review_count?.toIntOrNull()
        val isLastPage = if (reviewCount != null) {
            isLastPage(reviewCount, currentPage, pageSize)
        } else {
            true
        }
        return ResultData(isLastPage, response)
    }

    /**
     * Check if it is the last page
     *
     * @param reviewCount total item count
     * @param currentPage current page number
     * @param pageSize    page size
     * @return true if it is last page
     */
    private fun isLastPage(reviewCount: Int, currentPage: Int, pageSize: Int): Boolean {
        // Total pages is reviewCount divided by pageSize, rounded up, and pages count from 1. For
        // example, 45 reviews at 20 per page give 3 pages, so only page 3 is last. A count no
        // larger than one page is always last.
        var isLastPage = true
        if (reviewCount > pageSize) {
            val totalPageCount = if (reviewCount % pageSize == 0) {
                reviewCount / pageSize
            } else {
                reviewCount / pageSize + 1
            }
            isLastPage = totalPageCount == currentPage
        }
        return isLastPage
    }

    /**
     * Request reviews from the server
     *
     * @param pageSize    This is one page size for load more
     * @param currentPage Request page number
     * @return review list
     */
    private fun requestReviews(type: ReviewType,
                               merchantId: String,
                               shopId: String,
                               itemId: String?,
                               pageSize: Int,
                               currentPage: Int): RequestFuture<ReviewList> {
        val future = RequestFuture.newFuture<ReviewList>()
        val mallId = MallConfigManager.INSTANCE.mallConfig.mallId
        val builder = ReviewListRequest.Builder(mallId,
            type, merchantId, shopId, itemId).setHits(pageSize)
        // For 0 or less no page is set, so the request carries only the hit count.
        if (currentPage > 0) {
            builder.setPage(currentPage)
        }
        // The future is both the listener and the error listener, so get() either returns the list
        // or throws.
        builder.build(future, future).addToQueue(App.get().queue)
        return future
    }
}
