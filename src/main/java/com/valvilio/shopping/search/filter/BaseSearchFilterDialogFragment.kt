package com.valvilio.shopping.search.filter

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import com.valvilio.shopping.App
import com.valvilio.shopping.applaunch.session.UserSearchSettings
import com.valvilio.shopping.applaunch.session.UserSession
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.databinding.FragmentSearchFilterDialogBinding
import com.valvilio.shopping.search.result.SearchResultViewModel
import com.valvilio.shopping.util.ext.observeNonNull

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMCurrency
import jp.co.valvilio.api.globalmall.model.GMRule

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Full-screen, untitled search options dialog. It edits sort, filter flags, price range and
 * campaigns, then writes them back to the result view model and the host on Apply.
 */
open class BaseSearchFilterDialogFragment : DialogFragment(), View.OnClickListener {

    private var optionsDialogListener: OptionsDialogListener? = null
    private lateinit var binding: FragmentSearchFilterDialogBinding
    private lateinit var mSettings: SearchSettings
    private var activityContext: Context? = null

    override fun onClick(v: View) {
        when (v.id) {
            // Buy-one-get-one and sale are mutually exclusive: checking either one clears the
            // other.
            com.valvilio.shopping.R.id.opt_bogo -> (v as CheckedTextView)
                .also { it.toggle() }
                .also { binding.optSale.isChecked = false }
            com.valvilio.shopping.R.id.opt_sale -> (v as CheckedTextView).also { it.toggle() }
                .also { binding.optBogo.isChecked = false }
            else -> (v as CheckedTextView).also { it.toggle() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.AppTheme
        )
        // setSearchResultViewModel must be called before onCreate, because the settings are seeded
        // from the result screen's current settings and a null view model throws here.
        mSettings = SearchSettings(resultViewModel?.searchSettings!!.settingsModel)
        activityContext = activity
    }

    override fun onResume() {
        super.onResume()
        RATService.trackPageView(
            RATService.PageGroup.SEARCH,
            "search-options"
        )
        // Campaigns are fetched again on every resume, using the campaign currently stored in the
        // settings.
        val searchCampaign = mSettings.getIBSCampaign()
        viewModel.getIbsCampaigns(searchCampaign)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil
            .inflate(inflater, R.layout.fragment_search_filter_dialog, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val buttonApply = view.findViewById<TextView>(com.valvilio.shopping.R.id.button_apply)
        buttonApply.onClick {
            mSettings.sortOption = viewModel.selectedSortingType.value
            mSettings.shippingFlag = binding.optFreeShipping.isChecked
            mSettings.includeSoldoutFlag = binding.optInventory.isChecked
            mSettings.saleFlag = binding.optSale.isChecked
            mSettings.bogoFlag = binding.optBogo.isChecked
            mSettings.reviewsFlag = binding.optReview.isChecked
            mSettings.pointsFlag = binding.optPoints.isChecked
            // An empty field falls back to DEFAULT_PRICE rather than an empty string.
            mSettings.minPrice = if (!TextUtils.isEmpty(binding.minPrice.text)) {
                binding.minPrice.text.toString()
            } else {
                SearchSettings.DEFAULT_PRICE
            }
            mSettings.maxPrice = if (!TextUtils.isEmpty(binding.maxPrice.text)) {
                binding.maxPrice.text.toString()
            } else {
                SearchSettings.DEFAULT_PRICE
            }

            App.get().userSession.setSearchAgeRestriction(viewModel.isAdultSearchAllowed())
            // dismiss() does not end this handler. The age rule, campaigns and the listener call
            // below still run.
            dismiss()

            // The adult-search rule is updated only when the mall config defines it. Its state
            // follows the same flag saved just above.
            MallConfigManager.INSTANCE.mallConfig.restrictions
                ?.getRule(GMRule.Type.ADULT_PRODUCTS_SEARCH)
                ?.let {
                    App.get().userSession.setRuleVerificationState(
                        it, if (viewModel.isAdultSearchAllowed()) {
                            UserSession.VerificationState.VERIFY_SUCCESS
                        } else {
                            UserSession.VerificationState.VERIFY_FAILED
                        }
                    )
                }

            mSettings.ibsCampaigns = viewModel.selectedCampaign
            // Category, keyword and shop ID are not edited in this dialog, so they are taken from
            // the result screen's settings.
            val updatedSettings = SearchSettings(mSettings.settingsModel).also {
                resultViewModel?.searchSettings?.let { originSettings ->
                    it.rakutenCategory = originSettings.rakutenCategory
                    it.keyword = originSettings.keyword
                    it.shopId = originSettings.shopId
                }
            }
            resultViewModel?.searchSettings = updatedSettings
            // The host receives mSettings' model, not the one in updatedSettings.
            optionsDialogListener?.onOptionsChanged(mSettings.settingsModel)
        }
        val buttonClose = view.findViewById<TextView>(com.valvilio.shopping.R.id.button_close)
        buttonClose.onClick {
            dismiss()
        }

        val currency = MallConfigManager.INSTANCE.mallConfig
            .getCurrency(MallConfigManager.INSTANCE.currencyCode)

        val maxLength = 32
        // Both price fields share these filters: at most 32 characters, plus
        // DecimalDigitsInputFilter.
        val filters: Array<InputFilter> = arrayOf(
            InputFilter.LengthFilter(maxLength),
            DecimalDigitsInputFilter()
        )
        binding.minPrice.filters = filters
        binding.maxPrice.filters = filters
        binding.minPrice.inputType = currencyInputType(currency)
        binding.maxPrice.inputType = currencyInputType(currency)

        binding.optFreeShipping.setOnClickListener(this)
        binding.optInventory.setOnClickListener(this)
        binding.optReview.setOnClickListener(this)
        binding.optSale.setOnClickListener(this)
        binding.optPoints.setOnClickListener(this)
        binding.optBogo.setOnClickListener(this)

        sortingAdapter =
                SortingAdapter(context!!, object: SortingAdapter.Callback {
                    override fun onItemClick(position: Int) {
                        // The position indexes SortType.getSupportedSortType(), so the adapter's
                        // sorting options must match that list in both order and length.
                        viewModel.sortTypeSelection.postValue(SortType.getSupportedSortType()[position])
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
            // Every item is redrawn so the selection marker moves. A null selection throws.
            viewModel.selectedSortingType.observe(this, Observer { selected ->
                sortingAdapter!!.selectedType = selected!!
                sortingAdapter!!.notifyDataSetChanged()
            })
        }

        ibsCampaignAdapter =
                IbsCampaignAdapter(object: IbsCampaignAdapter.Callback {
                    override fun onItemClick(position: Int) {
                        with(viewModel) {
                            // The campaign is flipped in place and the same list is posted again,
                            // so observers see the change. A null list makes the click a no-op.
                            val value = campaignList.value
                            value?.get(position)?.let {
                                it.isSelected = !it.isSelected
                            }
                            campaignList.postValue(value)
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
                override fun getSpanSize(position: Int): Int {
                    // The header takes both of the two spans. Every other cell takes one, giving
                    // two campaigns per row.
                    return if (position == HEADER_POSITION) FULL_SPAN else HALF_SPAN
                }
            }
            binding.ibsCampaigns.layoutManager = layoutManager

            viewModel.ibsCampaigns.observeNonNull(this) { campaigns ->
                ibsCampaignAdapter!!.setData(campaigns!!)
            }
            viewModel.isLoading.observeNonNull(this) { loading ->
                ibsCampaignAdapter!!.setIsLoading(loading!!)
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            // Instantiate the OptionsDialogListener
            optionsDialogListener = context as OptionsDialogListener
        } catch (e: ClassCastException) {
            // The context doesn't implement the interface, throw exception
            throw ClassCastException("${context!!} must implement DialogDismissedListener")
        }
    }

    protected fun setSearchResultViewModel(searchResultViewModel: SearchResultViewModel<*>) {
        resultViewModel = searchResultViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var resultViewModel: SearchResultViewModel<*>? = null

    private var sortingAdapter: SortingAdapter? = null
    private var ibsCampaignAdapter: IbsCampaignAdapter? = null

    /**
     * This reads mSettings, so it must not be touched before onCreate has set it. The factory only
     * runs when no SearchFilterViewModel is already stored for this fragment. It seeds the model
     * with the current settings and the saved age restriction.
     */
    private val viewModel: SearchFilterViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return SearchFilterViewModel(
                    mSettings, App.get().userSession.getSearchAgeRestriction()
                ) as T
            }
        }).get(SearchFilterViewModel::class.java)
    }

    /**
     * Called once per Apply, with the settings model holding the chosen options.
     */
    interface OptionsDialogListener {
        fun onOptionsChanged(updatedSettings: UserSearchSettings)
    }

    companion object {
        private const val FULL_SPAN = 2
        private const val HALF_SPAN = 1
        private const val SPAN_COUNT = 2
        private const val HEADER_POSITION = 0

        private fun currencyInputType(currency: GMCurrency): Int {
            // The subsidiary digit count picks the keypad. For example, "0" gives digits only and
            // "2" also allows a decimal point. A non-numeric value throws NumberFormatException.
            return if (Integer.parseInt(currency.digit.subsidiary) == 0) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
    }
}
