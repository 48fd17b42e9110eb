/*
 * Turns one Review model into the title, body, name line and two ratings shown in a review list
 * row. updateFromReview copies the title and body as they are, builds the name line from a
 * nickname and a reformatted creation date, and puts the score into either the shop or the product
 * rating according to the review type. Whether the nickname is masked depends on the mall config
 * singleton.
 */
package com.valvilio.shopping.review

import android.content.Context
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest
import jp.co.valvilio.api.globalmall.model.ReviewerName
import jp.co.valvilio.api.globalmall.model.review.Review

/**
 * View model holding the display data of a single review for the list_item_review layout.
 */
class ReviewItemViewModel {
    var title: String = ""
    var name: String = ""
    var reviews: String = ""
    var shopRating: Float = 0f
    var productRating: Float = 0f

    /**
     * A null review leaves every field at its default. Each call sets at most one of the two
     * ratings, and the other keeps its current value.
     */
    fun updateFromReview(context: Context, review: Review?) {
        review?.run {
            // The explicit receiver is needed because inside run a bare title refers to the
            // Review's own property.
            this@ReviewItemViewModel.title = this.title.orEmpty()
            reviews = this.review.orEmpty()
            name = buildReviewerName(context, this.nickname, this.created_at)
            this.score?.toFloat()?.let {
                // This compares strings, the enum's toString against the raw review_type, so any
                // other value, null included, is treated as a product rating.
                if (ReviewListRequest.ReviewType.SHOP.toString() == this.review_type) {
                    shopRating = it
                } else {
                    productRating = it
                }
            }
        }
    }

    private fun buildReviewerName(context: Context, nickname: String?, createdAt: String?): String {
        val sb = StringBuilder()
        // The nickname and the date are each optional, so with neither the result is an empty
        // string.
        if (!nickname.isNullOrEmpty()) {
            sb.append(maskNickname(nickname))
        }
        if (!createdAt.isNullOrEmpty()) {
            val formattedDate = formatDate(createdAt)
            sb.append(context.getString(R.string.reviewer_name_date_joiner, formattedDate))
        }
        return sb.toString()
    }

    private fun maskNickname(nickname: String): String {
        val mallConfig = MallConfigManager.INSTANCE.mallConfig
        val reviewerNameConfig = mallConfig.reviewerName
        if (reviewerNameConfig != null && reviewerNameConfig.displayMode == ReviewerName.DisplayMode.MASKED) {
            val visibleChars = reviewerNameConfig.numCharsVisible
            if (visibleChars > 0) {
                // Example: nickname "Taro" with 2 visible chars gives "Ta**". A nickname shorter
                // than the visible count is returned whole because the star count is clamped at
                // zero. Unlike the unmasked path, this path does not trim.
                return "${nickname.take(visibleChars)}${String(CharArray(maxOf(nickname.length - visibleChars, 0))).replace("\u0000", "*")}"
            }
        }
        return nickname.trim()
    }

    private fun formatDate(createdAt: String): String {
        try {
            // Input must match yyyy/MM/dd HH:mm:ss in UTC. It is re-rendered with the GMUtils
            // pattern in the default locale and the output formatter's default time zone.
            val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = simpleDateFormat.parse(createdAt)
            val locale = Locale.getDefault()
            val dateFormat = GMUtils.getDateFormat()
            return SimpleDateFormat(dateFormat, locale).format(date)
        } catch (e: ParseException) {
            // A createdAt that does not match the pattern ends up as an IllegalStateException,
            // which leaves updateFromReview uncaught.
            throw IllegalStateException("Exception $e")
        }
    }

    companion object
}
