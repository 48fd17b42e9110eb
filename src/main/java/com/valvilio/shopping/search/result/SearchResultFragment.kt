/*
 * Shows paged product search results in a two-column grid, with a strip of related keywords,
 * search suggestions and a category label above it. The view model is scoped to the host activity.
 * The fragment observes its success, error and related-word results and feeds them into the
 * adapters. Most new-query paths (suggestion or related-word tap, submit, pull to refresh, mode
 * toggle) end in startCategoryJobIfNeeded, which shows the spinner, clears the list and resets
 * paging. Further pages are requested from the adapter's position callback, using loadedItemCount
 * as the offset. Local category broadcasts are received only between onResume and onPause.
 */
package com.valvilio.shopping.search.result

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvilio.shopping.category.CategoryTree
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.common.BaseActivity
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.productlisting.ProductListingListener
import com.valvilio.shopping.common.productlisting.toSearchProduct
import com.valvilio.shopping.common.productlisting.adapter.ProductListingAdapter
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
import com.valvilio.shopping.databinding.FragmentSearchListBinding
import com.valvilio.shopping.search.BaseSearchFragment
import com.valvilio.shopping.search.GridSpacingItemDecoration
import com.valvilio.shopping.search.RelatedWordsService
import com.valvilio.shopping.search.SearchInflateService
import com.valvilio.shopping.search.SearchMode
import com.valvilio.shopping.search.relatedwords.RelatedWordsAdapter
import com.valvilio.shopping.search.suggest.SearchSuggestService
import com.valvilio.shopping.webview.WebViewActivity
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.search.FacetFieldsCache
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchResponse
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.fragment_search_list.*
import org.jetbrains.anko.startActivity

/**
 * T is the document type of the results; the view model factory below casts the service to
 * SearchResultService<T> unchecked, so the caller of newInstance must pick a T that matches what
 * the service returns.
 */
