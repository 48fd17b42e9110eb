package com.valvilio.shopping.review

import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest.ReviewType

/**
 * This class stores variable for view model
 */
data class ReviewListParams(val merchantId: String?,
                                     val shopId: String?,
                                     val itemId: String?,
                                     val reviewType: ReviewType?)
