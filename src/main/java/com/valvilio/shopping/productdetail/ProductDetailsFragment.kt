/*
 * Product details screen built on a ProductDetailsViewModel scoped to the activity. onCreate takes
 * the search docs from the intent unless the view model already has them, and onViewCreated
 * registers observers and loads the page only when no item is held yet. Each delivered item runs
 * displayUI, which fills the content binding, the image pager, the variant grid and the options
 * list. The sticky cart button checks the selection, then asks the view model to add to cart;
 * success and error come back through LiveData observed here. Selections survive recreation
 * through onSaveInstanceState and RestoreViewStateObserver, which finishes with
 * applyRestoredState. The small classes that follow are the callbacks it uses.
 */
package com.valvilio.shopping.productdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.tasks.Task
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions
import com.valvilio.shopping.App
import com.valvilio.shopping.cart.CartBadgeManager
import com.valvilio.shopping.common.GMErrorUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity
import com.valvilio.shopping.common.ui.widget.StickyCartLayout
import com.valvilio.shopping.databinding.FragmentProductDetailsBinding
import com.valvilio.shopping.guest.GuestCookieManager
import com.valvilio.shopping.memberservice.auth.AuthUtil
import com.valvilio.shopping.productdetail.FullScreenPackageForwardingIntroScreen.PurchaseActionType
import com.valvilio.shopping.productdetail.imagecarousel.GestureImageActivity
import com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter
import com.valvilio.shopping.productdetail.variants.VariantItemDecoration
import com.valvilio.shopping.productdetail.variants.VariantLabelAxis
import com.valvilio.shopping.productdetail.variants.VariantViewData
import com.valvilio.shopping.productdetail.viewhelper.PointsViewHelper
import com.valvilio.shopping.productdetail.viewhelper.PriceViewHelper
import com.valvilio.shopping.review.ReviewListActivity
import com.valvilio.shopping.search.SearchIntent
import com.valvilio.shopping.search.SearchMode
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.shopping.search.suggest.SearchSuggestActivity
import com.valvilio.shopping.shop.slidebanner.OnSlidingItemClick
import com.valvilio.shopping.shop.slidebanner.adapter.SlideBannerLoopPagerAdapter
import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign
import jp.co.valvilio.api.globalmall.model.GMFrame
import jp.co.valvilio.api.globalmall.model.ShopItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession
import jp.co.valvilio.api.globalmall.model.search.SearchDocs

/**
 * Product details screen: loads the item given under "search_result" through
 * [ProductDetailsViewModel] and shows its images, prices, variants, options, reviews and the sticky
 * add-to-cart bar.
 */
class ProductDetailsFragment : Fragment(), StickyCartLayout.StickyCartLayoutListener {

    /**
     * Scoped to the host activity, so it outlives view and fragment recreation. It is public
     * because RestoreViewStateObserver and SelectFirstVariant reach it directly.
     */
    lateinit var viewModel: ProductDetailsViewModel
    private lateinit var binding: FragmentProductDetailsBinding
    /**
     * Created once per fragment instance; displayUI and the variantsViewData observer replace the
     * data but keep the same adapters.
     */
    private val campaignAdapter = JapanSpecificCampaignAdapter()
    private val variantsAdapter = ProductVariantsAdapter()
    /**
     * Null until initVariantOptionsView runs, and replaced on each call; callers use ?. so earlier
     * calls do nothing.
     */
    private var optionsAdapter: ProductVariantOptionsAdapter? = null
    private var isDeepLink = false

