/*
 * Holds the state of a product detail screen and publishes it through LiveData.
 * loadProductDetailData fetches shop and item data in one background request and posts the shop,
 * the item or an error; a shown item then triggers a separate review request. Item options in
 * itemOptions are marked selected in place by the option methods, checked by
 * getRequiredButNotSetOptionString and turned into a cart item by addThisItemToCart, which may
 * fetch an anonymous token before makeCartRequest runs. Variant selection keeps a map from axis
 * name to chosen value, recomputes the SELECTABLE, UNAVAILABLE or SELECTED status of every variant
 * row against allVariants, and sets selectedVariant once every axis has a choice. The detail load
 * and the cart request share the performRequest job field, so starting one cancels the other.
 */
package com.valvilio.shopping.productdetail

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Parcelable
import android.text.Spanned
import android.util.Log
import android.view.View

import androidx.annotation.VisibleForTesting
import androidx.core.util.Pair
import androidx.lifecycle.MutableLiveData

import com.valvilio.shopping.App
import com.valvilio.shopping.browsinghistory.BrowsingHistoryServiceImpl
import com.valvilio.shopping.campaigns.IbsCampaignResultCache
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.async.AsyncToken
import com.valvilio.shopping.common.async.BaseAsyncRequest
import com.valvilio.shopping.common.extension.CollectionExt
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.productlisting.ResultData
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.feature.FeatureFactory
import com.valvilio.shopping.guest.AnonymousTokenService
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher
import com.valvilio.shopping.memberservice.GMTokenManager
import com.valvilio.shopping.productdetail.FullScreenPackageForwardingIntroScreen.PurchaseActionType
import com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter
import com.valvilio.shopping.productdetail.variants.VariantViewData
import com.valvilio.shopping.review.ReviewListService
import com.valvilio.shopping.search.RGMSearchResultService
import com.valvilio.shopping.shoptab.ShopTabCallback
import com.valvilio.shopping.webview.WebViewActivity

import java.util.Locale

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.io.review.ReviewListRequest
import jp.co.valvilio.api.globalmall.model.CartItem
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant
import jp.co.valvilio.api.globalmall.model.GMShopFindResult
import jp.co.valvilio.api.globalmall.model.GMStatus
import jp.co.valvilio.api.globalmall.model.ShopItem
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorProductInfoModel
import jp.co.valvilio.api.globalmall.model.review.ReviewList
import jp.co.valvilio.api.globalmall.model.rgm.ItemOptionInputType
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOptions
import jp.co.valvilio.api.globalmall.model.rgm.RGMShopItem
import jp.co.valvilio.api.globalmall.model.rgm.RGMWebCartSession
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.api.globalmall.utils.LangUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [ViewModel] for Product Details Page.
 * @param productDetailsService service that loads the product details
 */
@Suppress("LargeClass", "TooManyFunctions")
open class ProductDetailsViewModel(private val productDetailsService: RGMProductDetailsService) : BaseViewModel() {

    companion object {
        private val className = ProductDetailsViewModel::class.java.name
        /**
         * Exposed as a getter over the stored class name, so log lines from this class and from
         * callers using this tag share one label.
         */
        val TAG: String get() = className
    }

    /**
     * Read by the shop tab callback and by the share text; while it is null, the shop-top and
     * shop-info tab actions do nothing.
     */
    var shopUrl: String? = null

    /**
     * Used as a fallback source: it receives the shop name when its own is empty, supplies the
     * merchant id when the item has none, and is passed whole into the cart item.
     */
    var searchDocs: SearchDocs? = null

    private val reviewListService = ReviewListService()

    /**
     * Runs in the background; on success the review list is posted to reviewList, and on failure
     * only a log line is written, so observers keep whatever list they had.
     */
    private fun performReviewListRequest(mallId: String, shopId: String, itemId: String) {
        BaseAsyncRequest().performRequest<ResultData<ReviewList?>>({
            // The literal arguments 1 and 0 are passed as they stand after the item id.
            reviewListService.fetchReviews(
                ReviewListRequest.ReviewType.ITEM,
                mallId, shopId, itemId, 1, 0
            )
        }, { result ->
            reviewList.postValue(result.data)
        }, {
            Log.i(TAG, "onErrorResponse: failed to get Review List")
        })
    }

    /**
     * LiveData for updating the list price of an item.
     */
    val listPrice = MutableLiveData<String>()

