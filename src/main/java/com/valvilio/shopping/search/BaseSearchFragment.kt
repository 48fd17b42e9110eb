/*
 * Base fragment for a search screen that ties a search box to a view model of type T. It shows a
 * suggestion list while the user types in global modes, opens a category picker and runs a
 * background category job. Subclasses must assign viewModel before onViewCreated, because
 * setupSuggestUi observes its LiveData; searchBoxBinding and suggestList should also be set by
 * then, or their listeners are never wired. onSaveInstanceState writes mode, categories, genre
 * ids, position and user settings to the bundle, and onViewStateRestored reads them back through
 * restoreState. The picker is started from the activity, which must forward its result to
 * onCategoryResult.
 */
package com.valvilio.shopping.search

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.valvilio.shopping.App
import com.valvilio.shopping.applaunch.session.UserSearchSettings
import com.valvilio.shopping.category.CategoryJobService
import com.valvilio.shopping.category.CategoryListActivity
import com.valvilio.shopping.category.CategoryTree
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.ui.TouchDelegateComposite
import com.valvilio.shopping.common.ui.widget.ClearableEditText
import com.valvilio.shopping.common.ui.widget.CustomToggleButton
import com.valvilio.shopping.databinding.IncludeSearchBoxBinding
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.shopping.search.suggest.OnSuggestItemClickListener
import com.valvilio.shopping.search.suggest.SearchSuggestAdapter

import java.util.Locale

import jp.co.valvilio.Shopping.global.R

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error
import org.jetbrains.anko.intentFor

/**
 * Implements the search box's clear, IME-back and toggle callbacks and the suggestion click
 * callback, so the fragment itself is registered as the listener on those widgets.
 */