    /** Coupon save callback of the old detail views (CouponCampaignViewHelper). */
    interface SaveCouponListener {
        fun setCouponCode(couponCode: String?)
        fun onClick(view: View)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is used only when the activity has no ProductDetailsViewModel yet; otherwise
        // the existing instance comes back.
        viewModel = ViewModelProviders.of(requireActivity(), ProductDetailsViewModelFactory())
            .get(ProductDetailsViewModel::class.java)
        val extras = activity?.intent
        // Existing docs are kept, so a recreated fragment does not swap them for the intent's
        // copy.
        if (viewModel.searchDocs == null) {
            viewModel.searchDocs = extras?.getParcelableExtra("search_result")
        }
        // No activity, or no extra, gives false.
        isDeepLink = extras?.getBooleanExtra("is_deep_link", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_details, container, false)
        // Using the view's lifecycle stops binding updates when the view is destroyed while the
        // fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = binding.productDetailContent
        content.japanSpecificCampaigns.layoutManager = LinearLayoutManager(context)
        content.japanSpecificCampaigns.adapter = campaignAdapter
        content.itemRatingLayout.setOnClickListener { openReviews() }
        binding.stickyCartLayout.listener = this
        binding.swipeRefreshLayout.setOnRefreshListener { startLoadingPage() }
        observeViewModel()
        // After recreation the shared view model still holds the item, and LiveData delivers it
        // again to the new observer, so displayUI runs without a new request.
        if (viewModel.itemResult.value == null) {
            startLoadingPage()
        }
    }

    /**
     * Runs after onViewCreated, so the observers from observeViewModel are already in place.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Registered only when there is saved state. It runs once displayContent has a value
            // and the view is at least started, and again on each later change.
            viewModel.displayContent.observe(viewLifecycleOwner, RestoreViewStateObserver<Boolean>(it, this))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("search_result", viewModel.searchDocs)
        outState.putParcelableArrayList("selected_options", viewModel.selectedOptions)
        outState.putString("selected_quantity", viewModel.selectedQuantity)
        // Each selected variant value is saved under its axis key itself, which is why the restore
        // loop keeps only keys equal to AxisX or AxisY.
        viewModel.selectedVariantValue.forEach { (axis, value) -> outState.putSerializable(axis, value) }
    }

    override fun onStop() {
        super.onStop()
        // Ends a Firebase view action for the loaded item each time the screen stops, using the
        // built product page URL.
        viewModel.itemResult.value?.let { EndProductViewAction(it.name, productPageUrl(it)) }
    }

    /**
     * The URL comes from the mall config, using the shop URL held by the view model and the item's
     * base SKU.
     */
    private fun productPageUrl(item: ShopItem): String =
        MallConfigManager.INSTANCE.mallConfig.getProductPageUrl(viewModel.shopUrl, item.baseSku)

    private fun startLoadingPage() {
        // With no search docs or no shop URL, nothing is loaded.
        val docs = viewModel.searchDocs ?: return
        val shopUrl = docs.shopUrl ?: return
        // Stored before loading, because productPageUrl, openReviews and createSearchIntent read
        // the shop URL from the view model.
        viewModel.shopUrl = shopUrl
        binding.swipeRefreshLayout.isRefreshing = false
        viewModel.loadProductDetailData(docs, MallConfigManager.INSTANCE.mallConfig.mallId, shopUrl)
        // The view action starts only when the docs have an item name, and the item URL falls back
        // to the shop URL.
        docs.itemName?.let { StartProductViewAction(it, docs.itemUrl ?: shopUrl) }
    }