    val mainPrice = MutableLiveData<Spanned>()

    /**
     * LiveData for updating the second price of an item.
     */
    val secondPrice = MutableLiveData<String>()

    /**
     * LiveData for updating the points of an item.
     */
    val point = MutableLiveData<String>()

    /**
     * MutableLiveData for updating the points rate an item.
     */
    val pointRate = MutableLiveData<Int>()

    /**
     * LiveData for displaying content.
     */
    val displayContent = MutableLiveData<Boolean>()

    /**
     * LiveData for getting query search result.
     */
    val shopFindResult = MutableLiveData<GMShopFindResult>()

    /**
     * LiveData for getting shop item result.
     */
    val itemResult = MutableLiveData<ShopItem>()

    /**
     * LiveData for handling errors.
     */
    val serverError = MutableLiveData<GMServerError>()

    /**
     * LiveData for updating point campaign date.
     */
    val pointCampaignDate = MutableLiveData<String>()

    /**
     * LiveData for updating Buying unit campaigns.
     */
    val buCampaigns = MutableLiveData<List<GMBridgeCampaign>>()

    /**
     * LiveData for updating condition of a used item.
     */
    val productCondition = MutableLiveData<String>()

    /**
     * LiveData telling that the item can't be shown.
     */
    @SuppressLint("NullSafeMutableLiveData")
    var itemIsUnavailable = MutableLiveData<Boolean>()

    /**
     * Filled only by performReviewListRequest, which runs after an item has been accepted for
     * display.
     */
    val reviewList = MutableLiveData<ReviewList>()

    /**
     * Carries the cart session together with the action type that started the request, so the
     * observer can tell which purchase action succeeded.
     */
    val addToCartSuccess = MutableLiveData<Pair<Any, PurchaseActionType>>()
    val addToCartError = MutableLiveData<GMServerError>()
    /**
     * Read by addThisItemToCart when it calls makeCartRequest; set it before that call to change
     * which action type is reported back.
     */
    var requestType = PurchaseActionType.ADD_TO_CART

    /**
     * Rebuilt on every addThisItemToCart call from the current item, variant, options and
     * quantity, and read again inside the anonymous-token callback.
     */
    var cartItem: CartItem? = null

    /**
     * makeCartRequest sends nothing while this holds a value.
     */
    private var asyncToken: AsyncToken? = null

    /**
     * A mutable data source that has a boolean which determines
     * if add to cart/add to wish list buttons are enabled or disabled.
     */
    val enableBtn = MutableLiveData<Boolean>()

    /**
     * AsyncRequest for Product Details.
     */
    @VisibleForTesting
    var performRequest: Job? = null

    /**
     * Shop id of a shop.
     */
    var shopId: String? = ""

    /**
     *  Shop name.
     */
    var shopName: String? = ""
    /**
     * First taken from the shop find result and then replaced by the item's merchant id when an
     * item is shown.
     */
    var merchantId: String? = ""

    var status: GMStatus? = null

    /**
     * [GMBridgeShopItemVariant] selected variant
     */
    var selectedVariant: GMBridgeShopItemVariant? = null

    /**
     * String value as selected item quantity
     */
    var selectedQuantity: String = ""

    /**
     * Map String( serverAttributeName ) to String ( serverAttributeValue) . Eg : Sample
     * { color : black, size: 24cm }
     */
    @VisibleForTesting
    val selectedVariantValue: MutableMap<String, String> = mutableMapOf()

    /**
     * LiveData carrying the variant view data to display.
     */
    @VisibleForTesting
    val variantsViewData: MutableLiveData<List<VariantViewData>> = MutableLiveData()

    /**
     * When true, variant rows with no stock stay SELECTABLE instead of becoming UNAVAILABLE.
     */
    var allowShortSelling = false

    /**
     * List of [VariantViewData]
     */
    @VisibleForTesting
    var variantViewDataList = ArrayList<VariantViewData>()

    /**
     * This list contains all variant combinations of all axis.
     */
    @VisibleForTesting
    var allVariants: List<GMBridgeShopItemVariant> = mutableListOf()

    /**
     * Number of axis.
     */
    @VisibleForTesting
    var variantAxisSize: Int = 0

    /**
     * Options of the item.
     */
    @JvmField
    var itemOptions: List<RGMItemOptions>? = ArrayList()

