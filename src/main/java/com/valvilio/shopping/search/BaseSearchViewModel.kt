/*
 * Holds search state shared by search screens, such as keyword, shop name, filters, category and
 * mode, and fetches category suggestions for a keyword into success and error LiveData. The search
 * mode decides whether the toggle button shows and which rule page a search maps to. Each new
 * suggestion fetch cancels the previous job before starting.
 */
package com.valvilio.shopping.search

import androidx.lifecycle.MutableLiveData
import com.valvilio.shopping.category.RakutenCategory
import com.valvilio.shopping.common.BaseViewModel
import com.valvilio.shopping.common.async.BaseAsyncRequest
import com.valvilio.shopping.common.network.GMServerError
import com.valvilio.shopping.search.filter.SearchSettings
import com.valvilio.shopping.search.suggest.SearchSuggestService
import jp.co.valvilio.api.globalmall.model.GMRuleComponent
import kotlinx.coroutines.Job

open class BaseSearchViewModel(private val suggestService: SearchSuggestService) : BaseViewModel() {
    val keyword = MutableLiveData<String>()
    var shopName = MutableLiveData<String>()

    var searchSettings: SearchSettings? = null
    var rakutenCategory: RakutenCategory? = null
    var shopCategoryKey: String? = null
    var genreIds: ArrayList<String>? = null

    var showToggleButton = false

    val suggestSuccessResult = MutableLiveData<LinkedHashMap<String, RakutenCategory?>>()
    val suggestErrorResult = MutableLiveData<GMServerError>()

    /**
     * Open so subclasses can override it; the default FIX_GLOBAL keeps the toggle hidden.
     */
    open var searchMode: SearchMode = SearchMode.FIX_GLOBAL

    private var suggestJob: Job? = null

    var facetFieldsId: String = ""

    fun isToggleButtonVisible(): Boolean {
        // True for every mode except the fixed global search
        if (searchMode != SearchMode.FIX_GLOBAL) {
            return true
        }
        return false
    }

    fun fetchSearchSuggestions(keyword: String) {
        // Cancelling first keeps a slower request for an older keyword from being the running job.
        suggestJob?.cancel()
        suggestJob = BaseAsyncRequest().performRequest({
            suggestService.suggestCategories(keyword)
        }, { result ->
            suggestSuccessResult.postValue(result)
        }, { error ->
            suggestErrorResult.postValue(error)
        })
    }

    /**
     * The when covers every SearchMode with no else, so a new mode will not compile until it is
     * mapped here; both global modes share the Rakuten search page.
     */
    fun getPageForSearchMode(searchMode: SearchMode) = when (searchMode) {
        SearchMode.FIX_GLOBAL, SearchMode.GLOBAL -> GMRuleComponent.Page.RAKUTEN_SEARCH
        SearchMode.IN_SHOP -> GMRuleComponent.Page.SHOP_SEARCH
    }
}
