/*
 * Drives the keyword entry screen: it shows suggestions and a search-mode toggle, then hands off
 * to a results screen. onCreateView builds a BaseSearchViewModel around SearchSuggestService
 * through a local factory and gives the search box and list bindings to the base class.
 * onViewCreated restores state, first from saved state and otherwise from arguments, and then sets
 * up the toggle for the current mode. The suggestion-tap, keyboard-submit and category-selection
 * paths each build a SearchIntent from viewModel.searchSettings, start the activity for the
 * current search mode, and finish the host activity.
 */
package com.valvilio.shopping.search.suggest

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.common.BaseActivity
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.ui.widget.CustomToggleButton
import com.valvilio.shopping.databinding.FragmentSearchSuggestBinding
import com.valvilio.shopping.search.BaseSearchFragment
import com.valvilio.shopping.search.BaseSearchViewModel
import com.valvilio.shopping.search.SearchIntent
import com.valvilio.shopping.search.SearchMode
import jp.co.valvilio.Shopping.global.R
import org.jetbrains.anko.AnkoLogger

/**
 * Represents Search Suggest fragment
 */
class SearchSuggestFragment : BaseSearchFragment<BaseSearchViewModel>(),AnkoLogger {
    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentSearchSuggestBinding

    companion object {
        /**
         * Instantiate SearchSuggestFragment
         * @param intent required intent to be used by BaseActivity in getting intent extras
         * @return instance of SearchSuggestFragment
         */
        fun newInstance(intent: Intent) = SearchSuggestFragment().apply {
            // The intent extras become the arguments that onViewCreated passes to restoreState
            // when there is no saved state.
            arguments = BaseActivity.getIntentExtras(intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A custom factory is needed because BaseSearchViewModel takes a constructor argument that
        // the default provider cannot supply.
        val viewModelFactory = object: ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This always builds a BaseSearchViewModel whatever modelClass is requested, so
                // the unchecked cast holds only for the request made just below.
                return BaseSearchViewModel(SearchSuggestService()) as T
            }
        }
        // The view model is scoped to this fragment, so the factory runs only when no instance
        // exists yet, and a retained instance keeps its state across view recreation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BaseSearchViewModel::class.java)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_suggest, container, false)
        binding.searchViewModel = viewModel
        searchBoxBinding = binding.searchBox
        suggestList = binding.suggestList
        return binding.suggestContainer
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state takes priority over the launch arguments, so a mode changed before
        // recreation is kept rather than reset to the launch value.
        if(null != savedInstanceState) {
            restoreState(savedInstanceState)
        } else {
            arguments?.let { restoreState(it) }
        }

        // FIX_GLOBAL hides the toggle so the mode cannot change. IN_SHOP pre-selects the right
        // half. GLOBAL shows the toggle without setting a side, and other modes leave it as
        // inflated.
        when(viewModel.searchMode) {
            SearchMode.FIX_GLOBAL -> {
                binding.toggleButtonSearchMode.visibility = View.GONE
            }
            SearchMode.GLOBAL -> {
                binding.toggleButtonSearchMode.visibility = View.VISIBLE
                binding.toggleButtonSearchMode.setListener(this)
            }
            SearchMode.IN_SHOP -> {
                binding.toggleButtonSearchMode.visibility = View.VISIBLE
                binding.toggleButtonSearchMode.setChecked(CustomToggleButton.Button.RIGHT)
                binding.toggleButtonSearchMode.setListener(this)
            }
            else -> {

            }
        }

        // update category label every time
        setCategoryLabel()
        binding.searchBox.searchText.requestFocus()
        binding.searchBox.searchText.visibility = View.VISIBLE
        requireView().findViewById<Button>(com.valvilio.shopping.R.id.btn_cancel).visibility = View.VISIBLE
        val animSlideDown = AnimationUtils.loadAnimation(context,
            androidx.appcompat.R.anim.abc_slide_in_top)

        binding.searchBox.layout.startAnimation(animSlideDown)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The mode is put in the Bundle so the one given to restoreState on recreation carries the
        // current mode.
        savedInstanceState.putSerializable("search_mode", viewModel.searchMode)
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // reset state when suggestList is showing
        binding.suggestList.visibility = View.VISIBLE
        RATService.trackSearchByKeywords(viewModel.searchMode)
        restartCategoryJob()
        // The keyboard is shown on resume and hidden on pause, so it does not linger when this
        // screen leaves the foreground.
        GMUtils.showSoftKeyboard(activity)
    }

    override fun onPause() {
        super.onPause()
        GMUtils.hideSoftKeyboard(context, activity?.currentFocus)
    }
    override fun onLeftSelected() {
        super.onLeftSelected()
        // reset state when suggestList is showing
        binding.suggestList.visibility = View.VISIBLE
        RATService.trackSearchByKeywords(viewModel.searchMode)
    }

    override fun onRightSelected() {
        super.onRightSelected()
        // Selecting the right half hides the suggestion list, and selecting the left half shows it
        // again.
        binding.suggestList.visibility = View.GONE
        RATService.trackSearchByKeywords(viewModel.searchMode)

    }
    /**
     * The tapped suggestion's category wins, and the view model's category is used only when that
     * one is null.
     */
    override fun onSuggestItemClick(keyword: String, category: RakutenCategory?) {
        activity?.let {
            // update search settings
            viewModel.searchSettings?.keyword = keyword

            // create search intent
            val searchIntent = SearchIntent.Builder()
                .withRakutenCategory(category ?: viewModel.rakutenCategory)
                .withSearchSettings(viewModel.searchSettings)

            // start activity and finish current activity
            it.startActivity(searchIntent.createIntentFor(it, viewModel.searchMode))
            // Finishing the host removes the suggestion screen from the back stack, so Back from
            // the results does not return here.
            it.finish()
        }
    }

    /**
     * Returns true so the editor action counts as handled, even when there is no activity and
     * nothing is launched.
     */
    override fun onSearchSubmitted(v: TextView, keyword: String): Boolean {
        activity?.let {
            // update search settings
            viewModel.searchSettings?.keyword = keyword

            // create search intent
            val searchIntent = SearchIntent.Builder()
                .withSearchSettings(viewModel.searchSettings)

            // update rakuten category, if it's provided
            if (null != viewModel.rakutenCategory) {
                searchIntent.withRakutenCategory(viewModel.rakutenCategory!!)
            }

            // launch appropriate activity
            it.startActivity(searchIntent.createIntentFor(v.context, viewModel.searchMode))
            it.finish()
        }
        return true
    }

    /**
     * A null category keeps whatever category the view model already holds, and focusPosition from
     * the base class is passed along with the intent.
     */
    override fun onCategorySelected(category: RakutenCategory?) {
        if(null != category) {
            viewModel.rakutenCategory = category
        }

        activity?.let {
            val searchIntent = SearchIntent.Builder()
                .withRakutenCategory(viewModel.rakutenCategory)
                .withSearchSettings(viewModel.searchSettings)
                .withPosition(focusPosition)

            // launch appropriate activity
            it.startActivity(searchIntent.createIntentFor(it, viewModel.searchMode))
            it.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
