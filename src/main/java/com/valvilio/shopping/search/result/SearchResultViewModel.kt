/*
 * Drives a search result screen. It copies the shared search settings for each request, runs a
 * paged search through searchResultService, and publishes the outcome through successResult and
 * errorResult. For page 0, a second query on the root category fills FacetFieldsCache under
 * facetFieldsId before the result is posted. Related keywords are fetched separately into
 * relatedKeyWordResult. The paged search, the facet query and the related-words fetch each keep
 * their own Job, which is cancelled before a new one of the same kind starts.
 */
package com.valvilio.shopping.search.result

import androidx.annotation.VisibleForTesting
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.async.BaseAsyncRequest
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.common.productlisting.adapter.ProductListingAdapter
import com.valvilio.shopping.common.tracking.RATService
import com.valvilio.shopping.common.tracking.adjust.AdjustTracking
import com.valvilio.shopping.search.BaseSearchViewModel
import com.valvilio.shopping.search.RelatedWordsService
import com.valvilio.shopping.search.SearchInflateService
import com.valvilio.shopping.search.SearchMode
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.shopping.search.suggest.SearchSuggestService
import jp.co.valvilio.api.globalmall.model.search.FacetFieldsCache
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchResponse
import kotlinx.coroutines.Job
import org.json.JSONArray
import java.util.UUID
import kotlin.properties.Delegates

/**
 * T is the document type inside each SearchResponse. The screenType given here stays in force
 * until searchMode is first assigned, because the observable delegate fires only on assignment.
 */
