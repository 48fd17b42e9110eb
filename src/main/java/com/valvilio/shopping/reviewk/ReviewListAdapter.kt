/*
 * Feeds a RecyclerView with review rows and, while more pages remain, a trailing footer row bound
 * to the list view model's progress state. Each bound review gets a fresh item view model holding
 * the title, the body, a masked or trimmed nickname with the formatted date, and a shop or product
 * score. Binding a review row can also start loading the next page through fetchData.
 * reviewListViewModel must be assigned before counts or views are requested, because lastPage and
 * hit are read from it.
 */
package com.valvilio.shopping.reviewk

import androidx.lifecycle.LifecycleOwner
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.databinding.ListItemReviewBinding
import com.valvilio.shopping.databinding.ProgressPullupLayoutBinding

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.io.review.GMReviewListGetRequest
import jp.co.valvilio.api.globalmall.model.ReviewerName
import jp.co.valvilio.api.globalmall.model.review.GMReview

import org.jetbrains.anko.AnkoLogger

/**
 * Recycler View Adapter class for review items.
 */
class ReviewListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AnkoLogger {

    /**
     * ViewModel object initialized from View
     */
    lateinit var reviewListViewModel: ReviewListViewModel

    /**
     * List of review item data to be displayed.
     */
    var dataList: List<GMReview>? = null

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder: review rows
     * use 0 and the loading footer uses 1.
     */
    private var itemType = 0
    private val footerType = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemType -> ReviewViewHolder(
                parent.context,
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_review, parent, false)
            )

            footerType -> FooterViewHolder(
                parent.context,
                LayoutInflater.from(parent.context).inflate(R.layout.progress_pullup_layout, parent, false),
                reviewListViewModel
            )

            else -> throw IllegalArgumentException("Invlaid item type")
        }
    }

    /**
     * A missing or empty list shows no rows, not even a footer. Otherwise one extra footer row is
     * counted until the last page is loaded, so 20 reviews with more to come give 21 rows, with
     * the footer at position 20.
     */
    override fun getItemCount(): Int = when {
        dataList == null -> 0
        dataList!!.isEmpty() -> 0
        else -> if (reviewListViewModel.lastPage)
            dataList!!.size
        else
            dataList!!.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewViewHolder) {
            val reviewData = if (isFooterPosition(position)) null else dataList?.get(position)
            holder.binding?.apply {
                // A new view model from the review package is built on every bind, so a recycled
                // row never keeps the previous review's title or ratings.
                itemViewModel = com.valvilio.shopping.review.ReviewItemViewModel()
                itemViewModel!!.apply {
                    val context = holder.context
                    reviewData?.let {
                        if (!TextUtils.isEmpty(it.title)) {
                            title = it.title
                        }

                        reviews = it.review

                        val nickName = it.nickname
                        val updatedOn = it.updatedAt
                        val maskedNickName = StringBuilder()
                        val mallConfig = MallConfigManager.INSTANCE.mallConfig
                        val reviewerName = mallConfig.reviewerName
                        reviewerName?.let {
                            val displayMode = reviewerName.displayMode
                            val numOfCharsVisible = reviewerName.numCharsVisible
                            // Masking applies only in MASKED mode with a positive count of visible
                            // characters; otherwise maskedNickName stays empty and the trimmed
                            // nickname is used below.
                            if (displayMode != null && displayMode == ReviewerName.DisplayMode.MASKED
                                && numOfCharsVisible > 0
                            ) {

                                // The masked form is built in maskedNickName and is used for the name
                                val visiblePart = maskedNickName.append(nickName.substring(0, minOf(numOfCharsVisible, nickName.length)))
                                // The stars follow the visible prefix, and their count is the
                                // nickname length minus the visible count minus one, never below
                                // zero: abcdefg with 3 visible gives abc***.
                                val nearBytes = CharArray((nickName.length - numOfCharsVisible - 1).coerceAtLeast(0))
                                visiblePart.append(String(nearBytes).replace("\u0000", "*"))
                            }
                        }
                        // The name line is the masked or trimmed nickname joined to the formatted date. An
                        // unparsable updatedAt throws from formatReviewDate.
                        name = (if (maskedNickName.isEmpty()) maskedNickName.append(nickName.trim()) else maskedNickName)
                            .append(context.getString(R.string.reviewer_name_date_joiner,
                                ReviewItemViewModel.formatReviewDate(updatedOn))).toString()

                        // A missing score leaves both ratings unset. A review whose type string
                        // equals SHOP fills the shop rating, and any other type fills the product
                        // rating.
                        it.score?.toFloat()?.let { score ->
                            if (GMReviewListGetRequest.ReviewType.SHOP.toString() == it.reviewType) {
                                shopRating = score
                            } else {
                                productRating = score
                            }
                        }
                    }
                }

                // This will cause view to be updated with new ViewModel data
                executePendingBindings()
            }
            reviewListViewModel.apply {
                // Binding the row half a page before the end loads the next page. With hit 20 and
                // 21 rows, the trigger is position 11 and pageNo is 11 / 20 + 2 = 2. At 41 rows,
                // the trigger is position 31 and pageNo is 3.
                val halfHit = hit / 2
                if (position == (itemCount - halfHit)) {
                    if (!reviewListViewModel.lastPage) {
                        val pageNo = (position / hit) + 2
                        // The footer's progress is shown before the request starts; reviewType
                        // must already be set at this point.
                        showProgressBar.postValue(true)
                        fetchData(merchantId, shopId, itemId, reviewType!!, pageNo, null)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int = if (isFooterPosition(position)) footerType else itemType

    /**
     * The last row is the footer only while more pages remain, which matches the extra row counted
     * in getItemCount.
     */
    private fun isFooterPosition(position: Int) = !reviewListViewModel.lastPage && (position == (itemCount - 1))

    class ReviewViewHolder(val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Use binding to access various Views
        var binding: ListItemReviewBinding? = ListItemReviewBinding.bindView(itemView)
    }

    class FooterViewHolder(
        private val context: Context,
        footerView: View,
        private val reviewListViewModel: ReviewListViewModel
    ) : RecyclerView.ViewHolder(footerView) {
        private var binding: ProgressPullupLayoutBinding? = null

        init {
            binding = ProgressPullupLayoutBinding.bind(footerView)
            binding?.apply {
                // Giving the binding a lifecycle owner lets LiveData values such as
                // showProgressBar update the footer layout.
                if (context is LifecycleOwner) {
                    lifecycleOwner = context
                }
                viewModel = reviewListViewModel
            }
        }
    }
}
