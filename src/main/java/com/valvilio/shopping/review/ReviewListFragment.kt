/*
 * Shows a paged list of shop or product reviews and lets the user refresh it by swiping. onCreate
 * copies the ids and review type out of the arguments. The view model is built lazily from those
 * fields, so onCreate must run before anything touches it. onViewCreated wires up the adapter and
 * observers, then calls onRefresh to load the first page. After that, the adapter's position
 * callback asks for more pages. Results come back through two LiveData streams: one appends
 * reviews and sets the empty state, the other shows an error dialog.
 */
package com.valvilio.shopping.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.shopping.common.productlisting.ProductListingListener
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.databinding.FragmentReviewListBinding
import jp.co.valvilio.Shopping.global.R
import com.valvilio.shopping.review.ReviewUtilKt.isShopReview
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest.ReviewType
import kotlinx.android.synthetic.main.fragment_review_list.*

/**
 * This fragment shows the review list
 */
internal class ReviewListFragment : Fragment(), RakutenSwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentReviewListBinding
    private lateinit var adapter: ReviewListAdapter
    private lateinit var tracker: FirebaseLatencyTracker
    private var shopId: String? = null
    private var merchantId: String? = null
    private var itemId: String? = null
    private var reviewType: ReviewType? = null
    private var shopUrl: String? = ""

    // The params are captured on first access, which is setupRecyclerView during onViewCreated.
    // Changing the id fields after that does not reach the view model.
    private val viewModel: ReviewListViewModel by lazy {
        val params = ReviewListParams(merchantId, shopId, itemId, reviewType)
        // This factory returns a ReviewListViewModel whatever class is requested. The provider
        // reuses an instance it already holds for this fragment instead of calling create again.
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return ReviewListViewModel(params, ReviewListService()) as T
            }
        })[ReviewListViewModel::class.java]
    }

    companion object {
        internal fun newInstance(bundle: Bundle): ReviewListFragment {
            val fragment = ReviewListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            shopId = it.getString("shop_id")
            merchantId = it.getString("merchant_id")
            itemId = it.getString("item_id")
            shopUrl = it.getString("shop_url")
            // The cast needs review_type to be present in the bundle, because a null value cannot
            // be cast to the non-null ReviewType.
            reviewType = it.getSerializable("review_type") as ReviewType
        }
        // The trace name depends on the review type. The trace is stopped on the first successful
        // result and aborted in onPause.
        tracker = if (isShopReview(reviewType)) {
            FirebaseLatencyTracker("Shop Review Screen")
        } else {
            FirebaseLatencyTracker("Product Review Screen")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate<FragmentReviewListBinding>(inflater,
            R.layout.fragment_review_list,
            container, false)
        // Starts as true and stays so until a result with reviews sets it from review_count.
        binding.hasData = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        onRefresh()
    }

    override fun onRefresh() {
        // Posted to the layout's queue, so the spinner is switched on after any work already
        // waiting there.
        refresh_layout.post({ refresh_layout.isRefreshing = true })
        // Clearing, resetting and then fetching, in that order, makes the first page replace the
        // old rows rather than append to them.
        adapter.clearData()
        viewModel.resetPagination()
        viewModel.fetchData()
    }

    override fun onResume() {
        super.onResume()
        reviewType?.let {
            RATService.trackReviewList(it)
        }
    }

    override fun onPause() {
        super.onPause()
        tracker.abort()
    }

    override fun onStop() {
        super.onStop()
        refresh_layout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This function checks if fragment attached to a running activity or not, so that an error alert
     * can be shown on top of it.
     *
     * @return : Boolean return true value if it is attached to activity else return false.
     */
    private fun isAttached(): Boolean {
        val activity = activity
        // False while the fragment is detached or the activity is finishing, so no dialog is built
        // on a dead window.
        return activity != null && !activity.isFinishing && isAdded
    }

    /**
     * Sets up the review list, the swipe refresh and the empty message
     */
    private fun setupRecyclerView() {
        adapter = ReviewListAdapter(viewModel)
        adapter.listener = object : ProductListingListener {
            override fun onPositionChanged(position: Int) {
                // fetchData is called on every position report. Any check on whether another page
                // is due is left to the view model.
                viewModel.fetchData()
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        refresh_layout.setScrollView(recycler_view)
        refresh_layout.setOnRefreshListener(this)

        no_review_error_message.text = if (isShopReview(reviewType)) {
            getString(R.string.shop_review_not_available)
        } else {
            getString(R.string.product_review_not_available)
        }
    }

    /**
     * Observe Review list changes
     */
    private fun observeViewModel() {
        viewModel.reviewResultSuccess.observe(viewLifecycleOwner, Observer { list ->
            refresh_layout.post { refresh_layout.isRefreshing = false }
            list?.let {
                tracker.stopTrace()
                it.reviews?.let {
                    adapter.appendData(it)
                    // review_count is text, and a missing or non-numeric value counts as 0. For
                    // example, "12" gives 12 and hasData true, while "abc" gives 0 and false. If
                    // reviews is null, hasData is left unchanged.
                    val reviewCount = list.review_count?.toIntOrNull()?:0
                    binding.hasData = (reviewCount > 0)
                }
            }
        })

        viewModel.reviewResultError.observe(viewLifecycleOwner, Observer { error ->
            refresh_layout.post { refresh_layout.isRefreshing = false }
            // JSON syntax errors only stop the spinner; every other non-null error gets a dialog
            // if the fragment is attached.
            if (error != null && !error.isJsonSyntaxError() && isAttached()) {
                error.buildErrorAlertDialog(activity).show()
            }
        })
    }
}