class SearchResultViewModel<T : SearchDocs> constructor(
    private val searchResultService: SearchResultService<T>,
    private val relatedWordsService: RelatedWordsService,
    searchSuggestService: SearchSuggestService,
    private val searchInflateService: SearchInflateService,
    var screenType: ProductListingAdapter.ScreenType =
        ProductListingAdapter.ScreenType.SEARCH_IN_GLOBAL
) : BaseSearchViewModel(searchSuggestService) {

    /**
     * getSearchResult cancels this before starting the next paged search, so only the newest page
     * request is kept running.
     */
    var job: Job? = null
    @VisibleForTesting
    var getRelatedWordsJob: Job? = null
    private var rootCategoryFacetJob: Job? = null
    /**
     * Set to the mode of the page-0 search that succeeded. The facet query reads this field
     * instead of searchMode, so it uses the same mode as the search it belongs to.
     */
    private var rootCategoryFacetMode: SearchMode = SearchMode.FIX_GLOBAL

    private val mutableSuccessResult = MutableLiveData<SearchResponse<T>>()
    private val mutableErrorResult = MutableLiveData<GMServerError>()
    private val mutableRelatedKeyWordResult = MutableLiveData<List<String>>()

    val successResult: LiveData<SearchResponse<T>> = mutableSuccessResult
    val errorResult: LiveData<GMServerError> = mutableErrorResult
    val relatedKeyWordResult: LiveData<List<String>> = mutableRelatedKeyWordResult

    var showSuggestion: Boolean = false

    // Keeps the screen type in line with the current search mode
    override var searchMode : SearchMode by Delegates.observable(SearchMode.FIX_GLOBAL) {
        // Only IN_SHOP selects the shop screen. Every other mode, FIX_GLOBAL included, selects the
        // global screen.
        _, _, new -> screenType = if (new == SearchMode.IN_SHOP) {
            ProductListingAdapter.ScreenType.SEARCH_IN_SHOP
        } else {
            ProductListingAdapter.ScreenType.SEARCH_IN_GLOBAL
        }
    }

    val showSuggestionObservable = ObservableBoolean()

    init {
        observeLoading(mutableSuccessResult)
        observeLoading(mutableErrorResult)
    }

    /**
     * Sets the suggestion flag and then always reloads page 0. A null keyword leaves the flag
     * unchanged, and an empty keyword or IN_SHOP hides it. Otherwise the flag is shown and related
     * words are fetched only when no category is set or its categoryId is "0".
     */
    fun refreshSuggestions() {
        keyword.value?.let {
            if (it.isEmpty() || (searchMode == SearchMode.IN_SHOP)) {
                showSuggestionObservable.set(false)
            } else {
                rakutenCategory.let { category ->
                    if (category == null || "0" == category.categoryId) {
                        showSuggestionObservable.set(true)
                        fetchRelatedWords(it)

                    } else {
                        showSuggestionObservable.set(false)
                    }
                }
            }
        }

        getSearchResult(0)
    }

    /**
     * Cancels any earlier related-words request first. Each word goes through GMUtilsK.toSpanned
     * and back to a String. A null response posts an empty list, so observers drop the previous
     * words.
     */
    private fun fetchRelatedWords(keyword: String) {
        getRelatedWordsJob?.cancel()

        getRelatedWordsJob = BaseAsyncRequest().performRequest(
        block = {
            relatedWordsService.fetchRelatedWords(keyword)
        }, onSuccess = {
                if (it != null) {
                    val tempRelatedWords: MutableList<String> = mutableListOf<String>()
                    for (word in it.relatedWords) {
                        tempRelatedWords.add(GMUtilsK.toSpanned(word).toString())
                    }
                    mutableRelatedKeyWordResult.postValue(tempRelatedWords)
                } else {
                    mutableRelatedKeyWordResult.postValue(mutableListOf())
                }
            }
        )
    }

    fun search(page: Int) {
        getSearchResult(page)
    }

    /**
     * Does nothing while searchSettings is null. The mode is read once, so the shop-name, tracking
     * and facet steps all use the mode the request was sent with, not a later one. Each request
     * asks for 10 results per page.
     */
    fun getSearchResult(page: Int) {
        keyword.postValue(keyword.value)
        val mode = searchMode
        searchSettings?.let { settings ->
            settings.keyword = keyword.value
            val searchSettings = buildSearchSettings(settings)
            job?.cancel()
            job = (BaseAsyncRequest().performRequest(
                    block = {
                        showProgressBar.postValue(true)
                        searchResultService.searchWithPaging(searchSettings, page, getPageForSearchMode(mode), 10, false, false)
                    }, onSuccess = { searchResultBaseResponse ->
                        val searchResultResponse = searchResultBaseResponse?.response
                        if (searchResultResponse != null) {
                            if (mode == SearchMode.IN_SHOP) {
                                    searchResultResponse.docs.firstOrNull()?.let { firstDoc ->
                                        firstDoc.shopName?.let { shopName.postValue(it) } }
                            }
                            // After a successful search that carried ibsCampaignFromUrl, the
                            // request's ibsCampaign is stored in the shared settings and the URL
                            // value is cleared. This branch therefore runs only for the first such
                            // success.
                            if (settings.ibsCampaignFromUrl != null) {
                                settings.setIbsCampaigns(searchSettings.ibsCampaign)
                                settings.setIbsCampaignsFromUrl(null)
                            }
                            // Tracking fires only when the response starts at offset 0, so loading
                            // further pages is not counted as a new search.
                            if (searchResultResponse.start == 0) {
                                trackSearchResults(mode, searchSettings, searchResultResponse as SearchResponse<SearchDocs>)
                            }

                            // Page 0 is held back until the root-category facet query finishes,
                            // while later pages are posted at once. A null response skips all of
                            // these steps and is posted as null.
                            if (page == 0) {
                                rootCategoryFacetMode = mode
                                updateRootCategoryFacetField(searchSettings, searchResultResponse)
                            } else {
                                mutableSuccessResult.postValue(searchResultBaseResponse?.response)
                            }

                        } else {
                            mutableSuccessResult.postValue(searchResultBaseResponse?.response)
                        }
                    }, onError = { error -> mutableErrorResult.postValue(error) })
                    )
        }
    }

    /**
     * Runs the same search again on a settings copy set to the root category, only to collect its
     * facet fields. The old cache entry is removed first. The id is kept once set, and a new UUID
     * is made only while it is empty. If the response has no facet fields, nothing is cached but
     * the original response is still posted. On error, only the error is posted, so those page-0
     * results never reach successResult.
     */
    private fun updateRootCategoryFacetField(searchSettings: SearchSettings, searchResultResponse: SearchResponse<T>) {
        rootCategoryFacetJob?.cancel()
        val mode = rootCategoryFacetMode
        rootCategoryFacetJob = BaseAsyncRequest().performRequest(
                block = {
                    if (facetFieldsId.isNotEmpty()) {
                        FacetFieldsCache.facetFields.remove(facetFieldsId)
                    }
                    val rootSettings = SearchSettings(searchSettings.settingsModel.copy())
                    rootSettings.keyword = keyword.value
                    rootSettings.rakutenCategory = RakutenCategory.rootCategory
                    searchResultService.searchPage(rootSettings, getPageForSearchMode(mode), false)
                }, onSuccess = { rootCategoryResponse ->
            facetFieldsId = if (facetFieldsId.isNotEmpty()) facetFieldsId else getResultCountFacetFieldsId()
            rootCategoryResponse?.facetCounts?.facetFields?.let { FacetFieldsCache.facetFields.put(facetFieldsId, it) }
            mutableSuccessResult.postValue(searchResultResponse)
        }, onError = { error -> mutableErrorResult.postValue(error) })
    }

    /**
     * Works on a copy of settingsModel, so the shop and category changes made here never reach the
     * shared searchSettings. IN_SHOP keeps the shop URL and blanks shopId. Other modes blank
     * shopId, merchantId and shopUrl. Both cases use the current category.
     */
    private fun buildSearchSettings(settings: SearchSettings): SearchSettings {
        val searchSettings = SearchSettings(settings.settingsModel.copy())
        if (searchMode == SearchMode.IN_SHOP) {
            searchSettings.rakutenCategory = rakutenCategory
            searchSettings.shopId = ""
            searchSettings.shopUrl = settings.shopUrl
        } else {
            searchSettings.shopId = ""
            searchSettings.merchantId = ""
            searchSettings.rakutenCategory = rakutenCategory
            searchSettings.shopUrl = ""
        }
        return searchSettings
    }

    /**
     * Sends up to the first 5 docs to AdjustTracking as two parallel arrays. A doc is added only
     * when it has both a formatted price and an itemUrl, so both arrays keep the same length. The
     * id is the text after the last '/': itemUrl "a/b/x9" with shopUrl "s" gives "s:x9", and a URL
     * ending in '/' gives an empty id. trackSearch runs even when there are no docs.
     */
    private fun trackSearchResults(mode: SearchMode,
                                   settings: SearchSettings , searchResultResponse: SearchResponse<SearchDocs>) {
        val searchDocs = searchResultResponse.docs
        if (!searchDocs.isNullOrEmpty()) {
            val itemsLength = if (searchDocs.size <= 5) {
                searchDocs.size
            } else {
                5
            }
            if (itemsLength > 0) {
                val productIdJSONArray = JSONArray()
                val revenueJSONArray = JSONArray()
                for (searchResultRow in searchDocs.take(itemsLength)) {
                    val price = searchResultRow?.let { searchResultDoc -> AdjustTracking.formatConvertedPrice(searchResultDoc) }
                    if (price != null) {
                        val itemId = searchResultRow.itemUrl?.split("/")?.last()
                        itemId?.let {
                            revenueJSONArray.put(price)
                            val productId = "${searchResultRow.shopUrl}:$it"
                            productIdJSONArray.put(productId)
                        }
                    }
                }
                AdjustTracking().trackProductArrays(productIdJSONArray, revenueJSONArray)
            }
        }
        trackSearch(mode, settings, searchResultResponse.numFound)
    }

    /**
     * Uses the last posted success value together with the current searchSettings and searchMode.
     * Nothing is tracked if there is no result, no numFound or no settings.
     */
    fun trackResultCount() {
        successResult.value?.numFound?.let { count ->
           searchSettings?.let { RATService.trackSearchResult(it , count , searchMode) }
        }
    }

    /**
     * Returns a fresh random id on each call. It is used only while facetFieldsId is still empty.
     */
    private fun getResultCountFacetFieldsId():String {
        return UUID.randomUUID().toString()
    }

    /**
     * Sends the result count first, then the category id from the request's settings.
     */
    private fun trackSearch(mode: SearchMode, settings: SearchSettings , numFound:Int) {
        RATService.trackSearchResult(settings ,numFound,mode)
        RATService.trackRakutenCategory(settings.rakutenCategory.categoryId)
    }


}
