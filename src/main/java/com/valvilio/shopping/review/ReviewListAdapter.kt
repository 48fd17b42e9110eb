/*
 * Feeds the review list from ReviewListViewModel through BaseListAdapter. There are three row
 * kinds: a header that shows the total count from the view model's latest successful result,
 * review rows each bound through data binding to a fresh ReviewItemViewModel, and a loading
 * footer. Binding a review row also passes its position to requestMoreIfNeeded.
 */
package com.valvilio.shopping.review

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.common.BaseListAdapter
import com.valvilio.shopping.databinding.ListItemReviewBinding
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.review.Review

/**
 * Adapter that populates the review list with a header, review items and a loading footer
 */
class ReviewListAdapter(
    val viewModel: ReviewListViewModel
) : BaseListAdapter<Review>(viewModel) {
    /**
     * Always reports a header; that row is created under view type 2 below.
     */
    override fun hasHeader(): Boolean {
        return true
    }

    // View types: 0 review item, 1 loading footer, 2 header
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Any other type id throws, so the view types the base adapter hands out must stay within
        // 0 to 2.
        return when (i) {
            0 -> {
                val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_review, viewGroup, false)
                ReviewViewHolder(viewGroup.context, view)
            }
            1 -> {
                val footerView = LayoutInflater.from(viewGroup.context).inflate(R.layout.progress_pullup_layout, viewGroup, false)
                BaseListAdapter.FooterViewHolder(viewGroup.context, footerView, baseViewModel)
            }
            2 -> {
                val headerView = LayoutInflater.from(viewGroup.context).inflate(R.layout.review_header, viewGroup, false)
                ReviewHeaderViewHolder(viewGroup.context, viewModel, headerView)
            }
            else -> throw IllegalArgumentException("Invalid item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReviewViewHolder) {
            // bind accepts a null review, which leaves the row with empty defaults.
            holder.bind(getItem(position))
            requestMoreIfNeeded(position)
        } else if (holder is ReviewHeaderViewHolder) {
            // Footer holders get no binding here.
            holder.showTotalReviews()
        }
    }

    class ReviewViewHolder(
        val context: Context,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Held as nullable; when it is null, bind leaves the row untouched.
         */
        private var binding: ListItemReviewBinding? = ListItemReviewBinding.bindView(itemView)
        fun bind(review: Review?) {
            binding?.let {
                // A new view model on each bind keeps a previous review's rating from showing,
                // since updateFromReview sets only one of the two ratings. executePendingBindings
                // then applies the values at once instead of on the next frame.
                it.itemViewModel = ReviewItemViewModel()
                it.itemViewModel!!.updateFromReview(context, review)
                it.executePendingBindings()
            }
        }
    }

    class ReviewHeaderViewHolder(
        val context: Context,
        val viewModel: ReviewListViewModel,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun showTotalReviews() {
            // Nothing is written until a successful result with a review_count exists, and until
            // then the TextView keeps whatever text it already holds.
            viewModel.reviewResultSuccess.value?.let {
                it.review_count?.toInt()?.let { totalReviews ->
                    itemView.findViewById<TextView>(com.valvilio.shopping.R.id.total_reviews).apply {
                        text = this@ReviewHeaderViewHolder.context.getString(R.string.review_total_number, totalReviews)
                    }
                }
            }
        }
    }
}
