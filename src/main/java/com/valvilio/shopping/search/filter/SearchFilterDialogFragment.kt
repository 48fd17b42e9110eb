/*
 * Shows a dialog of search options (sort order, sold-out items, condition, price range, free
 * shipping, campaigns, package forwarding, payment methods) and writes the chosen values back into
 * the search settings. Clicks on the widgets post new values into a SearchFilterViewModel, and the
 * data-bound layout and the two list adapters observe its LiveData. The starting SearchSettings
 * comes from a SearchResultViewModel, either handed to create or taken from the activity in
 * onCreate. onCreate must run before the lazy view model is first read, because its factory uses
 * mSettings. On apply, the values are copied into mSettings, stored on the SearchResultViewModel
 * and passed to the host's OptionsDialogListener.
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

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.valvilio.shopping.App
import com.valvilio.shopping.applaunch.session.UserSearchSettings
import com.valvilio.shopping.applaunch.session.UserSession
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.databinding.FragmentSearchFilterDialogBinding
import com.valvilio.shopping.search.result.SearchResultViewModel
import com.valvilio.shopping.util.ext.observe

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMCurrency
import jp.co.valvilio.api.globalmall.model.GMRule

import kotlinx.android.synthetic.main.fragment_search_filter_dialog.button_apply
import kotlinx.android.synthetic.main.fragment_search_filter_dialog.button_close

import org.jetbrains.anko.sdk27.coroutines.onClick

open class SearchFilterDialogFragment : DialogFragment(), View.OnClickListener {
    companion object {
        /**
         * The result view model is held only in a field, not in the arguments bundle. An instance
         * the system recreates takes the activity's one in onCreate.
         */
        fun create(viewModel: SearchResultViewModel<*>): SearchFilterDialogFragment {
            val fragment = SearchFilterDialogFragment()
            fragment.setSearchResultViewModel(viewModel)
            return fragment
        }
    }

    /**
     * The factory runs only when the fragment's ViewModelStore holds no instance yet, so the
     * filter state is built from mSettings once. The first read is in onCreateView, after onCreate
     * has set mSettings; an earlier read would fail on the lateinit field.
     */
    private val viewModel: SearchFilterViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T =
                    SearchFilterViewModel(mSettings, App.get().userSession.searchAgeRestriction) as T
        })
                .get(SearchFilterViewModel::class.java)
    }
    /**
     * Working copy of the search options, built in onCreate from the result view model's current
     * model and changed in place by applyFilters.
     */
    private lateinit var mSettings: SearchSettings
    private var ibsCampaignAdapter: IbsCampaignAdapter? = null
    private lateinit var binding: FragmentSearchFilterDialogBinding
    /**
     * Set by create before the fragment is attached, or filled in onCreate from the activity scope
     * when null.
     */
    private var searchResultViewModel: SearchResultViewModel<*>? = null
    private var sortingAdapter: SortingAdapter? = null
    private var listener: OptionsDialogListener? = null
    private var mContext: Context? = null

    /**
     * Only the sold-out option uses this listener, so it flips that box's checked state directly
     * instead of going through the view model.
     */
    override fun onClick(v: View) {
        (v as CheckedTextView).toggle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme)
        val minPrice = SearchSettings.NO_LIMIT_PRICE

        // An instance that was not made through create, such as one the system recreated, takes
        // the activity-scoped result view model instead.
        if (searchResultViewModel == null) {
            searchResultViewModel = ViewModelProviders.of(requireActivity()).get(SearchResultViewModel::class.java)
        }
        val model = searchResultViewModel?.searchSettings?.settingsModel
        mSettings = SearchSettings(model)
        mContext = activity
    }

    override fun onResume() {
        super.onResume()
        RATService.trackPageView(RATService.PageGroup.SEARCH, "search-options")

        // Reloads the campaign list on every resume, passing the campaign currently held in
        // mSettings.
        restoreSelectedCampaign()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_filter_dialog, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        button_apply.onClick { applyFilters() }
        button_close.onClick { dismiss() }

        val currency = MallConfigManager.INSTANCE.mallConfig.getSupportedCurrency(MallConfigManager.INSTANCE.currencyCode)

        // One shared array for both fields: at most 14 characters each, plus the decimal-digit
        // filter.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(14), DecimalDigitsInputFilter())
        binding.minPrice.filters = filters
        binding.maxPrice.filters = filters
        binding.minPrice.inputType = getPriceInputType(currency)
        binding.maxPrice.inputType = getPriceInputType(currency)

        binding.optInventory.setOnClickListener(this)

        // The checked state read here is the one before this click, so posting null unselects a
        // ticked box and posting USED selects it. Because the two condition boxes write one value,
        // picking one clears the other, and both may be off.
        binding.usedCondition.setOnClickListener { view ->
            viewModel.selectedProductCondition.postValue(if ((view as CheckedTextView).isChecked) null else SearchFilterViewModel.ProductCondition.USED)
        }
        binding.newCondition.setOnClickListener { view ->
            viewModel.selectedProductCondition.postValue(if ((view as CheckedTextView).isChecked) null else SearchFilterViewModel.ProductCondition.NEW)
        }
        // Posts the inverse of the current state; the box itself is not toggled here, so its new
        // look comes from the view model value.
        binding.freeShipping.setOnClickListener { view ->
            viewModel.freeShippingInJapan.postValue(!(view as CheckedTextView).isChecked)
        }

        setupSortingView()
        setupCampaigns()
        setupPackageForwarding()
        setupPaymentMethods()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement OptionsDialogListener makes attaching fail at once,
            // so listener is set whenever applyFilters runs.
            listener = context as OptionsDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement DialogDismissedListener")
        }
    }

    private fun applyFilters() {
        mSettings.setSortOption(viewModel.selectedSortingType.value)
        mSettings.setIncludeSoldoutFlag(binding.optInventory.isChecked)
        mSettings.productCondition = viewModel.selectedProductCondition.value
        // An empty field means no bound, for example min "" and max "5000" stores NO_LIMIT_PRICE
        // as the minimum and 5000 as the maximum.
        if (!TextUtils.isEmpty(binding.minPrice.text)) {
            mSettings.setMinPrice(binding.minPrice.text.toString())
        } else {
            mSettings.minPrice = SearchSettings.NO_LIMIT_PRICE
        }

        if (!TextUtils.isEmpty(binding.maxPrice.text)) {
            mSettings.setMaxPrice(binding.maxPrice.text.toString())
        } else {
            mSettings.maxPrice = SearchSettings.NO_LIMIT_PRICE
        }

        App.get().userSession.setSearchAgeRestriction(viewModel.isAgeConfirmed())
        // dismiss only schedules the dialog's removal, so the rest of this method still runs and
        // still reads the view model and the binding.
        dismiss()

        // update age verification state in user session
        val mallConfig = MallConfigManager.INSTANCE.mallConfig
        val restrict = mallConfig.restrictions
        // The verification state is written only when the mall has restrictions and an enabled
        // adult-products search rule; otherwise only the age restriction flag set above changes.
        if (restrict != null) {
            // update user age verification state if this mall has an adult products search rule
            val rule = restrict.findEnabledRule(GMRule.Type.ADULT_PRODUCTS_SEARCH)
            if (rule != null) {
                App.get().userSession.setRuleVerificationState(
                        rule,
                        if (viewModel.isAgeConfirmed()) UserSession.VerificationState.VERIFY_SUCCESS else UserSession.VerificationState.VERIFY_FAILED)
            }
        }

        mSettings.setIbsCampaigns(viewModel.getSelectedCampaign())
        // Comparing with true turns a null LiveData value into false.
        mSettings.packageForwarding = viewModel.packageForwarding.value == true
        mSettings.freeShippingInJapan = viewModel.freeShippingInJapan.value == true
        mSettings.paymentMethod = viewModel.paymentMethodList.value

        // The result view model gets the new settings before the listener is told, so a host that
        // reads them in onSettingsChanged sees the update.
        updateSearchSettings(mSettings.settingsModel)
        if (listener != null)
            listener!!.onSettingsChanged(mSettings.settingsModel)
    }

    private fun updateSearchSettings(model: UserSearchSettings) {
        // Builds a fresh SearchSettings from the dialog's model but keeps the category, keyword
        // and shop id of the current search, which this dialog does not edit.
        val newSettings = SearchSettings(model)
        val searchSettings = searchResultViewModel?.searchSettings
        if (searchSettings != null) {
            newSettings.rakutenCategory = searchSettings.rakutenCategory
            newSettings.keyword = searchSettings.keyword
            newSettings.shopId = searchSettings.shopId
        }
        searchResultViewModel?.searchSettings = newSettings
    }

    private fun setupSortingView() {
        sortingAdapter = SortingAdapter(context!!, object : SortingAdapter.Callback {
            override fun onItemClicked(value: Int) {
                viewModel.selectSortingType(value)
            }
        })

        sortingAdapter!!.setData(viewModel.getSortingOptions())

        binding.sortOptions.addItemDecoration(FilterItemDecoration(context!!, false))
        binding.sortOptions.setHasFixedSize(true)
        binding.sortOptions.adapter = sortingAdapter
        binding.sortOptions.isNestedScrollingEnabled = false

        // Sort options are laid out in two columns.
        val manager = GridLayoutManager(context, 2)
        binding.sortOptions.layoutManager = manager

        // The !! requires selectedSortingType never to emit null.
        viewModel.selectedSortingType.observe(this, Observer { value ->
            sortingAdapter!!.setSelectedSortType(value!!)
        })
    }

    private fun setupPackageForwarding() {
        val defaultCountry = MallConfigManager.INSTANCE.shipToCountryId
        val countryOfJapan = "JP"
        // uppercase makes the check case-insensitive, so "jp" also hides the section.
        if (defaultCountry.uppercase() != countryOfJapan) {
            binding.packageForwardingRegion.root.visibility = View.VISIBLE
            binding.packageForwardingRegion.packageForwardingCheckBox.setOnClickListener { view ->
                viewModel.packageForwarding.postValue(!(view as CheckedTextView).isChecked)
            }

            binding.packageForwardingRegion.packageForwardingInfoButton.setOnClickListener {
                GMUtilsK.openPackageForwardingDesc(it)
            }
        } else {
            binding.packageForwardingRegion.root.visibility = View.GONE
            // Set directly so that applyFilters stores false for shipping within Japan even if an
            // earlier value was true.
            viewModel.packageForwarding.value = false
        }
    }

    private fun setupPaymentMethods() {
        // Each payment box posts the inverse of its current checked state, the same pattern as the
        // condition and shipping boxes.
        binding.creditCard.setOnClickListener { view ->
            viewModel.selectedCreditCard.postValue(!(view as CheckedTextView).isChecked)
        }
        binding.payPal.setOnClickListener { view ->
            viewModel.selectedPayPal.postValue(!(view as CheckedTextView).isChecked)
        }
        binding.aliPay.setOnClickListener { view ->
            viewModel.selectedAliPay.postValue(!(view as CheckedTextView).isChecked)
        }
        binding.unionPay.setOnClickListener { view ->
            viewModel.selectedUnionPay.postValue(!(view as CheckedTextView).isChecked)
        }

        viewModel.paymentMethodList.observe(this) { }
    }

    private fun setupCampaigns() {
        ibsCampaignAdapter = IbsCampaignAdapter(object : IbsCampaignAdapter.Callback {
            override fun onItemClick(position: Int) {
                viewModel.toggleCampaign(position)
            }
        })

        binding.ibsCampaigns.addItemDecoration(FilterItemDecoration(context!!, true))
        binding.ibsCampaigns.setHasFixedSize(true)
        binding.ibsCampaigns.adapter = ibsCampaignAdapter
        binding.ibsCampaigns.isNestedScrollingEnabled = false

        val manager = GridLayoutManager(context, 2)
        // The first item spans both columns and the rest take one each; with five items the rows
        // are item 0, then 1 and 2, then 3 and 4.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 2 else 1
            }
        }
        binding.ibsCampaigns.layoutManager = manager

        // The !! in both observers requires the campaign list and the loading flag never to emit
        // null.
        viewModel.ibsCampaigns.observe(this) { ibsCampaigns ->
            ibsCampaignAdapter!!.setData(ibsCampaigns!!)
        }

        viewModel.loading.observe(this) { isLoading ->
            ibsCampaignAdapter!!.setIsLoading(isLoading!!)
        }
    }

    private fun restoreSelectedCampaign() {
        viewModel.loadIbsCampaigns(mSettings.ibsCampaign)
    }

    private fun getPriceInputType(currency: GMCurrency): Int {
        // A currency with no subsidiary digits accepts whole numbers only; any other value adds
        // the decimal flag so a separator can be typed.
        return if (currency.digit.subsidiary.toInt() == 0) {
            InputType.TYPE_CLASS_NUMBER
        } else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    /**
     * Used by create; holding the model only in this field means a recreated instance falls back
     * to the activity scope in onCreate.
     */
    protected fun setSearchResultViewModel(searchResultViewModel: SearchResultViewModel<*>) {
        this.searchResultViewModel = searchResultViewModel
    }

    /**
     * Called once per apply, with the same model that was just stored on the result view model.
     */
    interface OptionsDialogListener {
        fun onSettingsChanged(model: UserSearchSettings)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