    /**
     * The item's options with their choices, as saved in and restored from the fragment's state.
     */
    var selectedOptions: ArrayList<Parcelable>
        get() = ArrayList(itemOptions ?: emptyList())
        set(value) { itemOptions = value.filterIsInstance<RGMItemOptions>() }

    init {
        // Buttons start enabled; makeCartRequest turns them off when a cart call starts.
        enableBtn.postValue(true)
        observeLoading(shopFindResult)
        observeLoading(itemResult)
        observeLoading(serverError)
    }

    /**
     * Cancels any job already held in performRequest before starting a new one; because cart
     * requests use the same field, loading details also cancels a pending cart call.
     */
    fun loadProductDetailData(RGMSearchDocs: SearchDocs, mallId: String, shopUrl: String) {
        performRequest?.cancel()
        performRequest = BaseAsyncRequest().performRequest<GMAggregatorProductInfoModel>({
            // Posted from inside the background block, so the progress indicator appears only once
            // the request actually starts.
            showProgressBar.postValue(true)
            productDetailsService.fetchProductDetails(mallId, RGMSearchDocs, shopUrl)
        }, { productInfo ->
            productInfo?.let { model ->
                val findResult = model.gmShopFindResult
                // With a find result the shop and merchant ids and the shop name are stored;
                // without one, shopName falls back to the shop URL passed in.
                if (findResult != null) {
                    merchantId = findResult.merchant?.merchantId
                    shopId = findResult.shop.shopId
                    shopName = findResult.shop.name
                    if (searchDocs?.shopName.isNullOrEmpty()) {
                        searchDocs?.shopName = findResult.shop.name
                    }
                    // A null status counts as valid; only a status other than LIVE or STAGING
                    // hides the content.
                    if (isShopStatusValid(findResult.shop?.status?.statusName)) {
                        // A valid shop still hides the content when either the merchant id or the
                        // shop id is missing or empty.
                        if (merchantId.isNullOrEmpty() || shopId.isNullOrEmpty()) {
                            displayContent.postValue(false)
                        } else {
                            shopFindResult.postValue(findResult)
                            // Content is shown only while the job is still active, so a request
                            // cancelled by a newer one does not switch the content on.
                            if (performRequest?.isActive == true) {
                                displayContent.postValue(true)
                            }
                        }
                    }
                } else {
                    shopName = shopUrl
                }

                // This check runs whatever the shop checks decided. When the error map has
                // entries, only its first value is posted and the item is not shown.
                val errors = model.errors
                if (errors != null && errors.isNotEmpty()) {
                    serverError.postValue(GMServerError.fromVolleyError(model.errors.values.first()))
                } else {
                    val shopItem = model.shopItem
                    // The item is shown only when it exists, isPurchasableItem returns false and
                    // isItemFlagged returns false; every other case, including a missing item,
                    // posts itemIsUnavailable.
                    if (shopItem != null && !isPurchasableItem(shopItem) && !isItemFlagged(shopItem)) {
                        if (!shopItem.shopId.isNullOrEmpty() && !shopItem.itemId.isNullOrEmpty()) {
                            // Tracked as "shopId/itemId", for example "shop1/item9", and only when
                            // both parts are non-empty.
                            RATService.trackProductId("${shopItem.shopId}/${shopItem.itemId}")
                        }

                        // Fills a missing merchant id from searchDocs before posting, so observers
                        // and the review request see the same id that merchantId now holds.
                        if (shopItem.merchantId.isNullOrEmpty()) {
                            shopItem.merchantId = searchDocs?.merchantId
                        }
                        merchantId = shopItem.merchantId

                        itemResult.postValue(shopItem)

                        // request the reviews only when both shop id and merchant id are present
                        CollectionExt.ifBothNotNull(shopItem.shopId, shopItem.merchantId) { shopId: String, merchantId: String ->
                            performReviewListRequest(merchantId, shopId, model.shopItem.itemId)
                        }
                    } else {
                        itemIsUnavailable.postValue(true)
                    }
                }
            }
        }, { error ->
            serverError.postValue(error)
        })
    }

    /**
     * Returns the item extension's hidden flag; a non-RGMShopItem or a missing extension yields
     * true, which the loader treats as not showable.
     */
    private fun isPurchasableItem(item: ShopItem?): Boolean {
        return (item as? RGMShopItem)?.itemExtension?.isHidden ?: true
    }

