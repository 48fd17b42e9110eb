/*
 * Shows the reviews for a shop or an item, with pull-to-refresh, using ids taken from the host
 * activity's intent. onCreate reads the review type and names the latency trace. onCreateView
 * inflates the binding and gets the fragment-scoped ReviewListViewModel. onViewCreated reads the
 * ids, wires the RecyclerView, observes reviewResult and starts the first load through onRefresh.
 * Each refresh clears the ViewModel's list and asks it to fetch page 1. The observer then stops
 * the spinner and either fills the adapter and the total count or shows an error dialog.
 */
package com.valvilio.shopping.reviewk

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valvilio.shopping.App
import com.valvilio.shopping.R
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout
import com.valvilio.shopping.databinding.FragmentReviewListBinding

import jp.co.valvilio.api.globalmall.io.review.GMReviewListGetRequest

import kotlinx.android.synthetic.main.fragment_review_list.*

import org.jetbrains.anko.AnkoLogger

class ReviewListFragment : Fragment(), CustomSwipeRefreshLayout.OnRefreshListener, AnkoLogger {

    private lateinit var adapter: ReviewListAdapter
    private lateinit var reviewListViewModel: ReviewListViewModel
    private lateinit var shopId: String
    private lateinit var merchantId: String
    private lateinit var reviewType: GMReviewListGetRequest.ReviewType
    private lateinit var binding: FragmentReviewListBinding
    private var shopUrl: String? = null
    private var itemId: String? = null
    private var latencyTracker: FirebaseLatencyTracker? = null


    /**
     * Nothing in this class changes page, so every fetch asks for page 1.
     */
    private var page = 1

    companion object
    {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host intent must carry a review_type extra of this enum type, because this cast has
        // no null fallback.
        reviewType = activity?.intent?.getSerializableExtra("review_type") as GMReviewListGetRequest.ReviewType
        // ITEM gets the product trace name, and every other review type gets the shop name.
        latencyTracker = if (reviewType == GMReviewListGetRequest.ReviewType.ITEM)
            FirebaseLatencyTracker("Product Review Screen")
        else
            FirebaseLatencyTracker("Shop Review Screen")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_review_list, container, false)
        // Starts as true until the first successful result sets it from the review count.
        binding.hasData = true
        // The ViewModel is scoped to this fragment, so it outlives configuration changes while the
        // views are rebuilt.
        reviewListViewModel = ViewModelProviders.of(this).get(ReviewListViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ReviewListAdapter()
        activity?.let { activity ->
            activity.intent?.let { intent ->
                shopId = intent.getStringExtra("shop_id")
                merchantId = intent.getStringExtra("merchant_id")
                itemId = intent.getStringExtra("item_id")
                shopUrl = intent.getStringExtra("shop_url")

                recycler_view.layoutManager = LinearLayoutManager(activity)
                recycler_view.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
                recycler_view.adapter = adapter
                adapter.reviewListViewModel = reviewListViewModel

                // The observer is bound to this fragment's lifecycle, so results are delivered
                // only while it is at least started.
                reviewListViewModel.reviewResult.observe(this, Observer { result ->
                    refresh_layout.post { refresh_layout.isRefreshing = false }
                    if (result is Result.Success) {
                        val data = result.data
                        adapter.dataList = data.reviews
                        adapter.notifyDataSetChanged()
                        // hasData and the total are updated only when reviews is non-null. For
                        // example, a count of 0 sets hasData to false, while 12 shows a total of
                        // 12.
                        data.reviews?.let {
                            val reviewCount = data.reviewCount.toInt()
                            if (reviewCount > 0) {
                                total_reviews.text = getString(jp.co.valvilio.Shopping.global.R.string.total_num_reviews, reviewCount)
                                binding.hasData = true
                            } else {
                                binding.hasData = false
                            }
                        }
                    } else if (result is Result.Error)  {
                        // JSON syntax errors get no dialog, and no dialog is shown once the
                        // activity is finishing or the fragment is detached.
                        if (!result.error.isJsonSyntaxError() && isFragmentActive()) {
                            result.error.buildErrorAlertDialog(activity).show()
                        }
                    }
                })
            }
        }

        // The empty-state text follows the review type read in onCreate.
        if (reviewType == GMReviewListGetRequest.ReviewType.ITEM) {
            no_review_error_message.text = getString(jp.co.valvilio.Shopping.global.R.string.no_product_review_msg)
        } else {
            no_review_error_message.text = getString(jp.co.valvilio.Shopping.global.R.string.no_shop_review_msg)
        }

        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setScrollView(recycler_view)
        // Triggers the first load directly, the same way a swipe does.
        onRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Skipped when the app has no tracker.
        App.get().tracker?.trackReviewList(reviewType, shopUrl)
    }

    override fun onRefresh() {
        // The list is cleared before fetchData, so the refreshed result starts from an empty list.
        refresh_layout.post{ refresh_layout.isRefreshing = true }
        reviewListViewModel.reviewList.clear()
        reviewListViewModel.fetchData(merchantId, shopId, itemId, reviewType, page, latencyTracker)
    }

    override fun onPause() {
        super.onPause()
        // Pausing ends the latency trace that was handed to fetchData.
        latencyTracker?.stopTrace()
    }

    override fun onStop() {
        super.onStop()
        // Set directly rather than posted, so a stopped fragment never keeps the spinner running.
        refresh_layout.isRefreshing = false
    }

    private fun isFragmentActive(): Boolean {
        // Requires an attached fragment and a live activity that is not finishing.
        return (activity != null && !activity!!.isFinishing && isAdded)
    }
}
