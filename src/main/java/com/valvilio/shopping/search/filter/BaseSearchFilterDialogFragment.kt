/*
 * Shows a full-screen dialog where the user picks sort order, price range, shipping, stock and
 * campaign options, then writes them back into the search settings. The settings come from the
 * result view model that `setSearchResultViewModel` set before `onCreate`, or else from the
 * arguments bundle filled by `newInstance`. The lazily built `SearchFilterViewModel` is seeded
 * from those settings, so `mSettings` must be assigned before `viewModel` is first read in
 * `onCreateView`. `onViewCreated` wires the inputs and both lists, and `onResume` loads campaigns.
 * The apply button copies the widget state into `mSettings`, updates the user session, replaces
 * the result view model's settings and notifies the host, which `onAttach` requires to implement
 * `OptionsDialogListener`.
 */
package com.valvilio.shopping.search.filter

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.valvilio.shopping.App
import com.valvilio.shopping.applaunch.session.UserSearchSettings
import com.valvilio.shopping.applaunch.session.UserSession
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.databinding.FragmentSearchFilterDialogBinding
import com.valvilio.shopping.search.result.SearchResultViewModel
import com.valvilio.shopping.util.ext.observe

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMCurrency
import jp.co.valvilio.api.globalmall.model.GMRule

import org.jetbrains.anko.sdk27.coroutines.onClick

open class BaseSearchFilterDialogFragment : DialogFragment(), View.OnClickListener {

    private var optionsDialogListener: OptionsDialogListener? = null
    private lateinit var binding: FragmentSearchFilterDialogBinding
    private lateinit var mSettings: SearchSettings
    private var activityContext: Context? = null

    /**
     * Every option is a CheckedTextView that flips its own state. Sale and buy-one-get-one exclude
     * each other: clicking either one clears the other, even when the click unchecks it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.valvilio.shopping.R.id.opt_bogo -> (v as CheckedTextView)
                .also { it.toggle() }
                .also { optSale?.isChecked = false }
            com.valvilio.shopping.R.id.opt_sale -> (v as CheckedTextView).also { it.toggle() }
                .also { optBogo?.isChecked = false }
            else -> (v as CheckedTextView).also { it.toggle() }
        }
    }

    /**
     * `setStyle` runs here because it only takes effect before the dialog is created. The result
     * view model's current settings take precedence over the arguments bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.AppTheme
        )
        mSettings = SearchSettings(resultViewModel?.searchSettings?.settingsModel
            ?: arguments?.getParcelable(KEY_SETTINGS_MODEL))
        activityContext = activity
    }

    /**
     * Each resume records a page view and reloads campaigns, using the campaign already stored in
     * the settings.
     */
    override fun onResume() {
        super.onResume()
        RATService.trackPageView(
            RATService.PageGroup.SEARCH,
            "search-options"
        )
        val searchCampaign = mSettings.getIbsCampaign()
        viewModel.loadIbsCampaigns(searchCampaign)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.fragment_search_filter_dialog, container, false)
        // A lifecycle owner is needed so that LiveData used in the layout's bindings updates the
        // views. Reading `viewModel` here is what first creates it.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val buttonApply = view.findViewById<TextView>(com.valvilio.shopping.R.id.button_apply)
        // All widget state is read before `dismiss()`. The steps after it use only the view model
        // and the settings objects. An empty price field is stored as the no-limit price rather
        // than an empty string.
        buttonApply.onClick {
            mSettings.setSortOption(viewModel.selectedSortingType.value)
            mSettings.shippingFlag = binding.freeShipping.isChecked
            mSettings.setIncludeSoldoutFlag(binding.optInventory.isChecked)
            mSettings.saleFlag = optSale?.isChecked == true
            mSettings.bogoFlag = optBogo?.isChecked == true
            mSettings.reviewsFlag = optReview?.isChecked == true
            mSettings.pointsFlag = optPoints?.isChecked == true
            mSettings.setMinPrice(if (!TextUtils.isEmpty(binding.minPrice.text)) {
                binding.minPrice.text.toString()
            } else {
                SearchSettings.NO_LIMIT_PRICE.toPlainString()
            })
            mSettings.setMaxPrice(if (!TextUtils.isEmpty(binding.maxPrice.text)) {
                binding.maxPrice.text.toString()
            } else {
                SearchSettings.NO_LIMIT_PRICE.toPlainString()
            })

            App.get().userSession.setSearchAgeRestriction(viewModel.isAgeConfirmed())
            dismiss()

            // The age-verification state is recorded only when the mall config has an enabled
            // adult-products search rule. It is success or failure depending on whether the user
            // confirmed their age in this dialog.
            MallConfigManager.INSTANCE.mallConfig.restrictions
                ?.findEnabledRule(GMRule.Type.ADULT_PRODUCTS_SEARCH)
                ?.let {
                    App.get().userSession.setRuleVerificationState(
                        it, if (viewModel.isAgeConfirmed()) {
                            UserSession.VerificationState.VERIFY_SUCCESS
                        } else {
                            UserSession.VerificationState.VERIFY_FAILED
                        }
                    )
                }

            mSettings.setIbsCampaigns(viewModel.getSelectedCampaign())
            // A new SearchSettings object is built from the edited model. It carries over the
            // category, keyword and shop id of the result view model's settings, which this dialog
            // does not edit. It then replaces those settings.
            val updatedSettings = SearchSettings(mSettings.settingsModel).also {
                resultViewModel?.searchSettings?.let { originSettings ->
                    it.rakutenCategory = originSettings.rakutenCategory
                    it.keyword = originSettings.keyword
                    it.shopId = originSettings.shopId
                }
            }
            resultViewModel?.searchSettings = updatedSettings
            // The host receives the edited model whether or not a result view model was set.
            optionsDialogListener?.onOptionsChanged(mSettings.settingsModel)
        }
        val buttonClose = view.findViewById<TextView>(com.valvilio.shopping.R.id.button_close)
        buttonClose.onClick {
            dismiss()
        }