    /**
     * Returns the extension's depot flag, and false when the item is not an RGMShopItem or has no
     * extension.
     */
    private fun isItemFlagged(item: ShopItem?): Boolean {
        return (item as? RGMShopItem)?.itemExtension?.depotFlag ?: false
    }

    /**
     * Besides returning the verdict, it hides the content as a side effect when the status is
     * invalid.
     */
    private fun isShopStatusValid(status: GMStatus.ShopStatus?): Boolean {
        if (status != null && status != GMStatus.ShopStatus.LIVE && status != GMStatus.ShopStatus.STAGING) {
            displayContent.postValue(false)
            return false
        }
        return true
    }

    /**
     * Uses the item last delivered to itemResult, so it does nothing until a posted item has
     * reached the LiveData.
     */
    fun addToBrowsingHistory() {
        val item = itemResult.value
        if (item != null) {
            val browsingHistoryService = BrowsingHistoryServiceImpl(RGMSearchResultService())
            browsingHistoryService.addBrowsingHistory(item)
        }
    }

    /**
     * Opens the configured list-price page in WebViewActivity under the "URL" extra; a missing or
     * empty URL opens nothing.
     */
    fun openListPriceDescription(view: View) {
        val listPriceInfoUrl = MallConfigManager.INSTANCE.mallConfig.localizedListPriceDescUrl?.value
        if (!listPriceInfoUrl.isNullOrEmpty()) {
            val intent = Intent(view.context, WebViewActivity::class.java)
            intent.putExtra("URL", listPriceInfoUrl)
            view.context.startActivity(intent)
        }
    }

    /**
     * Same pattern as openListPriceDescription, using the used-item description URL.
     */
    fun openUsedItemDescription(view: View) {
        val usedItemInfoUrl = MallConfigManager.INSTANCE.mallConfig.localizedUsedItemDescUrl?.value
        if (!usedItemInfoUrl.isNullOrEmpty()) {
            val intent = Intent(view.context, WebViewActivity::class.java)
            intent.putExtra("URL", usedItemInfoUrl)
            view.context.startActivity(intent)
        }
    }

    /**
     * Runs on GlobalScope, so the filtering outlives this view model. A campaign is kept when its
     * id equals a cached campaign tag or equals "id/tag" with the tag lowercased; for id "c1" and
     * tag "Sale" the cache must hold "c1" or "c1/sale".
     */
    fun updateBuCampaigns(activeCampaigns: List<GMBridgeCampaign>, tag: String?) {
        GlobalScope.launch {
            val cleanedTag = tag?.lowercase(Locale.getDefault())
            val limiterYearCampaigns: List<String> =
                IbsCampaignResultCache.getAllIbsCampaigns().map { it.campaignTag }

            val filteredCampaigns = activeCampaigns.filter {
                limiterYearCampaigns.contains(it.campaignId) ||
                    limiterYearCampaigns.contains("${it.campaignId}/$cleanedTag")
            }
            buCampaigns.postValue(filteredCampaigns)
        }
    }

    /**
     * An empty list posts nothing. Otherwise the first match in the order like new, very good,
     * good, acceptable, some defects, new, used wins, so [USED, LIKE_NEW] shows the like-new
     * label; a list holding none of these posts null.
     */
    fun updateProductCondition(tags: List<RGMSearchDocs.UsedStatus>) {
        if (tags.isNotEmpty()) {
            productCondition.postValue(
                when {
                    tags.contains(RGMSearchDocs.UsedStatus.LIKE_NEW) -> App.get()
                        .appContext
                        .getString(R.string.status_used_like_new)
                    tags.contains(RGMSearchDocs.UsedStatus.VERY_GOOD) -> App.get()
                        .appContext
                        .getString(R.string.status_used_very_good)
                    tags.contains(RGMSearchDocs.UsedStatus.GOOD) -> App.get()
                        .appContext
                        .getString(R.string.status_used_good)
                    tags.contains(RGMSearchDocs.UsedStatus.ACCEPTABLE) -> App.get()
                        .appContext
                        .getString(R.string.status_used_acceptable)
                    tags.contains(RGMSearchDocs.UsedStatus.SOME_DEFECTS) -> App.get()
                        .appContext
                        .getString(R.string.status_used_some_defects)
                    tags.contains(RGMSearchDocs.UsedStatus.NEW) -> App.get()
                        .appContext
                        .getString(R.string.status_used_new)
                    tags.contains(RGMSearchDocs.UsedStatus.USED) -> App.get()
                        .appContext
                        .getString(R.string.status_used)
                    else -> null
                }
            )
        }
    }