class SearchResultFragment<T : SearchDocs> : BaseSearchFragment<SearchResultViewModel<T>>(),
    RakutenSwipeRefreshLayout.OnRefreshListener,
    RelatedWordsAdapter.Callback {

    /**
     * Offset passed to viewModel.search on each position callback; it grows by 10 per successful
     * response whatever the page held, and only resetPaging sets it back to 0.
     */
    private var loadedItemCount = 0
    /**
     * Read and cleared by shouldRefreshCategory, so the first onResume never triggers a category
     * refresh.
     */
    private var firstResume = true

    private lateinit var binding: FragmentSearchListBinding
    private lateinit var searchResultAdapter: SearchResultAdapter<T>
    private lateinit var relatedWordAdapter: RelatedWordsAdapter
    private lateinit var latencyTracker: FirebaseLatencyTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: the arguments must carry a SearchMode under search_mode, because
        // latencyTracker is assigned only here and is used on every result and in onPause.
        val mode = arguments?.getSerializable("search_mode") as? SearchMode

        mode?.let {
            latencyTracker = if (it == SearchMode.IN_SHOP) {
                FirebaseLatencyTracker("Search Results Screen - In One Shop")
            } else {
                FirebaseLatencyTracker("Search Results Screen - In All Shops")
            }
        }

        // ViewModelProviders.of(activity) shares one SearchResultViewModel across the activity;
        // the factory runs only when none exists yet, so later fragments reuse the same state.
        activity?.run {
            viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                    @Suppress("UNCHECKED_CAST")
                    return SearchResultViewModel<T>(
                        SearchResultServiceImpl() as SearchResultService<T>,
                        RelatedWordsService(),
                        SearchSuggestService(),
                        SearchInflateService()
                    ) as VM
                }
            }).get(SearchResultViewModel::class.java) as SearchResultViewModel<T>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Suggestions stay off while the view is built; the success and error observers switch
        // them back on.
        isDisplaySearchSuggest = false

        arguments?.let { restoreState(it) }

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_search_list, container, false
        ) as FragmentSearchListBinding

        setUpSearchRecyclerView(binding.recyclerView, binding.refreshLayout)

        setupRelatedWordRecyclerView(binding.relatedWords)

        // Measured with unbounded specs before the first layout, so the search box has a measured
        // size before it is laid out.
        binding.searchBox.layout.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        binding.searchBox.layout.setBackgroundColor(resources.getColor(R.color.white))

        binding.viewModel = viewModel

        // The search box and suggestion list are handed to base-class fields, which must be set
        // before observeViewModel can deliver results.
        searchBoxBinding = binding.searchBox
        suggestList = binding.suggestList

        binding.toggleButtonSearchMode.setListener(this)

        // Swipe Refresh handling
        binding.refreshLayout.setOnRefreshListener(this)

        if (activity is LifecycleOwner) {
            // Binding expressions follow the fragment view's lifecycle.
            binding.setLifecycleOwner(viewLifecycleOwner)
        }

        observeViewModel()

        return binding.root
    }

    /**
     * The super call comes first and the decoration is rebuilt after it, because
     * setUpRecyclerViewItemDecoration reads viewModel.searchMode; the search then restarts from
     * the first page.
     */
    override fun onLeftSelected() {
        super.onLeftSelected()
        searchResultAdapter.screenType = ProductListingAdapter.ScreenType.SEARCH_IN_GLOBAL
        setUpRecyclerViewItemDecoration()
        startCategoryJobIfNeeded()
    }

    override fun onRightSelected() {
        super.onRightSelected()
        searchResultAdapter.screenType = ProductListingAdapter.ScreenType.SEARCH_IN_SHOP
        setUpRecyclerViewItemDecoration()
        startCategoryJobIfNeeded()
    }

    private fun setUpRecyclerViewItemDecoration() {
        // In shop mode the spacing gets an offset of 1, otherwise 0. Only one decoration is kept:
        // the one at index 0 is removed before the new one is added, so repeated toggles do not
        // stack spacing.
        val offset = if (viewModel.searchMode == SearchMode.IN_SHOP) 1 else 0
        binding.recyclerView.run {
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    resources.getDimensionPixelSize(R.dimen.spacing_10dp),
                    offset
                )
            )
        }
    }

    /**
     * Observers use viewLifecycleOwner, so they detach when the view is destroyed and are added
     * again on each onCreateView.
     */
    private fun observeViewModel() {
        viewModel.run {
            successResult.observe(viewLifecycleOwner, Observer<SearchResponse<T>?> {
                suggest_list.visibility = View.GONE
                // Example: with numFound 25, successive responses bring the count to 10, 20, then
                // 30, and reachLastPage becomes true only on the third, since 25 <= 30.
                loadedItemCount += 10
                isDisplaySearchSuggest = true
                isRefreshing = false
                latencyTracker.stopTrace()
                if (it != null) {
                    searchResultAdapter.appendData(it.docs.map { it.toSearchProduct() }.toMutableList())
                    searchResultAdapter.reachLastPage = it.numFound <= loadedItemCount
                    // The title and hasData are set only from the first page (start 0), so
                    // appended pages do not overwrite the total shown.
                    if (it.start == 0) {
                        val totalCount = it.numFound
                        binding.hasData = totalCount > 0
                        updateResultTitle(totalCount)
                    }
                    setCategoryLabel()
                } else {
                    // A null response is treated as an empty result: the empty state is shown and
                    // the title counts 0.
                    showEmptyResults()
                }
            })
            // The dialog is shown only while the activity is alive and not finishing. The spinner
            // stops only for a non-null error, but the list is cleared in both cases.
            errorResult.observe(viewLifecycleOwner, Observer<GMServerError?> {
                suggest_list.visibility = View.GONE
                isDisplaySearchSuggest = true
                if (it != null) {
                    if (activity != null && !activity!!.isFinishing) {
                        it.buildErrorAlertDialog(activity!!).show()
                    }
                    isRefreshing = false
                }
                searchResultAdapter.clearData()
            })
            relatedKeyWordResult.observe(viewLifecycleOwner, Observer<List<String>?> {
                if (it != null) {
                    // Scrolls back to the start so a new word list is shown from its first chip.
                    binding.relatedWords.scrollToPosition(0)
                    relatedWordAdapter.updateData(it)
                }
            })
        }
    }

    /**
     * Each assignment pushes the value to the swipe spinner and disables the mode toggle while
     * loading, so the mode cannot change during a request; binding must already be inflated before
     * the first set.
     */
    private var isRefreshing: Boolean by Delegates.observable(false) { _, _, new ->
        binding.refreshLayout.isRefreshing = new
        binding.toggleButtonSearchMode.isEnabled = !new
    }

    /**
     * The plural form is chosen from totalCount, and the number is formatted with digit grouping;
     * hosts that are not BaseSplitActionBarActivity keep their title.
     */
    private fun updateResultTitle(totalCount: Int) {
        val title = resources.getQuantityString(
            R.plurals.search_result_count,
            totalCount,
            GMUtils.formatIntegerWithGrouping(totalCount)
        )
        (activity as? BaseSplitActionBarActivity)?.setTitle(title)
    }

    // Search actions
    override fun onSuggestItemClick(keyword: String, category: RakutenCategory?) {
        isDisplaySearchSuggest = false
        // Only a non-null category replaces the current one, so a keyword-only suggestion keeps
        // the active category filter.
        category?.let {
            viewModel.rakutenCategory = it
        }
        activity.let {
            if (it != null) {
                GMUtils.hideSoftKeyboard(it, it.currentFocus)
                binding.searchBox.searchText.clearFocus()
            }
        }
        // The keyword is set before the reload, so the reset paging and next search use the new
        // query.
        viewModel.keyword.value = keyword
        startCategoryJobIfNeeded()
        setCategoryLabel()
    }

    override fun onSearchSubmitted(v: TextView, searchQuery: String): Boolean {
        viewModel.keyword.value = searchQuery
        startCategoryJobIfNeeded()
        return false
    }

    // Category updates
    override fun onCategorySelected(category: RakutenCategory?) {
        category?.let {
            viewModel.rakutenCategory = it
        }
        // Posted to the search box's message queue, so the job runs after the current frame's
        // work, and only when hosted by SearchResultActivity.
        binding.searchBox.layout.post {
            val activity = activity
            if (activity != null && activity is SearchResultActivity) {
                startCategoryJob()
            }
        }
    }

    /**
     * Reloads from the first page, then redraws the category label for the category now in the
     * view model.
     */
    override fun startCategoryJob() {
        startCategoryJobIfNeeded()
        setCategoryLabel()
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            // Mirrors the registration in onResume, so the receiver is never left registered while
            // paused.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(categoryReceiver)
        }
        // Any running latency trace is dropped when the screen leaves the foreground.
        latencyTracker.abort()
    }

    override fun onResume() {
        super.onResume()
        context?.let { ctx ->
            val localBroadcastManager = LocalBroadcastManager.getInstance(ctx)
            val filter = IntentFilter().apply {
                addAction("category_updated")
                addAction("category_not_found")
                addAction("category_unavailable")
            }
            localBroadcastManager.registerReceiver(categoryReceiver, filter)
        }

        if (shouldRefreshCategory()) {
            // A category refresh only: the tree is loaded if missing and the label redrawn; the
            // loaded pages stay.
            super.startCategoryJobIfNeeded()
            setCategoryLabel()
        }
    }

    override fun onItemClick(keyword: String, position: Int) {
        isDisplaySearchSuggest = false
        viewModel.keyword.value = keyword
        activity.let {
            if (it != null) {
                GMUtils.hideSoftKeyboard(it, it.currentFocus)
                binding.searchBox.searchText.clearFocus()
            }
        }
        startCategoryJobIfNeeded()
        RATService.trackClick("search-results:related-keywords-button.tap")
    }

    /**
     * category_updated only redraws the label. Either other action resets the category to id "0"
     * (the same fallback used in onViewStateRestored), clears the list and resets paging, without
     * starting a new search here.
     */
    private val categoryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "category_updated" -> setCategoryLabel()
                else -> {
                    viewModel.rakutenCategory = RakutenCategory("0")
                    searchResultAdapter.clearData()
                    resetPaging()
                }
            }
        }
    }

    private fun shouldRefreshCategory(): Boolean {
        // The first resume never refreshes. The code is set back to 2 on every call, so each later
        // resume refreshes the category unless something changes categoryResultCode in between.
        val shouldRefresh = !firstResume && categoryResultCode == 2
        firstResume = false
        categoryResultCode = 2
        return shouldRefresh
    }

    private fun showEmptyResults() {
        binding.hasData = false
        updateResultTitle(0)
    }

    private fun setUpSearchRecyclerView(
        searchResultList: RecyclerView,
        swipeRefreshLayout: com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout
    ) {
        // Stable IDs let the RecyclerView keep item views matched to their products when the data
        // changes.
        searchResultAdapter = SearchResultAdapter(viewModel)
        searchResultAdapter.setHasStableIds(true)
        searchResultAdapter.listener = object : ProductListingListener {

            // Each callback requests the page at the current loadedItemCount offset; the offset
            // advances only when a response arrives.
            override fun onPositionChanged(pos: Int) {
                viewModel.search(loadedItemCount)
            }
        }
        searchResultAdapter.shopHeaderListener = View.OnClickListener {
            // The shop page opens in a web view only when a non-empty shop URL exists and the mall
            // config maps it to a page URL; otherwise the tap does nothing.
            val shopUrl = viewModel.searchSettings?.shopUrl
            if (!shopUrl.isNullOrEmpty()) {
                MallConfigManager.INSTANCE.mallConfig.getShopPageUrl(shopUrl)?.let { url ->
                    activity?.startActivity<WebViewActivity>("URL" to url, "shop_url" to shopUrl)
                }
            }
        }
        searchResultList.adapter = searchResultAdapter
        swipeRefreshLayout.scrollView = searchResultList
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 0 is a product cell taking one of the two columns; any other view type
                // spans both.
                return if (searchResultAdapter.getItemViewType(position) != 0) 2 else 1
            }
        }
        searchResultList.layoutManager = layoutManager
        setUpRecyclerViewItemDecoration()
    }

    private fun setupRelatedWordRecyclerView(relatedWordsList: RecyclerView) {
        context?.let { ctx ->
            relatedWordAdapter = RelatedWordsAdapter(ctx, ArrayList<String>())
            relatedWordsList.addItemDecoration(object : RecyclerView.ItemDecoration() {

                /**
                 * Manually set the start and end offsets for items
                 *
                 * @param outRect RecyclerView.ItemDecoration The Rect for decoration
                 * @param view View The View
                 * @param parent RecyclerView The RecyclerView
                 * @param state RecyclerView.State The RecyclerView State
                 */
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Example with three words: position 0 gets 16dp left, positions 1 and 2 get
                    // 10dp, and only position 2 (itemCount − 1) gets 16dp right; a single word
                    // gets 16dp on both sides.
                    val itemPosition = parent.getChildLayoutPosition(view)
                    // Left margin for first item
                    if (itemPosition == 0) {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.spacing_16dp)
                    } else {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.spacing_10dp)
                    }
                    // Right margin for last item
                    val lastPosition = (parent.adapter?.run { itemCount } ?: 0) - 1
                    if (itemPosition == lastPosition) {
                        outRect.right = resources.getDimensionPixelSize(R.dimen.spacing_16dp)
                    } else {
                        outRect.right = 0
                    }
                }
            })
        }

        relatedWordsList.adapter = relatedWordAdapter
        relatedWordAdapter.callback = this
    }

    /**
     * Same reset as startCategoryJobIfNeeded, but without turning the refresh spinner on.
     */
    fun setupSuggestUi() {
        viewModel.refreshSuggestions()
        reloadResults()
    }

    // Pull to refresh runs the search again from the first page.
    override fun onRefresh() {
        startCategoryJobIfNeeded()
    }

    /**
     * Shared entry point for a new search: suggestions are refreshed, the spinner is shown and the
     * list restarts from offset 0.
     */
    override fun startCategoryJobIfNeeded() {
        viewModel.refreshSuggestions()
        isRefreshing = true
        reloadResults()
    }

    /**
     * hasData is set true before any data arrives, so the empty state is hidden during loading
     * until a response says otherwise.
     */
    private fun showResults() {
        searchResultAdapter.clearData()
        binding.run {
            hasData = true
            appBar.setExpanded(true)
        }
    }

    /**
     * Resets the fragment offset and the view model's pagination together, so the next search call
     * and the view model's paging both start from the first page.
     */
    private fun resetPaging() {
        loadedItemCount = 0
        viewModel.resetPagination()
    }

    private fun reloadResults() {
        showResults()
        resetPaging()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Falls back to id "0" when no category is set. A category known to CategoryTree gets a
        // full reload; otherwise the list is only cleared. The label is redrawn in both cases.
        val categoryId = viewModel.rakutenCategory?.categoryId ?: "0"
        if (CategoryTree.hasCategory(categoryId)) {
            setupSuggestUi()
        } else {
            showResults()
        }
        setCategoryLabel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives this fragment because it is scoped to the activity, so the facet
        // cache entry under its facetFieldsId is removed here when the fragment is destroyed.
        FacetFieldsCache.facetFields.remove(viewModel.facetFieldsId)
    }

    companion object {

        /**
         * The arguments are the intent's extras, and they must include search_mode for onCreate to
         * set up latency tracking.
         */
        fun <T : SearchDocs> newInstance(intent: Intent): SearchResultFragment<T> {
            return SearchResultFragment<T>().apply {
                arguments = BaseActivity.getIntentExtras(intent)
            }
        }
    }

}