        val currency = MallConfigManager.INSTANCE.mallConfig
            .getSupportedCurrency(MallConfigManager.INSTANCE.currencyCode)

        // Both price fields share these filters: at most 32 characters, plus the decimal-digit
        // filter.
        val maxLength = 32
        val filters: Array<InputFilter> = arrayOf(
            InputFilter.LengthFilter(maxLength),
            DecimalDigitsInputFilter()
        )
        binding.minPrice.filters = filters
        binding.maxPrice.filters = filters
        // The keyboard offers a decimal point only when the current currency has subsidiary
        // digits.
        binding.minPrice.inputType = currencyInputType(currency)
        binding.maxPrice.inputType = currencyInputType(currency)

        binding.freeShipping.setOnClickListener(this)
        binding.optInventory.setOnClickListener(this)
        optReview?.setOnClickListener(this)
        optSale?.setOnClickListener(this)
        optPoints?.setOnClickListener(this)
        optBogo?.setOnClickListener(this)

        sortingAdapter =
                SortingAdapter(context!!, object: SortingAdapter.Callback {
                    override fun onItemClicked(position: Int) {
                        // The position indexes the view model's sorting options, so the adapter's
                        // sorting options must match that list in both order and length.
                        viewModel.selectSortingType(position)
                    }
                })
        sortingAdapter?.let {
            it.setData(viewModel.getSortingOptions())
            binding.sortOptions.addItemDecoration(
                FilterItemDecoration(context!!, false)
            )
            binding.sortOptions.setHasFixedSize(true)
            binding.sortOptions.adapter = it
            binding.sortOptions.isNestedScrollingEnabled = false
            binding.sortOptions.layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // On each selection change the adapter is told the new sort type and redraws every
            // item. A null value would throw here.
            viewModel.selectedSortingType.observe(this, Observer { selected ->
                sortingAdapter!!.setSelectedSortType(selected!!)
                sortingAdapter!!.notifyDataSetChanged()
            })
        }

        ibsCampaignAdapter =
                IbsCampaignAdapter(object: IbsCampaignAdapter.Callback {
                    // The campaign's selected flag is flipped in place, inside the list the
                    // LiveData already holds. Posting that same list again is what triggers the
                    // `ibsCampaigns` observer below, so the adapter picks up the change.
                    override fun onItemClick(position: Int) {
                        with(viewModel) {
                            val value = ibsCampaigns.value
                            value?.get(position)?.let {
                                it.isSelected = !it.isSelected
                            }
                            ibsCampaigns.postValue(value)
                        }

                    }
                })
        ibsCampaignAdapter?.let {
            binding.ibsCampaigns.addItemDecoration(
                FilterItemDecoration(context!!, true)
            )
            binding.ibsCampaigns.setHasFixedSize(true)
            binding.ibsCampaigns.adapter = it
            binding.ibsCampaigns.isNestedScrollingEnabled = false
            val layoutManager = GridLayoutManager(context, SPAN_COUNT)
            // The header row spans the full width, campaigns take half each
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With two spans per row, position 0 takes both spans and fills the row. Every
                // later item takes one span, so campaigns sit two to a row.
                override fun getSpanSize(position: Int): Int {
                    return if (position == HEADER_POSITION) FULL_SPAN else HALF_SPAN
                }
            }
            binding.ibsCampaigns.layoutManager = layoutManager