    /**
     * In the matching outer option, exactly the given value becomes selected and all its siblings
     * are deselected; the outer option is marked selected when a value matches but is never
     * cleared here.
     */
    fun selectOptionPair(
        selectedOuterLayerOption: RGMItemOptions,
        selectedInnerLayerOption: RGMItemOption
    ) {
        itemOptions?.forEach { option ->
            if (option.option == selectedOuterLayerOption.option) {
                for (value in option.optionValues) {
                    value.setSelectByUser(value == selectedInnerLayerOption)
                    if (value.isSelectByUser) {
                        option.option.setSelectByUser(true)
                    }
                }
            }
        }
    }

    /**
     * Only single and multiple selection options are touched. An optional one is marked selected
     * with its first value chosen, while a required one is left unselected with no value chosen;
     * for values [A, B], optional gives A selected, required gives neither.
     */
    fun setDefaultSelectedVariantOption(optionsList: List<RGMItemOptions>) {
        for (i in optionsList) {
            if (
                ItemOptionInputType.SINGLE_SELECTION == i.option.inputType ||
                ItemOptionInputType.MULTIPLE_SELECTION == i.option.inputType
            ) {
                i.option.setSelectByUser(!i.option.required)
                for (j in 0 until i.optionValues.size) {
                    i.optionValues[j].setSelectByUser(i.option.isSelectByUser && j == 0)
                }
            }
        }
    }

    /**
     * Copies the typed text onto the outer option whose own option equals the given one; with no
     * match nothing changes.
     */
    fun updateInputString(selectedInnerOption: RGMItemOption) {
        var selectedOuterLayerOption: RGMItemOptions?
        itemOptions?.forEach { option ->
            if (option.option == selectedInnerOption) {
                selectedOuterLayerOption = option
                selectedOuterLayerOption?.option?.inputString = selectedInnerOption.inputString
            }
        }
    }

    /**
     * selectedOptions is an index into itemOptions and must be in range, since List.get throws
     * otherwise; every sub-option equal to the given one has its selection flipped.
     */
    fun toggleSubOption(selectedOptions: Int, selectedSubOption: RGMItemOption) {
        itemOptions?.get(selectedOptions)?.optionValues?.forEach { subOption ->
            if (subOption == selectedSubOption) {
                subOption.setSelectByUser(!subOption.isSelectByUser)
            }
        }
    }

    /**
     * Finds the outer option with the same inner option, then returns its first user-selected
     * value, or null when there is no match or nothing is selected.
     */
    fun findSelectedOption(
        options: RGMItemOptions?
    ): RGMItemOption? {
        return itemOptions?.find { item ->
            item.option == options?.option
        }?.optionValues?.find { item ->
            item.isSelectByUser
        }
    }

    /**
     * Builds the (option, chosen value) pairs passed into the cart item; for free text the
     * option's own inner option stands as the value, carrying its input string.
     */
    private fun getListOfSelectedOptions(): List<Pair<RGMItemOptions, RGMItemOption>> {
        val listOfOptions = mutableListOf<Pair<RGMItemOptions, RGMItemOption>>()
        itemOptions?.forEach { option ->
            when (option.option.inputType) {
                ItemOptionInputType.SINGLE_SELECTION, ItemOptionInputType.MULTIPLE_SELECTION -> {
                    option.optionValues.filter { value -> value.isSelectByUser }.forEach { value ->
                        listOfOptions.add(Pair(option, value))
                    }
                }
                // Free-text options with an empty or null input are left out entirely.
                ItemOptionInputType.FREE_TEXT -> {
                    if (!option.option.inputString.isNullOrEmpty()) {
                        listOfOptions.add(Pair(option, option.option))
                    }
                }
                else -> {
                    //no-op
                }
            }
        }
        return listOfOptions
    }

