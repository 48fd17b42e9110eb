/*
 * Shows browsing history as a two-column product grid with pull-to-refresh, backed by a
 * BrowsingHistoryViewModel built through a custom factory. onViewCreated wires the listener, then
 * the RecyclerView and adapter, then the observers, and finally reloads, because each step reads
 * state set by the one before. A reload clears the adapter and asks the view model for history
 * again; results and errors come back through historyData and serverError. On resume, signed-in
 * users are tracked, and all others are sent to reauthenticate.
 */
package com.valvilio.shopping.browsinghistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.productlisting.Product
import com.valvilio.shopping.common.productlisting.ProductListingListener
import com.valvilio.shopping.common.productlisting.SearchProduct
import com.valvilio.shopping.common.productlisting.adapter.ProductListingAdapter
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.databinding.FragmentRecycleLayoutBinding
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator
import com.valvilio.shopping.search.GridSpacingItemDecoration
import com.valvilio.shopping.search.RGMSearchResultService

import jp.co.valvilio.Shopping.global.R

import kotlinx.android.synthetic.main.fragment_recycle_layout.*

import org.jetbrains.anko.AnkoLogger

/**
 * BrowsingHistoryFragment
 * <p>
 * Fragment which shows the browsing history products in 2 column grid view
 */
class BrowsingHistoryFragment : Fragment(), RakutenSwipeRefreshLayout.OnRefreshListener, AnkoLogger {

    private lateinit var tracker: FirebaseLatencyTracker

    private lateinit var binding: FragmentRecycleLayoutBinding
    private lateinit var listener: ProductListingListener
    private lateinit var adapter: ProductListingAdapter<SearchProduct>

    /**
     * ViewModelProviders returns the same view model for this fragment across configuration
     * changes, so the factory runs only when none exists yet.
     */
    private val viewModel: BrowsingHistoryViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T =
                BrowsingHistoryViewModel(BrowsingHistoryServiceImpl(RGMSearchResultService())) as T
        }).get(BrowsingHistoryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = FirebaseLatencyTracker("Browsing History Screen")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentRecycleLayoutBinding>(
            inflater, R.layout.fragment_recycle_layout, container,
            false
        )
        // hasData starts as true, so the layout treats the screen as having data until the first
        // history result sets it.
        binding.hasData = true
        if (context is LifecycleOwner) {
            binding.lifecycleOwner = this
        }
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // listener must be assigned before setupRecyclerView hands it to the adapter; reading the
        // lateinit earlier would throw.
        listener = object : ProductListingListener {

            /**
             * Notification when the any view of product item is clicked
             *
             * @param product it has details about the product
             */
            override fun onProductSelected(product: Product) {
                // Selecting a SearchProduct removes it from the history through the view model;
                // other Product types are ignored.
                if (product is SearchProduct) {
                    viewModel.deleteBrowsingHistory(product)
                }
            }

            /**
             * Notification when the next page is loaded
             *
             * @param offset the data starting point
             */
            override fun onPositionChanged(offset: Int) {
                // The offset is not used. A next-page fetch is skipped while a pull-to-refresh is
                // running, so paging does not overlap the reload.
                if (!refresh_layout.isRefreshing()) {
                    viewModel.fetchBrowsingHistory()
                }
            }
        }
        setupRecyclerView()
        observeViewModel()
        reload()
    }

    /**
     * Called from onViewCreated and from the activity's onNewIntent. Unlike onRefresh, it shows
     * the view model's loading indicator rather than the swipe spinner.
     */
    fun reload() {
        viewModel.showLoadingIndicator()
        clearAndFetch()
    }

    override fun onRefresh() {
        // Posting defers the spinner change to a later pass of the view's message queue instead of
        // running it inside the current callback.
        refresh_layout.post {
            refresh_layout.setRefreshing(true)
        }
        clearAndFetch()
    }

    /**
     * Needs the adapter created in setupRecyclerView, so it may run only after that. Old rows are
     * cleared before the view model reloads.
     */
    private fun clearAndFetch() {
        adapter.clearData()
        viewModel.reloadHistory()
    }

    override fun onResume() {
        super.onResume()
        val authService = AuthenticationServiceLocator.INSTANCE.authService
        // Tracking happens only for signed-in users. Otherwise the host, which must be a
        // BaseSplitActionBarActivity for the cast to succeed, is asked to reauthenticate.
        if (authService.isSignedIn()) {
            RATService.trackPageView(RATService.PageGroup.BROWSING_HISTORY, "browsing-history")
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        } else {
            (activity as BaseSplitActionBarActivity).reauthenticate()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing aborts the latency tracker, while historyData calls stopTrace when results
        // arrive.
        tracker.abort()
    }

    override fun onStop() {
        super.onStop()
        // Clears the spinner so it is not left showing when the screen comes back.
        refresh_layout.setRefreshing(false)
    }

    /**
     * Setup RecyclerView
     */
    private fun setupRecyclerView() {
        // Two spans per row; the same count is passed to GridSpacingItemDecoration along with the
        // 10dp spacing.
        val layoutManager = GridLayoutManager(activity, 2)
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setScrollView(recycler_view)
        recycler_view.layoutManager = layoutManager
        recycler_view.addItemDecoration(
            GridSpacingItemDecoration(2, resources.getDimensionPixelSize(R.dimen.spacing_10dp), 0)
        )
        adapter = ProductListingAdapter(viewModel, ProductListingAdapter.ScreenType.BROWSING_HISTORY)
        adapter.listener = listener
        // Stable ids require the adapter to return a fixed id for each item.
        adapter.setHasStableIds(true)
        recycler_view.adapter = adapter
        empty_text.setText(R.string.browsing_history_no_product)
        // Items of view type 1 take the whole row, all others one column
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == 1) 2 else 1
        }
    }

    /**
     * Observe to ViewModel data changes
     */
    private fun observeViewModel() {
        viewModel.showLoadingIndicator.observe(this, Observer {
        })
        viewModel.historyData.observe(this, Observer {
            // Every emission, including null, stops the spinner and the trace. Only a non-null
            // list replaces the adapter data, and an empty list sets hasData to false.
            refresh_layout.setRefreshing(false)
            tracker.stopTrace()
            if (it != null) {
                adapter.setData(it)
                binding.hasData = it.isNotEmpty()
            }
        })

        // Auth errors send the user to reauthenticate and any other error shows a dialog. The
        // spinner is stopped in every case, including null.
        viewModel.serverError.observe(this, Observer {
            if (it != null) {
                if (it.isAuthError) {
                    (activity as BaseSplitActionBarActivity).reauthenticate()
                } else {
                    it.showErrorDialogWithMessage(activity, fragmentManager)
                }
            }
            refresh_layout.setRefreshing(false)
        })
    }
}
