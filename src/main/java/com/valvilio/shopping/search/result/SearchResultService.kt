package com.valvilio.shopping.search.result

import com.valvilio.shopping.search.filter.SearchSettings
import jp.co.valvilio.api.globalmall.model.GMRuleComponent
import jp.co.valvilio.api.globalmall.model.search.SearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchResult
import java.math.BigDecimal
import java.util.concurrent.ExecutionException

interface SearchResultService<T : SearchDocs> {

    /**
     * Search with paging
     *
     * @param searchSettings setting of search
     * @param offset offset for search
     * @param page rule component's page
     * @param limit assigned size of items per page
     * @param isFirstLoad first request for loading
     * @param isLoadMore get more result or not
     */
    @Throws(ExecutionException::class, InterruptedException::class)
    fun searchWithPaging(
            searchSettings: SearchSettings,
            offset: Int,
            page: GMRuleComponent.Page,
            limit: Int,
            isFirstLoad: Boolean,
            isLoadMore: Boolean
    ): SearchResult<T>?

    /**
     * Search a page
     *
     * @param searchSettings search settings
     * @param page rule component
     * @param isFirstLoad first load
     */
    @Throws(ExecutionException::class, InterruptedException::class)
    fun searchPage(
            searchSettings: SearchSettings,
            page: GMRuleComponent.Page,
            isFirstLoad: Boolean
    ): SearchResult<T>?

    /**
     * Check is search selected price range correct or not
     *
     * @param searchSettings is a [SearchSettings]
     * @return is a [Boolean] for price range whether it is valid or not
     */
    fun isPriceRangeValid(searchSettings: SearchSettings): Boolean {
        val pMax = searchSettings.maxPrice
        val pMin = searchSettings.minPrice
        // A negative bound passes regardless of the other bound. Otherwise min must not exceed
        // max, so equal bounds are valid. BigDecimal comparison ignores scale, so 1.0 equals 1.00.
        // Example: min 100, max 50 gives false; min -1, max 50 gives true.
        return pMax < BigDecimal.ZERO ||
                pMin < BigDecimal.ZERO ||
                pMin <= pMax
    }
}