    /**
     * Returns an empty string when every required option is satisfied, otherwise the message for
     * the first unmet one. Sorting by input type decides which problem is reported first when
     * several exist.
     */
    fun getRequiredButNotSetOptionString(resource: Resources): String {
        itemOptions?.let { anItemOptions ->
            val sortedOptions = anItemOptions.filter { it.option.required }.sortedBy { it.option.inputType }
            sortedOptions.forEach { option ->
                when (option.option.inputType ?: return "") {
                    ItemOptionInputType.SINGLE_SELECTION, ItemOptionInputType.MULTIPLE_SELECTION -> {
                        if (!option.optionValues.any { it.isSelectByUser }) {
                            return resource.getString(R.string.error_select_variant)
                        }
                    }
                    ItemOptionInputType.FREE_TEXT -> {
                        if (option.option.inputString.isNullOrEmpty()) {
                            return resource.getString(
                                R.string.product_free_text_field_error_no_data,
                                option.option.name.value
                            )
                        }
                    }
                    else -> {
                        // Any other input type also ends the check at once with an empty string.
                        return ""
                    }
                }
            }
        }
        return ""
    }

    /**
     * Sends only when the auth token is non-empty, the item is non-null and asyncToken is null;
     * otherwise the call does nothing and the buttons stay as they are.
     */
    fun makeCartRequest(
        item: CartItem?,
        shopId: String,
        requestType: PurchaseActionType
    ) {
        val authToken = GMTokenManager.INSTANCE.getAuthToken()
        if (!authToken.isNullOrEmpty() &&
            item != null &&
            asyncToken == null
        ) {
            // Buttons are disabled before the call starts, and any detail load still held in
            // performRequest is cancelled.
            enableBtn.postValue(false)
            performRequest?.cancel()
            performRequest = BaseAsyncRequest().performRequest<RGMWebCartSession?>({
                val cartService = FeatureFactory.getCartService()
                cartService.addToWebCart(
                    authToken,
                    MallConfigManager.INSTANCE.mallConfig.mallId,
                    item,
                    shopId
                )
            }, { cartSession ->
                addToCartSuccess.postValue(Pair(cartSession, requestType))
            }, { error ->
                addToCartError.postValue(error)
            })
        }
    }

    /**
     * The cart item is rebuilt first so the token callback reads the current selection through the
     * cartItem field. Nothing is sent while the item has no shop id.
     */
    fun addThisItemToCart() {
        val selectedOptionPairs = getListOfSelectedOptions()
        val cartService = FeatureFactory.getCartService()
        cartItem = cartService.createCartItem(
            searchDocs,
            (itemResult.value) as? RGMShopItem,
            selectedVariant,
            selectedOptionPairs,
            selectedQuantity
        )
        val anonymousToken = GMTokenManager.INSTANCE.getAuthToken()
        val shopId = itemResult.value?.shopId
        shopId?.let {
            // With a token already present the request goes out at once; otherwise an anonymous
            // token is requested and the same request is made once it arrives.
            if (anonymousToken != null) {
                makeCartRequest(cartItem, shopId, requestType)
            } else {
                GMTokenManager.INSTANCE.requestAnonymousToken(object : AnonymousTokenService.OnGetAnonymousTokenListener {
                    override fun onAnonymousTokenReceived(token: String) {
                        makeCartRequest(cartItem, shopId, requestType)
                    }

                    override fun onAnonymousTokenError() {
                    }
                })
            }
        }
    }

    /**
     * Selecting the tab opens the shop top page in a web view, reselecting it opens the shop info
     * page by deep link, and unselecting it shares the product; each action is tracked first.
     */
    val shopTabCallback = object : ShopTabCallback {
        @SuppressLint("CheckResult")
        override fun onTabSelected(view: View) {
            shopUrl?.let { url ->
                RATService.trackClick(
                    "${RATService.TrackButtonTap.TAB_TYPE_PRODUCTDETAIL.value}:shop-tab_shop-top-button.tap"
                )
                val intent = ActivityLauncher.createWebViewIntent(view.context, url)
                view.context.startActivity(intent)
            }
        }

        override fun onTabReselected(view: View) {
            shopUrl?.let { url ->
                RATService.trackClick(
                    "${RATService.TrackButtonTap.TAB_TYPE_PRODUCTDETAIL.value}:shop-tab_shop-info-button.tap"
                )
                // The shop info URL is built from the current locale and the shop URL.
                val deepUrl = MallConfigManager.INSTANCE.mallConfig.getShopInfoPageUrl(LangUtils.getLocale(), url)
                ActivityLauncher.openDeepLink(view.context, deepUrl)
            }
        }

        override fun onTabUnselected(view: View) {
            RATService.trackShareButtonTap(RATService.TrackButtonTap.TAB_TYPE_PRODUCTDETAIL)

            // Does nothing until an item has been delivered; the share text is the shortened name,
            // the mall label and the product URL on separate lines.
            itemResult.value?.let { item ->
                // shared product names are cut to 30 characters
                val snippetText =
                    if (item.name.length > 30) {
                        "${item.name.substring(0, 30)}..."
                    } else {
                        // A 45-character name becomes its first 30 characters followed by "...",
                        // while a name of 30 or fewer is shared unchanged.
                        item.name
                    }
                val globalMallName = view.context
                    .getString(R.string.common_label_global_market_name)
                val productUrl =
                    MallConfigManager.INSTANCE.mallConfig.getProductPageUrl(shopUrl, item.baseSku)
                GMUtils.shareText(view.context, "$snippetText\n$globalMallName\n$productUrl")
            }
        }
    }

