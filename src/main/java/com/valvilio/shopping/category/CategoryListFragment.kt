/*
 * Shows one level of the category tree as a scrolling list and lets the user move through it.
 * Arguments are read in onCreate. onViewCreated then picks which parent's children to list and
 * builds a CategoryListAdapter with facet counts taken from FacetFieldsCache. While the fragment
 * is resumed, a local broadcast receiver listens for "category_updated" and either refills the
 * adapter or restarts the host activity. onResume also sends a tracking event chosen by the
 * category type, using the level computed during setup.
 */
package com.valvilio.shopping.category

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.shopping.category.RakutenCategory.Type
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.tracking.RATService.PageGroup
import com.valvilio.shopping.databinding.FragmentCategoryListBinding
import com.valvilio.shopping.search.SearchMode
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.search.FacetFields
import jp.co.valvilio.api.globalmall.model.search.FacetFieldsCache
import kotlinx.android.synthetic.main.fragment_category_list.*

class CategoryListFragment : Fragment() {

    // Type, selected and traverse categories come from the arguments and are passed unchanged to
    // the adapter; selectedCategory also picks the list parent and the receiver's lookup.
    private var type: RakutenCategory.Type? = null
    private var selectedCategory: RakutenCategory? = null
    private var traverseCategory: RakutenCategory? = null
    // Null when the arguments carry no id or the cache has no entry for it.
    private var facetFields: FacetFields? = null

    // Depth of the listed parent, set in setupCategoryList and read by onResume for tracking,
    // which runs after the view is set up.
    private var categoryLevel: Int = 0

    // Adapter row to scroll near; it defaults to 0 when the argument is absent.
    private var position: Int = 0

    private lateinit var adapter: CategoryListAdapter

    // Lazy, so the view model is only created the first time viewModel is read; the factory always
    // builds it with Type.SEARCH whatever this fragment's type is.
    private val viewModelDelegate: Lazy<CategoryListViewModel> = lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>) = CategoryListViewModel(
                    RakutenCategory.Type.SEARCH) as T
        }).get(CategoryListViewModel::class.java)
    }

    private lateinit var binding: FragmentCategoryListBinding

    // Passed on to the view model so that screens it launches can look up the same cached facet
    // fields.
    private var facetFieldsId = ""

    private val viewModel: CategoryListViewModel
        get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments every field keeps its default: null categories, level 0 and an empty
        // facet id.
        arguments?.let {
            type = it.getSerializable("category_type") as? Type
            selectedCategory = it.getParcelable("selected_category")
            traverseCategory = it.getParcelable("traverse_category")
            facetFieldsId = it.getString("facet_fields_id") ?: ""
            facetFields = FacetFieldsCache.facetFields[facetFieldsId]
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_category_list, container, false)
        // Set true at inflation.
        binding.hasData = true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "0" is the fallback id used whenever there is no selected category.
        val categoryId = selectedCategory?.categoryId ?: "0"
        val children = CategoryTree.getChildCategories(categoryId)
        val loaded = CategoryTree.isLoaded
        // Only an actual empty list counts as a leaf; a null result does not.
        val noChild = children?.isEmpty() == true
        // ranking lists and leaf categories are shown under their parent
        val categoryParent =
                if (loaded && (type?.isRanking == true || noChild)) {
                    val category = CategoryTree.findParentCategory(categoryId)
                    category?.toRakutenCategory() ?: RakutenCategory.rootCategory
                } else {
                    selectedCategory
                }

        setupCategoryList(categoryParent)
    }

    private fun setupCategoryList(categoryParent: RakutenCategory?) {
        // facetFields may be null here; the adapter gets whatever counts this builds.
        val categoryCount = RakutenCategory.createCategoryCount(facetFields)
        val categoryId = categoryParent?.categoryId ?: "0"
        val categories = CategoryTree.getCategoryPath(categoryId)
        val children = CategoryTree.getChildCategories(categoryId)
        categoryLevel = CategoryTree.getCategoryDepth(categoryId)
        // Must be set before rows can navigate, because the view model copies it into the intents
        // it creates.
        viewModel.facetFieldsId = facetFieldsId
        adapter = CategoryListAdapter(
                viewModel,
                categories,
                children,
                type,
                selectedCategory,
                traverseCategory,
                categoryCount,
                categoryLevel)
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        // A search screen opened on a named root category scrolls toward the end. For example,
        // with 10 items the position becomes 10 and the list scrolls to row 8.
        if (type?.isSearch == true &&
                selectedCategory?.isRoot == true &&
                selectedCategory?.name?.isEmpty() == false) {
            position = adapter.itemCount
        }
        // Scrolls two rows above the target so earlier rows stay in view; a position of 2 or less
        // leaves the list at the top. For example, position 5 scrolls to row 3.
        if (position - 2 > 0) {
            recycler_view.scrollToPosition(position - 2)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in onPause, so updates are only handled while the fragment
        // is resumed.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                    .registerReceiver(categoryReceiver, IntentFilter("category_updated"))
        }
        when (type) {
            Type.SEARCH -> RATService.trackSearchByCategory(SearchMode.GLOBAL, categoryLevel)
            Type.RANKING -> RATService.trackPageView(PageGroup.RANKING, "ranking_category-selection")
            Type.SHOP -> RATService.trackSearchByCategory(SearchMode.IN_SHOP, categoryLevel)
            null -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(categoryReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Refreshes the list when the category tree gets updated, or restarts the activity
     * when the selected category still has no children.
     */
    private val categoryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Shop lists ignore tree updates.
            if (type != Type.SHOP) {
                val categoryId = selectedCategory?.categoryId ?: "0"

                val list = CategoryTree.getChildCategories(categoryId)

                // If children have arrived they replace the adapter's list. If not, the host
                // activity is finished and started again with its own intent and no animation, so
                // the whole screen is rebuilt.
                if (list.isNotEmpty()) {
                    adapter.setCategories(list)
                } else {
                    (activity as? Activity)?.apply {
                        // this.intent is the activity's launch intent, not the broadcast passed to
                        // onReceive.
                        val categoryIntent = this.intent
                        categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        this.finish()
                        this.startActivity(categoryIntent)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param bundle Category arguments.
         * @return A new instance of fragment CategoryListFragment.
         */

        fun newInstance(bundle: Bundle): CategoryListFragment {
            val fragment = CategoryListFragment()
            // onCreate reads the category keys from this bundle.
            fragment.arguments = bundle
            return fragment
        }
    }
}
