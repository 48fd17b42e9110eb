/*
 * Screen that shows the review list layout and takes its title from the ReviewType passed under
 * the review_type extra. ITEM gives the product review title, and any other type gives the shop
 * review title.
 */
package com.valvilio.shopping.reviewk

import android.os.Bundle

import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.io.review.GMReviewListGetRequest

class ReviewListActivity : BaseSplitActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_list)
    }

    override fun getCustomTitle(): String {
        // The starting intent must carry a ReviewType under review_type, or this cast fails.
        val reviewType = intent.getSerializableExtra("review_type") as GMReviewListGetRequest.ReviewType
        return if (reviewType == GMReviewListGetRequest.ReviewType.ITEM) {
            getString(R.string.product_review_title)
        } else {
            getString(R.string.shop_review_title)
        }
    }
}