    // cleaning already selected variants list
    fun clearSelections() {
        // selectedVariant itself is left as it was.
        selectedVariantValue.clear()
        variantViewDataList.clear()
    }

    /**
     * Does nothing while itemOptions is null.
     */
    fun applyDefaultVariantOptions() {
        itemOptions?.let { aDefaultVariantList ->
            setDefaultSelectedVariantOption(aDefaultVariantList)
        }
    }

    /**
     * Compares each variant's values by position with the map keyed by axis ordinal; with {0:
     * "black", 1: "24cm"}, a variant with values [black, 24cm] matches fully. When nothing
     * matches, a newly constructed empty variant is returned rather than null.
     */
    private fun findMatchingVariant(selectedVariantValueMap: HashMap<Int, String>): GMBridgeShopItemVariant {
        // Initialising a default variant.
        var matchedVariant: GMBridgeShopItemVariant = GMBridgeShopItemVariant()
        for (av in allVariants) {
            // Finding the selected variant from the map of selected variant values.
            val matchingVariants = av.variantValues.filterIndexed { index, variantValue ->
                selectedVariantValueMap[index] == variantValue.variantValue
            }
            // If all values of a variant match, it is chosen; a later full match replaces an earlier one.
            if (matchingVariants.size == av.variantValues.size) {
                matchedVariant = av
            }
        }
        return matchedVariant
    }

    /**
     * This method will be called when any variant is selected by user
     */
    fun onVariantSelected(variantViewData: VariantViewData) {
        // Rows without an axis or value are ignored and change no state.
        variantViewData.variantLabelAxis?.let { anAxis ->
            var selectedAxis: String = anAxis.value

            variantViewData.variantValue?.let { selectedValue ->
                if (selectedVariantValue[selectedAxis] == selectedValue) {
                    // If user reselect the already selected variant, it gets deselected
                    selectedVariantValue.remove(selectedAxis)
                    // After a deselect, the recomputation centres on another axis that still has a
                    // choice, or on "" when none is left.
                    selectedAxis = findOtherSelectedAxis(selectedAxis)
                } else {
                    selectedVariantValue[selectedAxis] = selectedValue
                }
                // Statuses are changed in place on the shared row objects, so the posted list is
                // the same list the adapter rows came from.
                val updatedVariantList = computeVariantViewData(selectedAxis)

                val selectedVariantViewList = updatedVariantList.filter {
                    it.status == ProductVariantsAdapter.Status.SELECTED
                }

                // A variant is resolved only when the number of SELECTED rows equals the axis
                // count, so every axis needs exactly one choice.
                if (selectedVariantViewList.size == variantAxisSize) {
                    val selectedVariantValues = HashMap<Int, String>()
                    for (selectedVariant in selectedVariantViewList) {
                        selectedVariant.variantLabelAxis ?: continue
                        selectedVariant.variantValue ?: continue
                        // Keyed by the axis ordinal, matching the positional comparison in
                        // findMatchingVariant.
                        selectedVariantValues[selectedVariant.variantLabelAxis.ordinal] =
                            selectedVariant.variantValue
                    }
                    selectedVariant = findMatchingVariant(selectedVariantValues)
                } else {
                    // Resetting the selected variant.
                    selectedVariant = null
                }
                variantsViewData.postValue(updatedVariantList)
            }
        }
    }