abstract class BaseSearchFragment<T : BaseSearchViewModel> : Fragment(),
    ClearableEditText.ClearTextListener,
    ClearableEditText.EditTextImeBackListener,
    CustomToggleButton.CustomToggleButtonsListener,
    OnSuggestItemClickListener, AnkoLogger {

    /**
     * KEY_SEARCH_MODE and KEY_POSITION serve both as saved-state keys and as extras sent to
     * CategoryListActivity; KEY_POSITION is also read back from the picker's result.
     */
    companion object {
        // For param
        protected const val KEY_SEARCH_MODE = "search_mode"
        private const val KEY_SEARCH_CATEGORY = "search_category"
        private const val KEY_SEARCH_SHOP_CATEGORY = "search_shop_category"
        private const val KEY_SEARCH_GENRE_IDS = "search_genre_ids"
        protected const val KEY_USER_SEARCH_SETTINGS = "user_search_settings"
        private const val KEY_POSITION = "position"
    }

    /**
     * Assigned by the subclass; any access before that throws, including from setupSuggestUi
     * during onViewCreated.
     */
    lateinit var viewModel: T
    lateinit var adapter: SearchSuggestAdapter
    /**
     * Sent to the category picker, replaced by the position it returns, and kept across state
     * saves.
     */
    var focusPosition = 0
    /**
     * Set to RESULT_CANCELED each time the picker opens and overwritten with the picker's result
     * code in onCategoryResult.
     */
    var categoryResultCode = 2

    // Ui references
    protected var searchBoxBinding: IncludeSearchBoxBinding? = null
    private var errorListener: Response.ErrorListener? = null

    /**
     * Gates suggestion fetching in onTextChanged. afterTextChanged sets it back to true, so
     * setting it to false before a text change suppresses fetching for that one change only.
     */
    var isDisplaySearchSuggest = true

    protected var suggestList: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The error dialog appears only while the host activity is not finishing; the error is
        // logged in every case.
        errorListener = Response.ErrorListener { error ->
            activity?.run {
                if (!isFinishing) {
                    val serverError = GMServerError.fromVolleyError(error)
                    serverError.showErrorDialogWithMessage(this@BaseSearchFragment.context, supportFragmentManager)
                }
            }
            Log.e("CategoryAdapter", " error message $error")
        }

        // Load category only if it's not loaded before.
        if (!CategoryTree.isLoaded) {
            startCategoryJobIfNeeded()
        }

        // Must run after viewModel is assigned, because it observes the view model's suggestion
        // results.
        setupSuggestUi()
        // The list stays hidden until a suggestion result arrives for non-empty text.
        this.suggestList?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()

        // Hidden again on every start so suggestions left from an earlier visit do not reappear.
        suggestList?.visibility = View.GONE
    }

    /**
     * Unlike startCategoryJobIfNeeded, this enqueues the job even if the category tree is already
     * loaded.
     */
    protected fun restartCategoryJob() {
        startCategoryJob()
    }

    open fun startCategoryJobIfNeeded() {
        if (!CategoryTree.isLoaded) {
            startCategoryJob()
        }
    }

    override fun onImeBack(textView: ClearableEditText, keyword: String) {
        suggestList?.visibility = View.GONE
    }

    fun setCategoryLabel() {
        // The Rakuten category is used as label in every search mode
        setRakutenCategoryAsLabel()
    }

    /**
     * Picks the label in this order: the category's own name; else the last node of the genre-id
     * path; else the last node of the path for the category id ("0" if absent); else "all".
     * Example: an empty name with genre ids resolving to [Food, Sweets] labels the button Sweets
     * and rewrites the category's id and name to that node.
     */
    private fun setRakutenCategoryAsLabel() {
        // Reset first, so a null rakutenCategory leaves the "all" label.
        searchBoxBinding?.categoryButton?.text = getString(R.string.category_all)

        viewModel.rakutenCategory?.let { category ->
            viewModel.searchSettings?.rakutenCategory = category

            if (category.name.isNullOrEmpty()) {
                val genreList = CategoryTree.findChildrenByPath(viewModel.genreIds)
                val categoryList = if (genreList.isNullOrEmpty()) {
                    val catId =
                        viewModel.rakutenCategory?.categoryId ?: "0"
                    CategoryTree.getCategoryPath(catId)
                } else {
                    genreList
                }
                if (categoryList.isNotEmpty()) {
                    val lastGenre = categoryList[categoryList.size - 1]
                    val name = lastGenre.name?.localize(Locale.getDefault())
                    category.apply {
                        categoryId = lastGenre.rakutenCategoryId.toString()
                        this.name = name
                    }
                    searchBoxBinding?.categoryButton?.text = name
                } else {
                    // Default return All Category
                    searchBoxBinding?.categoryButton?.text = getString(R.string.category_all)
                }
            } else {
                searchBoxBinding?.categoryButton?.text = category.name
            }
        }
    }

    /**
     * Runs only while attached to a context. A category id that is not numeric is passed as null.
     */
    protected open fun startCategoryJob() {
        context?.let {
            val intent = requireActivity().intentFor<CategoryJobService>(
                "category_id" to viewModel.rakutenCategory?.categoryId?.toIntOrNull()
            )
            CategoryJobService.enqueue(it, intent)
        }
    }

    private fun setupSuggestUi() {
        this.adapter = SearchSuggestAdapter(this)
        // The adapter starts with whatever text is already in the box.
        this.adapter.searchKeyword = searchBoxBinding?.searchText?.text.toString()

        attachAdapter(adapter)

        // Touching the list hides the keyboard; returning false lets the list still scroll and
        // handle clicks.
        this.suggestList?.setOnTouchListener { view, _ ->
            GMUtils.hideSoftKeyboard(this.activity, view)
            false
        }

        viewModel.suggestSuccessResult.observe(viewLifecycleOwner, Observer {
            // Results are shown only while the box still has text, so a reply arriving after the
            // user cleared it stays hidden.
            if (!this.searchBoxBinding?.searchText?.text.isNullOrEmpty()) {
                suggestList?.visibility = View.VISIBLE
                if (it != null) {
                    adapter.addData(it)
                }
            }
        })
        viewModel.suggestErrorResult.observe(viewLifecycleOwner, Observer {
            error("err: $it")
            suggestList?.visibility = View.GONE
        })

        searchBoxBinding?.let { binding ->
            // Widen the touch areas of the category button and the search text
            binding.layout.post {
                val touchDelegateComposite = TouchDelegateComposite(binding.layout)
                val categoryBound = Rect()
                binding.categoryButton.getHitRect(categoryBound)
                categoryBound.apply {
                    bottom += 6
                    top = 0
                    right += 32
                    left = 0
                }
                touchDelegateComposite.addDelegate(
                    TouchDelegate(categoryBound, searchBoxBinding?.categoryButton)
                )

                val searchTextBound = Rect()
                binding.searchText.getHitRect(searchTextBound)
                // The text field's area grows 6 px up, 16 px down and 32 px right, and stretches
                // to the parent's left edge.
                searchTextBound.apply {
                    bottom += 16
                    top -= 6
                    right += 32
                    left = 0
                }
                touchDelegateComposite.addDelegate(
                    TouchDelegate(searchTextBound, binding.searchText)
                )
                binding.layout.touchDelegate = touchDelegateComposite
            }

            binding.categoryButton.setOnClickListener { categoriesBtnOnClicked(it) }
            binding.cancelButton.setOnClickListener { onClickButtonCancel(it) }

            binding.searchText.run {
                this.setOnEditTextImeBackListener(this@BaseSearchFragment)
                this.setClearTextListener(this@BaseSearchFragment)
                // Only IME_ACTION_SEARCH is handled. A keyword that is empty after whitespace
                // normalization consumes the action without searching; otherwise the subclass
                // decides the return value.
                this.setOnEditorActionListener { view, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val keyword = GMUtilsK.normalizeWhitespace(view.text.toString())
                        if (keyword.isNotEmpty()) {
                            GMUtils.hideSoftKeyboard(activity, view)
                            return@setOnEditorActionListener onSearchSubmitted(view, keyword)
                        }
                        true
                    } else {
                        false
                    }
                }
                this.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        this@BaseSearchFragment.isDisplaySearchSuggest = true
                        // Clearing the box hides suggestions immediately instead of waiting for a
                        // fetch result.
                        if (s.isNullOrEmpty()) {
                            suggestList?.visibility = View.GONE
                        }
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Suggestions are only fetched for global and fixed global search
                        val text = s.toString()
                        if (isDisplaySearchSuggest) {
                            this@BaseSearchFragment.adapter.searchKeyword = text
                            if (viewModel.searchMode == SearchMode.GLOBAL || viewModel.searchMode == SearchMode.FIX_GLOBAL) {
                                // Empty text never triggers a fetch, so deleting everything sends
                                // no request.
                                if (!s.isNullOrEmpty())
                                    viewModel.fetchSearchSuggestions(text)
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }
                })
            }
        }
    }

    private fun categoriesBtnOnClicked(view: View) {
        val intent = Intent(activity, CategoryListActivity::class.java)

        // Reset before launching so a stale RESULT_OK from an earlier pick cannot be mistaken for
        // this one.
        categoryResultCode = RESULT_CANCELED
        // Category
        intent.putExtra(KEY_SEARCH_MODE, viewModel.searchMode)
        intent.putExtra(KEY_POSITION, this.focusPosition)
        intent.putExtra("facet_fields_id", viewModel.facetFieldsId)
        // The current category is sent both as the selection and as the starting point of
        // traversal.
        intent.putExtra("category_type", RakutenCategory.Type.SEARCH)

        // Rakuten category
        intent.putExtra("selected_category", viewModel.searchSettings?.rakutenCategory)

        // Traversing...
        intent.putExtra("traverse_category", viewModel.searchSettings?.rakutenCategory)
        // Started from the activity, so the result goes to the activity's onActivityResult.
        // Request code 98 must match the check in onCategoryResult.
        this.activity?.startActivityForResult(intent, 98)
    }

    private fun onClickButtonCancel(view: View) {
        this.activity?.run {
            GMUtils.hideSoftKeyboard(this, view)
            // Cancel leaves the screen through the activity's back handling after hiding the
            // keyboard.
            this.onBackPressed()
        }
    }

    private fun attachAdapter(adapter: SearchSuggestAdapter) {
        this.suggestList?.adapter = adapter
        // The divider is added only when the fragment has a context and the drawable resolves.
        context?.let { ctx ->
            ContextCompat.getDrawable(ctx, R.drawable.ranking_divider)?.let { drawable ->
                val divider = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL)
                divider.setDrawable(drawable)
                this.suggestList?.addItemDecoration(divider)
            }
        }
    }

    /**
     * Each value overwrites the view model only if present in the bundle. focusPosition falls back
     * to 0, and user settings fall back to freshly created session settings.
     */
    protected fun restoreState(savedInstanceState: Bundle) {
        // Search mode
        (savedInstanceState.getSerializable(KEY_SEARCH_MODE) as? SearchMode)?.run {
            viewModel.searchMode = this
        }

        // Category
        (savedInstanceState.getParcelable<RakutenCategory>(KEY_SEARCH_CATEGORY))?.run {
            viewModel.rakutenCategory = this
        }

        // Shop category
        savedInstanceState.getString(KEY_SEARCH_SHOP_CATEGORY)?.run {
            viewModel.shopCategoryKey = this
        }

        // Genre ids (category tree)
        savedInstanceState.getStringArrayList(KEY_SEARCH_GENRE_IDS)?.run {
            viewModel.genreIds = this
        }

        // Position
        focusPosition = savedInstanceState.getInt(KEY_POSITION)

        // User search settings
        (savedInstanceState.getParcelable<UserSearchSettings>(KEY_USER_SEARCH_SETTINGS)
            ?: App.get().userSession.createSearchSettings())
            .run {
                val searchSettings = SearchSettings(this)
                viewModel.searchSettings = searchSettings
                // A saved keyword is pushed into the keyword LiveData so observers refill the box.
                searchSettings.keyword?.run {
                    viewModel.keyword.value = this
                }
            }
    }

    /**
     * Records the result code and returns unless it is RESULT_OK. The category is read only for
     * request code 98 with a selected_category extra; otherwise onCategorySelected receives null.
     */
    fun onCategoryResult(requestCode: Int, resultCode: Int, data: Intent?) {
        categoryResultCode = resultCode
        if (categoryResultCode != RESULT_OK) return

        data?.run {
            var rakutenCategory: RakutenCategory? = null
            if (requestCode == 98 && this.hasExtra("selected_category")) {
                rakutenCategory = this.getParcelableExtra("selected_category")
            }
            if (this.hasExtra(KEY_POSITION)) {
                this@BaseSearchFragment.focusPosition = this.getIntExtra(KEY_POSITION, 0)
            }
            onCategorySelected(rakutenCategory)
        }
    }

    abstract fun onCategorySelected(rakutenCategory: RakutenCategory?)
    abstract fun onSearchSubmitted(view: TextView, keyword: String): Boolean

    /**
     * The left toggle selects global search and the right toggle selects in-shop search; both
     * refresh the category data and label.
     */
    override fun onLeftSelected() {
        this.viewModel.searchMode = SearchMode.GLOBAL
        startCategoryJobIfNeeded()
        setCategoryLabel()
    }

    override fun onRightSelected() {
        this.viewModel.searchMode = SearchMode.IN_SHOP
        startCategoryJobIfNeeded()
        setCategoryLabel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_SEARCH_MODE, viewModel.searchMode)
        outState.putParcelable(KEY_SEARCH_CATEGORY, viewModel.rakutenCategory)
        outState.putString(KEY_SEARCH_SHOP_CATEGORY, viewModel.shopCategoryKey)
        outState.putStringArrayList(KEY_SEARCH_GENRE_IDS, viewModel.genreIds)
        outState.putInt(KEY_POSITION, this.focusPosition)

        (this.arguments?.getParcelable<UserSearchSettings>(KEY_USER_SEARCH_SETTINGS)
            ?: App.get().userSession.createSearchSettings())
            .run {
            this.keyword = this@BaseSearchFragment.searchBoxBinding?.searchText?.text.toString()
            outState.putParcelable(KEY_USER_SEARCH_SETTINGS, this)
        }
    }

    /**
     * Restores after the view hierarchy's own state, so values set by restoreState are applied
     * last.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { restoreState(it) }
    }

    /**
     * Clearing the text also hides the suggestion list.
     */
    override fun onClear() {
        this.suggestList?.visibility = View.GONE
    }
}
