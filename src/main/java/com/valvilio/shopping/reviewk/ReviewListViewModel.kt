/*
 * Loads one page of reviews, translates them and publishes the growing list through reviewResult.
 * fetchData stores its arguments, then in a coroutine fetches the page from ReviewListRepository,
 * works out lastPage from the total count, passes the reviews to TranslateRepository and appends
 * the translated ones to reviewList before posting the success. A failure at either step is posted
 * unchanged. reviewList is not cleared here, so successive pages accumulate.
 */
package com.valvilio.shopping.reviewk

import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker
import jp.co.valvilio.api.globalmall.io.review.GMReviewListGetRequest
import jp.co.valvilio.api.globalmall.model.review.GMReview
import jp.co.valvilio.api.globalmall.model.review.GMReviewList
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger

/**
 * View model for review list
 */
class ReviewListViewModel : BaseViewModel(),AnkoLogger {
    private val reviewListRepository = ReviewListRepository
    private val translateRepository = TranslateRepository()
    lateinit var merchantId: String
    lateinit var shopId: String
    var itemId: String? = null
    val reviewResult: MutableLiveData<Result<GMReviewList>> = MutableLiveData()
    var reviewList: MutableList<GMReview> = mutableListOf()
    var page = 1
    /**
     * Page size, sent to the repository as the hit count and used to compute lastPage.
     */
    val hit = 5
    var lastPage = false
    var reviewType: GMReviewListGetRequest.ReviewType? = null
    fun fetchData(merchantId: String, shopId: String, itemId:String?, reviewType: GMReviewListGetRequest.ReviewType, page:Int,tracker: FirebaseLatencyTracker?) {
        this.merchantId = merchantId
        this.shopId = shopId
        this.itemId = itemId
        this.reviewType = reviewType
        this.page = page
        launch {
            val result = ReviewListRepository.fetchReviewList(merchantId, shopId, itemId, reviewType, hit,page)
            when(result){
                is Result.Success -> {
                    // With hit 5, a total of 12 gives 12 / 5 = 2 with a remainder, so page 3 is
                    // last. A total of 10 divides evenly, so page 2 is last. A total of 3 makes
                    // page 1 last.
                    val reviewTotal = result.data.reviewCount.toInt()
                    // Reviews that fit into a single page are always on the last page
                    lastPage = if(reviewTotal>hit) {
                        if (reviewTotal %hit == 0) reviewTotal/hit == page
                        else reviewTotal/hit == page-1
                    } else true
                    val reviews = result.data.reviews
                    val translateResult = TranslateRepository.translateReviews(reviews,tracker)
                    // This runs only after a successful fetch and before the translation outcome
                    // is known.
                    showProgressBar.postValue(false)
                    when (translateResult) {
                        is Result.Success -> {
                            reviewList.addAll(translateResult.data)
                            publishReviews(result, reviewList)
                        }
                        is Result.Error-> reviewResult.postValue(translateResult)
                    }
                }
                is Result.Error-> reviewResult.postValue(result)
            }
        }
    }
    private fun publishReviews(data: Result.Success<GMReviewList>, reviews: MutableList<GMReview>){
        // The fetched GMReviewList goes out carrying a copy of every review gathered so far, not
        // just this page.
        data.data.setReviews(ArrayList(reviews))
        reviewResult.postValue(data)
    }
}
