/*
 * Hosts a ReviewListFragment built from this activity's intent extras and titles the screen by
 * review type. onCreate must read the review_type extra before setting the title, because
 * getCustomTitle reads reviewType. When the intent is null, no fragment is added and no title is
 * set.
 */
package com.valvilio.shopping.review

import android.os.Bundle
import com.valvilio.shopping.common.BaseActivity
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import jp.co.valvilio.Shopping.global.R
import com.valvilio.shopping.review.ReviewUtilKt.isShopReview
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest

/**
 * Activity responsible for rendering shop review or product review list
 */
class ReviewListActivity : BaseSplitActionBarActivity() {

    var reviewType: ReviewListRequest.ReviewType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_holder)
        if (intent != null) {
            // The cast is non-null, so a missing review_type extra throws here.
            reviewType = intent.getSerializableExtra("review_type") as ReviewListRequest.ReviewType
            val intentExtras = BaseActivity.getIntentExtras(intent)
            val reviewFragment: ReviewListFragment = ReviewListFragment.newInstance(intentExtras)
            supportFragmentManager.beginTransaction()
                .replace(com.valvilio.shopping.R.id.fragment_holder, reviewFragment).commit()
            title = getCustomTitle()
        }
    }

    /**
     * Any type for which isShopReview is false gets the product review title.
     */
    override fun getCustomTitle(): String =
        if (isShopReview(reviewType)) getString(R.string.shop_review_title) else getString(R.string.product_review_title)
}