    private fun observeViewModel() {
        val owner = viewLifecycleOwner
        viewModel.showProgressBar.observe(owner, Observer(IgnoreBooleanChange))
        viewModel.serverError.observe(owner, Observer { error ->
            val host = activity ?: return@Observer
            // A null error shows nothing; otherwise the dialog's action finishes the host
            // activity.
            if (error != null) {
                GMErrorUtils.showMessageWithCallback(host, error.getErrorMessage(host),
                    FinishActivityOnServerError(host))
            }
        })
        viewModel.itemIsUnavailable.observe(owner, Observer { unavailable ->
            val host = activity ?: return@Observer
            // Only true shows the message; false and null are ignored.
            if (unavailable == true) {
                GMErrorUtils.showMessageWithCallback(host, getString(R.string.product_not_available),
                    FinishActivityOnItemUnavailable(host))
            }
        })
        // Only an explicit false hides the content; null and true both show it.
        viewModel.displayContent.observe(owner, Observer { shown ->
            binding.nestedScrollView.visibility = if (shown == false) View.GONE else View.VISIBLE
        })
        // A null item is skipped; every non-null item rebuilds the whole page through displayUI.
        viewModel.itemResult.observe(owner, Observer { item -> item?.let { displayUI(it) } })
        viewModel.reviewList.observe(owner, Observer { reviews ->
            val content = binding.productDetailContent
            // The average arrives as a string, so "4.35" becomes 4.35f; a missing or unparseable
            // value shows zero stars.
            content.itemRating.rating = reviews?.score_average?.toFloatOrNull() ?: 0f
            content.itemRatingCount.setCount(reviews?.review_count ?: "0")
        })
        viewModel.variantsViewData.observe(owner, Observer { rows ->
            variantsAdapter.data = rows.toMutableList()
            binding.productDetailContent.quantity.setVariant(viewModel.selectedVariant)
        })
        // Re-enables the buttons first. Guest carts get their cookie saved and restored into the
        // app's cookie manager before the session cookies are applied, then the cart badge
        // refreshes.
        viewModel.addToCartSuccess.observe(owner, Observer { result ->
            viewModel.enableBtn.postValue(true)
            // Null when the first value is not an RGMWebCartSession, so updateCookies is skipped.
            val cartSession = result.first as? RGMWebCartSession
            if (!AuthUtil.isLoggedIn()) {
                GuestCookieManager.saveXbCookie(cartSession)
                GuestCookieManager.restoreXbCookie(App.get().cookieManager, GuestCookieManager.xbCookie)
            }
            cartSession?.updateCookies(App.get().cookieManager)
            CartBadgeManager.refreshCartBadge()
            // Buy-now opens the cart only when the host is a BaseSplitActionBarActivity;
            // add-to-cart shows a toast instead.
            if (result.second == PurchaseActionType.BUY_NOW) {
                (activity as? BaseSplitActionBarActivity)?.openCart(null)
            } else {
                Toast.makeText(context, R.string.common_added_to_cart, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.addToCartError.observe(owner, Observer { error ->
            viewModel.enableBtn.postValue(true)
            val host = activity ?: return@Observer
            // Out-of-stock errors get the sold-out message; other errors show the error's own
            // dialog, and a null error shows nothing.
            if (error?.hasNoInventory() == true) {
                GMErrorUtils.showMessage(host, getString(R.string.sold_out_message))
            } else {
                error?.buildErrorAlertDialog(host)?.show()
            }
        })
    }

    private fun displayUI(item: ShopItem) {
        val content = binding.productDetailContent
        // Null for items that are not RGMShopItem, which skips points, condition tags, active
        // campaigns and options.
        val shopItem = item as? RGMShopItem
        content.productTitle.text = item.name
        content.brand.text = item.brand
        // The brand line is hidden when the brand is null or empty.
        content.brand.visibility = if (item.brand.isNullOrEmpty()) View.GONE else View.VISIBLE
        content.shopName.text = viewModel.shopName
        content.productDescription.loadDataWithBaseURL(null, item.description ?: "", "text/html", "UTF-8", null)
        content.salesDescription.loadDataWithBaseURL(null, item.subDescription ?: "", "text/html", "UTF-8", null)
        // PriceViewHelper writes the price LiveData in the view model; if it throws
        // NullPointerException, only mainPrice is reset to null.
        try {
            PriceViewHelper.updatePrices(resources, viewModel, item)
        } catch (e: NullPointerException) {
            viewModel.mainPrice.postValue(null)
        }
        shopItem?.let {
            PointsViewHelper(viewModel, item, MallConfigManager.INSTANCE.mallConfig)
                .updatePoints(it.getPriceInCurrency("JPY"))
            it.itemExtension?.tags?.let { tags -> viewModel.updateProductCondition(tags) }
        }
        viewModel.buCampaigns.observe(viewLifecycleOwner, Observer(ApplyCampaignsToAdapter(campaignAdapter)))
        // Items that are not RGMShopItem pass an empty campaign list.
        viewModel.updateBuCampaigns(shopItem?.activeCampaigns ?: emptyList(), viewModel.searchDocs?.itemName)
        initImages(item)
        // An empty saved quantity, as restore sets when none was saved, starts the view at "1".
        content.quantity.bindItem(item, viewModel.selectedQuantity.ifEmpty { "1" })
        binding.stickyCartLayout.setItemAvailability(item)
        initVariantView(item)
        initVariantOptionsView(shopItem?.itemExtension?.options ?: arrayListOf())
        // Runs on every item delivery, including the one replayed after the view is recreated.
        viewModel.addToBrowsingHistory()
    }

    private fun initImages(item: ShopItem) {
        val content = binding.productDetailContent
        // Originals with null or empty locations are dropped; these unresized URLs go to the
        // full-screen viewer.
        val allImages = ArrayList(item.images?.mapNotNull { it.location }?.filter { it.isNotEmpty() } ?: emptyList())
        // Screen width is used for both sides, so thumbnails are square, for example 1080 by 1080
        // pixels on a 1080-pixel-wide screen.
        val size = resources.displayMetrics.widthPixels
        val urls = ArrayList(allImages.map { ThumbnailUrlBuilder.buildThumbnailUrl(it, size, size) })
        val adapter = SlideBannerLoopPagerAdapter(content.pager, object : OnSlidingItemClick {
            // Frame clicks do nothing on this pager.
            override fun onSlidingFrameClick(frame: GMFrame) {
            }

            override fun onSlidingItemClick(imageUrl: String) {
                val intent = Intent(context, GestureImageActivity::class.java)
                // The tapped thumbnail is found by its index in urls, which lines up with
                // allImages because both lists come from the same mapping.
                intent.putExtra(GestureImageActivity.KEY_CURRENT_POSITION, urls.indexOf(imageUrl))
                intent.putStringArrayListExtra(GestureImageActivity.KEY_ALL_IMAGE_URLS, allImages)
                startActivity(intent)
            }
        })
        content.pager.setAdapter(adapter, content.indicatorContainer)
        adapter.setUrls(urls)
        // One image or none disables swiping and hides the indicator.
        content.pager.setPagingEnable(urls.size > 1)
        content.indicatorContainer.visibility = if (urls.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * One header, the value cells (three to a row) and a divider for each variant axis.
     */
    private fun initVariantView(item: ShopItem) {
        val variants = item.variants?.toList() ?: emptyList()
        val labels = item.variantLabels ?: emptyArray()
        // Clears earlier choices before the grid for this item is rebuilt.
        viewModel.clearSelections()
        viewModel.allVariants = variants
        viewModel.variantAxisSize = labels.size
        val rows = ArrayList<VariantViewData>()
        val singleValues = ArrayList<VariantViewData>()
        labels.forEachIndexed { index, label ->
            val axis = VariantLabelAxis.values().getOrNull(index) ?: return@forEachIndexed
            // Row types are 0 for an axis header, 1 for a value cell and 2 for the divider after
            // the axis.
            rows.add(VariantViewData(type = 0, variantLabelAxis = axis, variantLabel = label))
            // Values are collected in first-seen order, without duplicates, from each variant's
            // value at this axis index. For example, variants S/Red, M/Red and S/Blue give S, M
            // for axis 0 and Red, Blue for axis 1.
            val values = variants.mapNotNull { it.variantValues.getOrNull(index)?.variantValue }.distinct()
            val cells = values.mapIndexed { i, value ->
                VariantViewData(type = 1, variantLabelAxis = axis, variantLabel = label, variantValue = value, column = i % 3)
            }
            // Sets each cell's status before the cells are shown, and the single-value check below
            // reads it.
            cells.forEach { viewModel.updateVariantStatus(variants, it) }
            rows.addAll(cells)
            rows.add(VariantViewData(type = 2, variantLabelAxis = axis))
            if (cells.size == 1 && cells[0].status != ProductVariantsAdapter.Status.UNAVAILABLE) {
                singleValues.add(cells[0])
            }
        }
        // Kept in the view model so reapplySelections can find cells by axis and value.
        viewModel.variantViewDataList = rows
        val list = binding.productDetailContent.variantView
        val layoutManager = GridLayoutManager(context, 3)
        // Headers and dividers take the full row width through the span lookup.
        layoutManager.spanSizeLookup = VariantSpanSizeLookup(variantsAdapter)
        list.layoutManager = layoutManager
        // The list survives repeated displayUI calls, so the decoration is added only once instead
        // of stacking.
        if (list.itemDecorationCount == 0) {
            list.addItemDecoration(VariantItemDecoration(variantsAdapter))
        }
        list.adapter = variantsAdapter
        variantsAdapter.setItemClickListener(object : ProductVariantsAdapter.Callback {
            override fun onItemClick(viewData: VariantViewData) {
                // Taps on unavailable cells are ignored.
                if (viewData.status != ProductVariantsAdapter.Status.UNAVAILABLE) {
                    viewModel.onVariantSelected(viewData)
                }
            }
        })
        variantsAdapter.data = rows
        // An item with no variant labels hides the grid.
        list.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
        // An axis with only one value in stock starts selected.
        singleValues.forEach { list.post(SelectFirstVariant(listOf(it), this, item)) }
    }

    private fun initVariantOptionsView(options: List<RGMItemOptions>) {
        // Options are ordered by input type before being stored and shown.
        val sorted = options.sortedWith(OptionInputTypeComparator<RGMItemOptions>())
        viewModel.itemOptions = sorted
        // Defaults are applied after itemOptions is set.
        viewModel.applyDefaultVariantOptions()
        val adapter = ProductVariantOptionsAdapter(sorted)
        adapter.setSingleOptionClickListener(object : ProductVariantOptionsAdapter.OnSingleOptionClickListener {
            override fun onOptionClick(view: View, options: RGMItemOptions) = chooseOption(options)
        })
        adapter.setMultipleOptionsClickListener(object : ProductVariantOptionsAdapter.OnMultipleOptionsClickListener {
            // Toggling refreshes only the changed row.
            override fun onOptionSelected(position: Int, option: RGMItemOption, adapter: ProductVariantsAdapter) {
                viewModel.toggleSubOption(position, option)
                optionsAdapter?.notifyItemChanged(position)
            }
        })
        adapter.setFreeTextClickListener(object : ProductVariantOptionsAdapter.OnSingleOptionClickListener {
            override fun onOptionClick(view: View, options: RGMItemOptions) {
                val intent = Intent(context, FreeTextActivity::class.java)
                intent.putExtra("option", options.option)
                // Started from the activity, so the result reaches the activity rather than this
                // fragment; handleActivityResult takes it from there.
                requireActivity().startActivityForResult(intent, REQUEST_FREE_TEXT)
            }
        })
        optionsAdapter = adapter
        val list = binding.productDetailContent.variantOptions
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // The options list is hidden when the item has no options.
        list.visibility = if (sorted.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun chooseOption(options: RGMItemOptions) {
        val values = options.optionValues
        val names = values.map { it.name.value }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle(options.option.name.value)
            .setItems(names) { _, which ->
                viewModel.selectOptionPair(options, values[which])
                // The tapped index picks from the same value list that built the dialog's labels;
                // every row is then redrawn.
                optionsAdapter?.notifyDataSetChanged()
            }
            .show()
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful free-text result is handled; a missing "option" extra is ignored.
        if (requestCode == REQUEST_FREE_TEXT && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<RGMItemOption>("option")?.let {
                viewModel.updateInputString(it)
                optionsAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onButtonClick(view: View) {
        // Taps before the item has loaded do nothing.
        val item = viewModel.itemResult.value ?: return
        // Any button other than buy-now counts as add to cart.
        viewModel.requestType =
            if (view.id == R.id.button_buy_now) PurchaseActionType.BUY_NOW else PurchaseActionType.ADD_TO_CART
        // Items without variants count as none, a chosen variant as select, and anything else as
        // deselect.
        val selection = when {
            item.variants.isNullOrEmpty() -> RATService.TrackButtonTap.VARIANT_NONE
            viewModel.selectedVariant != null -> RATService.TrackButtonTap.VARIANT_SELECT
            else -> RATService.TrackButtonTap.VARIANT_DESELECT
        }
        // The tap is tracked before validation, so taps that fail the checks below are tracked
        // too.
        if (viewModel.requestType == PurchaseActionType.BUY_NOW) {
            RATService.trackBuyNowButtonTap(selection)
        } else {
            RATService.trackAddToCartButtonTap(selection)
        }
        val message = missingSelectionMessage(item)
        if (message.isNotEmpty()) {
            GMErrorUtils.showMessage(requireContext(), message)
            return
        }
        // The quantity is read from the view at tap time and stored before the add request.
        viewModel.selectedQuantity = binding.productDetailContent.quantity.selectedQuantity
        viewModel.addThisItemToCart()
    }

    /**
     * Empty when the item can go into the cart: every variant axis chosen, in stock (or short selling
     * allowed) and every required option set.
     */
    fun missingSelectionMessage(item: ShopItem): String {
        val variants = item.variants
        // Only items with more than one variant need a choice; for example, a chosen variant with
        // quantity 0, not unlimited and short selling off gives the sold-out message.
        if (variants != null && variants.size > 1) {
            val variant = viewModel.selectedVariant ?: return getString(R.string.error_select_variant)
            if (variant.quantity.value <= 0 && !variant.quantity.unlimited && !viewModel.allowShortSelling) {
                return getString(R.string.sold_out_message)
            }
        }
        // The option check runs only after the variant check has passed.
        return viewModel.getRequiredButNotSetOptionString(resources)
    }

    private fun openReviews() {
        // Nothing opens before the item has loaded.
        val item = viewModel.itemResult.value ?: return
        val intent = Intent(context, ReviewListActivity::class.java)
        intent.putExtra("review_type", ReviewListRequest.ReviewType.ITEM)
        intent.putExtra("shop_id", item.shopId)
        intent.putExtra("merchant_id", item.merchantId)
        intent.putExtra("item_id", item.itemId)
        intent.putExtra("shop_url", viewModel.shopUrl)
        startActivity(intent)
    }

    fun createSearchIntent(): Intent {
        // Copies the user session's search settings and limits them to the current shop, for
        // search in IN_SHOP mode.
        val searchSettings = SearchSettings(App.get().userSession.createSearchSettings())
        searchSettings.shopUrl = viewModel.shopUrl
        return SearchIntent.Builder()
            .withSearchSettings(searchSettings)
            .createIntentFor(requireActivity(), SearchMode.IN_SHOP, SearchSuggestActivity::class.java)
    }

    /**
     * Selects again, in the restored view model, the variant cells that were chosen before.
     */
    private fun reapplySelections() {
        // Copied first because the map is cleared on the next line, and matching reads from the
        // copy.
        val chosen = HashMap(viewModel.selectedVariantValue)
        viewModel.selectedVariantValue.clear()
        // Picks value cells whose saved value for their axis key equals the cell value; for
        // example, a saved "M" on an axis selects that axis's cell with value "M".
        viewModel.variantViewDataList.filter { it.type == 1 && chosen[it.variantLabelAxis?.value] == it.variantValue }
            .forEach { viewModel.onVariantSelected(it) }
        // The options adapter gets the current itemOptions, or an empty list when there are none.
        optionsAdapter?.updateOptions(viewModel.itemOptions ?: emptyList())
    }

    companion object {
        /**
         * Request code used both when starting FreeTextActivity and when checking its result.
         */
        private const val REQUEST_FREE_TEXT = 301

        /**
         * Gives RestoreViewStateObserver a way to call the private reapplySelections.
         */
        @JvmStatic
        fun applyRestoredState(fragment: ProductDetailsFragment) = fragment.reapplySelections()
    }
}

/**
 * Used in onCreate to build the activity-scoped ProductDetailsViewModel with an
 * RGMProductDetailsService.
 */
class ProductDetailsViewModelFactory : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast to T is unchecked, so this suits only
     * ProductDetailsViewModel requests.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductDetailsViewModel(RGMProductDetailsService()) as T

}

/**
 * Given the saved bundle in onViewStateRestored; every displayContent change runs the same restore
 * from that bundle.
 */
class RestoreViewStateObserver<T>(private val bundle: Bundle,
                            private val fragment: ProductDetailsFragment) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) = restoreViewState(t)

    fun restoreViewState(value: Boolean?) {
        // This is always overwritten, so a bundle without search_result leaves searchDocs null.
        fragment.viewModel.searchDocs = bundle.getParcelable<SearchDocs>("search_result")
        val selectedOptions = bundle.getParcelableArrayList<Parcelable>("selected_options")
        // If the options are missing, the current selection is kept.
        if (selectedOptions != null) {
            fragment.viewModel.selectedOptions = selectedOptions
        }
        val viewModel = fragment.viewModel
        // A missing quantity becomes an empty string.
        viewModel.selectedQuantity = bundle.getString("selected_quantity") ?: ""
        // only the variant axis keys carry selected variant values
        for (key in bundle.keySet()) {
            if (VariantLabelAxis.AxisX.value != key && VariantLabelAxis.AxisY.value != key) {
                continue
            }
            // Each value is stored in its toString form.
            fragment.viewModel.selectedVariantValue.put(key, bundle.getSerializable(key).toString())
        }
        // This runs last so the fragment sees every restored field.
        ProductDetailsFragment.applyRestoredState(fragment)
    }
}

/**
 * Builds a view action from the product name and page URL and returns the Task that end gives back.
 */
object EndProductViewAction : Function2<String, String, Task<Void>> by { productName, productPageUrl -> FirebaseUserActions.getInstance().end(Actions.newView(productName, productPageUrl)) }

/**
 * Builds a view action from the product name and page URL and returns the Task that start gives back.
 */
object StartProductViewAction : Function2<String, String, Task<Void>> by { productName, productPageUrl -> FirebaseUserActions.getInstance().start(Actions.newView(productName, productPageUrl)) }

/**
 * Ignores every value, including null.
 */
object IgnoreBooleanChange : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        // nothing to do on change
    }
}

/**
 * Passed to showMessageWithCallback for server errors in observeViewModel.
 */
class FinishActivityOnServerError(private val activity: FragmentActivity): GMErrorUtils.CallBack {
    /**
     * Closes the whole host activity, not only this fragment.
     */
    override fun onAction() { activity.finish() }
}

/**
 * Passed to showMessageWithCallback when the item is reported unavailable.
 */
class FinishActivityOnItemUnavailable(private val activity: FragmentActivity): GMErrorUtils.CallBack {

    /**
     * Closes the whole host activity, not only this fragment.
     */
    override fun onAction() { activity.finish() }
}

/**
 * Calls applyCampaigns, so the adapter can be passed wherever a campaign-list callback is
 * expected.
 */
class ApplyCampaignsToAdapter(private val adapter: JapanSpecificCampaignAdapter) : (List<GMBridgeCampaign>?) -> Unit {
    /**
     * Lets an instance be wrapped in Observer(...) as displayUI does for buCampaigns.
     */
    override fun invoke(campaigns: List<GMBridgeCampaign>?) = applyCampaigns(campaigns)

    fun applyCampaigns(campaigns: List<GMBridgeCampaign>?) {
        // A null list leaves the adapter's data unchanged. An empty list is still passed on.
        campaigns?.let { adapter.setData(it) }
    }
}

/**
 * Installed on the three-column variant grid in initVariantView.
 */
class VariantSpanSizeLookup(private val adapter: ProductVariantsAdapter): GridLayoutManager.SpanSizeLookup() {

    override
    /**
     * Items of view type 1 take one span and all other types take three, so with three columns
     * they fill a whole row.
     */
    fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) != 1) {
        // For example, a header at position 0 takes the first row, and cells S, M and L fill the
        // next one.
        3
    } else {
        1
    }
}

/**
 * Posted by initVariantView with a list holding a single cell.
 */
class SelectFirstVariant(private val list: List<VariantViewData>,
                            private val fragment: ProductDetailsFragment,
                            private val item: ShopItem) : Runnable {

    /**
     * Selects the first variant in the list.
     */
    override fun run() {
        // The list must not be empty, or this throws IndexOutOfBoundsException.
        val variant = list[0]
        // Goes through the same view-model call as a tap on an available cell.
        fragment.viewModel.onVariantSelected(variant)
    }
}

/**
 * Used to sort options in initVariantOptionsView; the sort is stable, so options with equal input
 * types keep their order, and compareValues puts null input types first.
 */
class OptionInputTypeComparator<T> : Comparator<T> {
    /**
     * Every element must be RGMItemOptions, or the cast throws. Options are ordered by their
     * option's inputType.
     */
    override fun compare(a: T, b: T): Int =
            compareValues((a as RGMItemOptions).option.inputType, (b as RGMItemOptions).option.inputType)
}