            // Campaign list and loading state flow from the view model into the adapter. A null
            // value posted to either LiveData would throw.
            viewModel.ibsCampaigns.observe(this) { campaigns ->
                ibsCampaignAdapter!!.setData(campaigns!!)
            }
            viewModel.loading.observe(this) { loading ->
                ibsCampaignAdapter!!.setIsLoading(loading!!)
            }
        }
    }

    /**
     * The hosting context must implement OptionsDialogListener. Any other context makes attaching
     * fail with a ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Instantiate the OptionsDialogListener
            optionsDialogListener = context as OptionsDialogListener
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, throw exception
            throw ClassCastException("$context must implement DialogDismissedListener")
        }
    }

    /**
     * This must be called before `onCreate` for the result view model's settings to seed the
     * dialog. The apply button also writes the new settings back into it.
     */
    protected fun setSearchResultViewModel(searchResultViewModel: SearchResultViewModel<*>) {
        resultViewModel = searchResultViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This stays null for dialogs made by `newInstance`. In that case apply only notifies the
     * listener.
     */
    private var resultViewModel: SearchResultViewModel<*>? = null

    // The sale, buy-one-get-one, review and points options of the older layout; the current
    // fragment_search_filter_dialog no longer holds them, so they read as unchecked.
    private val optSale: CheckedTextView? get() = view?.findViewById(com.valvilio.shopping.R.id.opt_sale)
    private val optBogo: CheckedTextView? get() = view?.findViewById(com.valvilio.shopping.R.id.opt_bogo)
    private val optReview: CheckedTextView? get() = view?.findViewById(com.valvilio.shopping.R.id.opt_review)
    private val optPoints: CheckedTextView? get() = view?.findViewById(com.valvilio.shopping.R.id.opt_points)

    private var sortingAdapter: SortingAdapter? = null
    private var ibsCampaignAdapter: IbsCampaignAdapter? = null

    /**
     * The factory runs only when this fragment's ViewModel store has no SearchFilterViewModel yet.
     * It seeds the new one with the current settings and the age restriction saved in the user
     * session.
     */
    private val viewModel: SearchFilterViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SearchFilterViewModel(
                    mSettings, App.get().userSession.getSearchAgeRestriction()
                ) as T
            }
        }).get(SearchFilterViewModel::class.java)
    }

    /**
     * This is called once per apply, with the settings model that holds all the choices made in
     * the dialog.
     */
    interface OptionsDialogListener {
        fun onOptionsChanged(updatedSettings: UserSearchSettings)
    }

    companion object {
        private const val KEY_SETTINGS_MODEL = "KEY_SETTINGS_MODEL"

        /** The dialog for a screen without a result view model (the old SearchResultActivity). */
        @JvmStatic
        fun newInstance(settings: UserSearchSettings): BaseSearchFilterDialogFragment {
            val fragment = BaseSearchFilterDialogFragment()
            // The settings travel in the arguments bundle, so `onCreate` can read them again if
            // the fragment is recreated.
            fragment.arguments = Bundle().apply { putParcelable(KEY_SETTINGS_MODEL, settings) }
            return fragment
        }

        /**
         * FULL_SPAN equals SPAN_COUNT so that the header fills a whole grid row. HALF_SPAN puts
         * two items in that row.
         */
        private const val FULL_SPAN = 2
        private const val HALF_SPAN = 1
        private const val SPAN_COUNT = 2
        private const val HEADER_POSITION = 0

        /**
         * The subsidiary digit count is parsed as an integer. For example, "0" yields a
         * whole-number keyboard and "2" adds the decimal flag. A non-numeric value throws
         * NumberFormatException.
         */
        private fun currencyInputType(currency: GMCurrency): Int {
            return if (Integer.parseInt(currency.digit.subsidiary) == 0) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
    }
}