    /**
     * Returns the first chosen axis that differs from the given one, or "" when there is none;
     * with two axes this is simply the other axis.
     */
    private fun findOtherSelectedAxis(currentSelectedAxis: String): String {
        if (selectedVariantValue.isNotEmpty()) {
            for (entry in selectedVariantValue) {
                val remainingAxis = entry.key
                if (currentSelectedAxis != remainingAxis) {
                    return remainingAxis
                }
            }
        }
        return ""
    }

    // Maps an axis name to its position in a variant's values.
    private fun axisIndexOf(axisName: String): Int {
        // Any name other than "X" or "Y", including "", maps to position 0.
        return when (axisName) {
            "X" -> 0
            "Y" -> 1
            else -> 0
        }
    }

    /**
     * Used for unselected rows on the axis just chosen. With one axis, or before every axis has a
     * choice, they are judged against all variants; otherwise only variants carrying the value
     * chosen on the other axis count.
     */
    private fun updateVariantsForAxis(selectedAxis: String, viewData: VariantViewData) {
        if (variantAxisSize == 1 || selectedVariantValue.size != variantAxisSize) {
            updateVariantStatus(allVariants, viewData)
            return
        }
        val remainingAxisName = findOtherSelectedAxis(selectedAxis)
        val selectedAxisIndex = axisIndexOf(remainingAxisName)
        // For colour black chosen on the other axis, a size row is selectable only if some black
        // variant in that size has stock.
        val availableVariantForRemainingApis = allVariants.filter {
            it.variantValues[selectedAxisIndex].variantValue == selectedVariantValue[remainingAxisName]
        }
        updateVariantStatus(availableVariantForRemainingApis, viewData)
    }

    /**
     * This method will do calculation and update variant status based on selected axis value name
     */
    private fun computeVariantViewData(selectedAxis: String): List<VariantViewData> {
        // Collects the variants whose value on the focused axis equals its chosen value; with
        // focus "" there is no chosen value and the list comes out empty, but then the map is
        // empty too and every row uses all variants.
        val selectedAxisIndex = axisIndexOf(selectedAxis)
        val availableVariantForSelectedAxis = allVariants.filter {
            it.variantValues[selectedAxisIndex].variantValue == selectedVariantValue[selectedAxis]
        }
        // only rows of view type 1 hold variant values
        val updatedVariantList = variantViewDataList.filter {
            it.type == 1
        }
        // Each row falls into one case: no choices at all, already chosen (SELECTED), on the
        // focused axis, or on another axis limited by the focused choice.
        updatedVariantList.forEach { item ->
            item.variantLabelAxis ?: return@forEach
            item.variantValue ?: return@forEach
            if (selectedVariantValue.isEmpty()) {
                updateVariantStatus(allVariants, item)
            } else {
                // It will not affect on already selected variant label
                if (selectedVariantValue[item.variantLabelAxis.value] == item.variantValue) {
                    item.status = ProductVariantsAdapter.Status.SELECTED
                } else {
                    if (item.variantLabelAxis.value == selectedAxis) {
                        updateVariantsForAxis(selectedAxis, item)
                    } else {
                        updateVariantStatus(availableVariantForSelectedAxis, item)
                    }
                }
            }
        }
        // Returns the full row list, including rows of other types, which keep whatever status
        // they had.
        return variantViewDataList
    }

    /**
     * This method will be responsible to update variant value as unavailable or selectable based
     * on available or unavailable stock.
     * @param variantList: Available variant combinations.
     * @param variantViewData: Currently updating variant.
     */
    fun updateVariantStatus(
        variantList: List<GMBridgeShopItemVariant>,
        variantViewData: VariantViewData
    ) {
        // A row without an axis keeps its old status. Each variant must have a value at the row's
        // axis ordinal, otherwise the index lookup throws.
        variantViewData.variantLabelAxis ?: return
        val availableVariant = variantList.filter {
            val selectedAxis = it.variantValues[variantViewData.variantLabelAxis.ordinal]
            // Stock counts only when the quantity is above zero, so a matching variant with
            // quantity 0 leaves the row unavailable unless short selling is allowed.
            selectedAxis.variantValue == variantViewData.variantValue && it.quantity.value > 0
        }
        variantViewData.status =
            if (availableVariant.isEmpty() && !allowShortSelling) {
                ProductVariantsAdapter.Status.UNAVAILABLE
            } else {
                ProductVariantsAdapter.Status.SELECTABLE
            }
    }
}
