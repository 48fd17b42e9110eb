/*
 * Loads review pages for one shop or item through the review service and publishes each page or
 * error to LiveData that the base class also watches for loading state. fetchData runs only when
 * the params hold a merchant id, a shop id and a review type, and it cancels any earlier request
 * before starting a new one. Each success advances page and records whether the last page was
 * reached, so resetPagination must be called to start again from page 1.
 */
package com.valvilio.shopping.review

import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.async.BaseAsyncRequest
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.productlisting.ResultData
import jp.co.valvilio.api.globalmall.model.review.ReviewList
import kotlinx.coroutines.Job

class ReviewListViewModel(
    private val reviewListParams: ReviewListParams,
    private val reviewListService: ReviewListService,
) : BaseViewModel() {

    lateinit var merchantId: String
    lateinit var shopId: String
    private var fetchJob: Job? = null
    val reviewResultSuccess = MutableLiveData<ReviewList>()
    val reviewResultError = MutableLiveData<GMServerError>()
    var itemId: String? = null
    var shouldTranslate: Boolean = true
    var hit = 5
    var page = 1

    init {
        observeLoading(reviewResultSuccess)
        observeLoading(reviewResultError)
    }

    override fun resetPagination() {
        super.resetPagination()
        page = 1
    }

    fun fetchData() {
        if (reviewListParams.merchantId != null && reviewListParams.shopId != null && reviewListParams.reviewType != null) {
            fetchJob?.cancel()
            // hit is the page size sent with page, and shouldTranslate is passed through with
            // every request.
            fetchJob = createAsyncRequest().performRequest({
                showProgressBar.postValue(true)
                reviewListService
                    .fetchTranslatedReviews(reviewListParams.reviewType,
                        reviewListParams.merchantId,
                        reviewListParams.shopId,
                        reviewListParams.itemId,
                        hit,
                        page,
                        shouldTranslate)
            }, { result: ResultData<ReviewList> ->
                reachLastPage = result.isEnd
                // page moves on only in the success callback, so after a failure the next call
                // asks for the same page again.
                page++
                reviewResultSuccess.postValue(result.data)
            }, { error ->
                reviewResultError.postValue(error)
            })
        }
    }
}
