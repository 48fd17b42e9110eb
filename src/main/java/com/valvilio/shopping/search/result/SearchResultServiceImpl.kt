/*
 * Runs a product search against the aggregator's gsp-search endpoint and then trims each product's
 * campaigns. searchPage and searchWithPaging first check the price range. performSearch then
 * builds the query parameters, takes the filter strings from buildFilters, queues one Volley
 * request and blocks on its future. applyCampaignFilter reads the campaign_tags facet from the
 * response, turns it into ids valid for the ship-to country through buildValidCampaignIds, and
 * removeInvalidCampaigns strips all other campaigns from each product in place. buildFilters also
 * writes back to the SearchSettings it receives when campaigns came from a URL.
 */
package com.valvilio.shopping.search.result

import android.text.TextUtils

import com.android.volley.Request
import com.android.volley.toolbox.RequestFuture
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.valvilio.shopping.App
import com.valvilio.shopping.Config
import com.valvilio.shopping.CustomConfig
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy
import com.valvilio.shopping.campaigns.IbsCampaignResultCache
import com.valvilio.shopping.category.CategoryFilter
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.mall.MallConfigManager
import com.valvilio.shopping.search.filter.IbsCampaign
import com.valvilio.shopping.search.filter.SearchExpression
import com.valvilio.shopping.search.filter.SearchFilter
import com.valvilio.shopping.search.filter.SearchSettings

import java.math.BigDecimal
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import jp.co.valvilio.api.globalmall.io.aggregator.GMAggregatorRequest
import jp.co.valvilio.api.globalmall.io.search.SearchResultRequest
import jp.co.valvilio.api.globalmall.model.GMRuleComponent
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs
import jp.co.valvilio.api.globalmall.model.search.SearchAggregator
import jp.co.valvilio.api.globalmall.model.search.SearchResult
import jp.co.valvilio.api.globalmall.utils.LangUtils

class SearchResultServiceImpl : SearchResultService<RGMSearchDocs> {

    companion object {
        /**
         * The campaign_tags entry is also sent on its own when facets are off, because
         * applyCampaignFilter always needs that facet.
         */
        private val facetQueries = Arrays.asList("field:campaign_tags type:value.count limit:-1 mincount:1",
                "field:gennavi2 type:value.count limit:-1 mincount:1",
                "field:gennavi3 type:value.count limit:-1 mincount:1",
                "field:gennavi4 type:value.count limit:-1 mincount:1",
                "field:gennavi5 type:value.count limit:-1 mincount:1",
                "field:gennavi6 type:value.count limit:-1 mincount:1")

        /**
         * Constants are looked up by the name of settings.sortOption, so each sort option name
         * used there needs a constant with the same name here; sortQuery is sent as the sortBy
         * parameter.
         */
        enum class SortBy constructor(val sortQuery: String) {
            RELEVANCE("relevancy_rgm"),
            HIGHEST_RATING("-review_ave,-review_num"),
            MOST_REVIEWS("-review_num,-review_ave"),
            HIGHEST_PRICE("-item_price"),
            LOWEST_PRICE("+item_price"),
            NEW_ARRIVALS("-item_reg_time")
        }
    }

    override fun searchWithPaging(searchSettings: SearchSettings, offset: Int, page: GMRuleComponent.Page, hits: Int,
                                  withFacets: Boolean, useAggregator: Boolean): SearchResult<RGMSearchDocs> {
        // An invalid range returns an empty result without sending any request.
        if (!isPriceRangeValid(searchSettings)) {
            return SearchResult()
        }
        val aggregator = performSearch(searchSettings, offset, hits, null /* builder */, withFacets)
        // This runs even without facets, since the campaign_tags facet is requested in both cases.
        applyCampaignFilter(aggregator)
        // A null aggregator also yields an empty result rather than null.
        return aggregator?.searchResult ?: SearchResult()
    }

    override fun searchPage(searchSettings: SearchSettings, page: GMRuleComponent.Page, useAggregator: Boolean): SearchResult<RGMSearchDocs> {
        // Fixed to offset 0, one hit and facets on.
        return searchWithPaging(searchSettings, 0, page, 1, true, useAggregator)
    }

    /**
     * Removes from each product the campaigns whose tag doesn't match shipToCountryCode.
     * @param aggregator result to filter
     */
    private fun applyCampaignFilter(aggregator: SearchAggregator<RGMSearchDocs>?) {
        val searchResult = aggregator?.searchResult
        if (searchResult != null) {
            val facetCounts = searchResult.facetCounts
            val facetFields = facetCounts.facetFields
            val campaignTags = facetFields.campaignTags
            // The code is lowercased with Locale.ROOT so it matches lowercase country suffixes in
            // tags like cnpn/jp, whatever the device locale.
            val validCampaign = buildValidCampaignIds(campaignTags, CustomConfig.getShipToCountryCode().lowercase(Locale.ROOT))
            val products = searchResult.response.docs
            // The docs are changed in place, so the SearchResult returned by searchWithPaging
            // already carries the trimmed campaigns.
            removeInvalidCampaigns(products, validCampaign)
        }
    }

    /**
     * Valid campaign Ids determined from list of campaign tags.
     * @param campaignTags - campaign tag list from facet
     * @param shipToCountry country to validate
     * @return set of valid campaignIds.
     */
    fun buildValidCampaignIds(campaignTags: List<String>, shipToCountry: String): Set<String> {
        val validCampaign = HashSet<String>()
        var i = 0
        // The facet list alternates tag and count, so stepping by 2 visits only tags. Example:
        // ["a/jp", "4", "b", "2", "c/us", "1"] with shipToCountry "jp" gives {a, b}: a matches the
        // country, b has no country part and is valid everywhere, and c is dropped.
        while (i < campaignTags.size) {
            val `val` = campaignTags[i]
            // Trailing empty pieces are removed, so "a/" splits to [a] and counts as country-free;
            // a tag that splits into more than two pieces is never added.
            val tagValues = `val`.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // count should be ignored if campaignID present in the fact
            if (tagValues.size == 1) {
                validCampaign.add(tagValues[0])
            } else if (tagValues.size == 2) {
                // This is an exact, case-sensitive match, which is why the caller lowercases the
                // country.
                if (shipToCountry == tagValues[1]) {
                    validCampaign.add(tagValues[0])
                }
            }
            i += 2
        }
        return validCampaign
    }

    /**
     * Remove all invalid campaigns from each campaign from products.
     * @param products - to remove from
     * @param validCampaign - list of valid campaign ids
     */
    fun removeInvalidCampaigns(products: List<RGMSearchDocs>, validCampaign: Set<String>) {
        // Each campaigns list is changed through its iterator, so it must be mutable. Products
        // with null campaigns are skipped, and an empty validCampaign removes every campaign.
        for (product in products) {
            val campaigns = product.campaigns ?: continue
            val iterator = campaigns.iterator()
            while (iterator.hasNext()) {
                val campaign = iterator.next()
                if (!validCampaign.contains(campaign.campaignId)) {
                    iterator.remove()
                }
            }
        }
    }


    /**
     * Builds the search request, queues it and blocks until the aggregator responds.
     */
    private fun performSearch(settings: SearchSettings?, offset: Int?, hits: Int, builder: SearchExpression.Builder<*>?, withFacets: Boolean): SearchAggregator<RGMSearchDocs>? {

        val gson = Gson()
        // This one type serializes both the facet list and the filter list below into JSON arrays.
        val type = object : TypeToken<List<String>>() {

        }.type
        val future = RequestFuture.newFuture<SearchAggregator<RGMSearchDocs>>()
        val requests = ArrayList<GMAggregatorRequestItem>()
        val searchRequestBuilder = SearchResultRequest.Builder<RGMSearchDocs>()
        var mCurrency: String
        // With Japanese yen the currency sent is USD and the price bounds go through buildFilters
        // instead of priceRangeMin and priceRangeMax; otherwise the mall's currency code is used.
        mCurrency = if (GMUtils.isJapaneseYen()) {
            "USD"
        } else {
            MallConfigManager.INSTANCE.currencyCode
        }
        val queryParams = HashMap<String, JsonElement>()

        queryParams["authkey"] = JsonPrimitive("YOUR_AUTH_KEY")
        queryParams["hits"] = JsonPrimitive(hits)
        // A null offset makes !! throw here; unlike hits, the offset is sent as a string.
        queryParams["offset"] = JsonPrimitive(offset!!.toString())
        queryParams["sid"] = JsonPrimitive("YOUR_SERVICE_ID")
        val deviceLanguage = LangUtils.getDeviceLanguage()
        // The field name follows the device language, e.g. a language of "en" gives
        // cf_text_rgm_en, and the same value is sent as langCode.
        val queryField = "cf_text_rgm_$deviceLanguage"
        queryParams["queryField"] = JsonPrimitive(queryField)
        queryParams["queryversion"] = JsonPrimitive("2.6")
        // Null settings or a null keyword send empty query text.
        queryParams["queryText"] = JsonPrimitive(settings?.keyword ?: "")
        queryParams["currency"] = JsonPrimitive(mCurrency)
        val shipToCountryCode = CustomConfig.getShipToCountryCode()
        queryParams["shippingCountryCode"] = JsonPrimitive(shipToCountryCode)
        queryParams["langCode"] = JsonPrimitive(deviceLanguage)
        queryParams["isIncludeCampaign"] = JsonPrimitive(true)
        queryParams["isExcludeRestricted"] = JsonPrimitive(true)
        val addColumn = JsonArray()
        addColumn.add(JsonPrimitive("mobile_shoppoint_rate_all") as JsonElement)
        addColumn.add(JsonPrimitive("mobile_shoppoint_start_time") as JsonElement)
        addColumn.add(JsonPrimitive("mobile_shoppoint_end_time") as JsonElement)
        addColumn.add(JsonPrimitive("tags2") as JsonElement)
        addColumn.add(JsonPrimitive("i11l_destination") as JsonElement)
        addColumn.add(JsonPrimitive("postage_flg") as JsonElement)
        addColumn.add(JsonPrimitive("merged_payment_methods") as JsonElement)
        queryParams["additionalColumn"] = addColumn
        if (settings != null) {

            val sortOption = settings.sortOption.name
            if (!TextUtils.isEmpty(sortOption)) {
                // valueOf throws IllegalArgumentException when no SortBy constant has this name.
                val sortBy = SortBy.valueOf(sortOption).sortQuery
                queryParams["sortBy"] = JsonPrimitive(sortBy)
            }
            // A negative bound leaves the parameter out; only one of this block and the price
            // filter in buildFilters applies, depending on isJapaneseYen.
            if (settings.minPrice >= BigDecimal.ZERO && !GMUtils.isJapaneseYen()) {
                queryParams["priceRangeMin"] = JsonPrimitive(settings.minPrice.toDouble())
            }
            if (settings.maxPrice >= BigDecimal.ZERO && !GMUtils.isJapaneseYen()) {
                queryParams["priceRangeMax"] = JsonPrimitive(settings.maxPrice.toDouble())
            }
        }

        // With facets on, all six facet queries are sent as an array; otherwise only the
        // campaign_tags query is sent, as a single string.
        if (withFacets) {
            val element = gson.toJsonTree(facetQueries, type)
            val jsonArray = element.asJsonArray
            queryParams["facet"] = jsonArray
        } else {
            queryParams["facet"] = JsonPrimitive("field:campaign_tags type:value.count limit:-1 mincount:1")
        }

        val element = gson.toJsonTree(buildFilters(settings, builder), type)
        val jsonArray = element.asJsonArray
        queryParams["filter"] = jsonArray

        // The whole search goes out as a single GET item in the aggregator request.
        requests.add(GMAggregatorRequestItem
                .XBBridgeBuilder()
                .buildItem("v1/item/gsp-search", "GET", queryParams, true))

        searchRequestBuilder.setRequests(requests)
        (searchRequestBuilder
                .build(future, future)
                .setPriority(Request.Priority.HIGH) as GMAggregatorRequest<*>)
                .addToQueue(App.get().queue)

        // get() has no timeout and blocks this thread until the listener or error listener given
        // to build is called; a request error surfaces as an ExecutionException. Volley delivers
        // responses on the main thread by default, so this method must run off it.
        return future.get()
    }

    private fun buildFilters(settings: SearchSettings?, builder: SearchExpression.Builder<*>?): List<String> {
        val filterBuilder = SearchFilter.Builder()
        filterBuilder.setSearchExpression(builder)
        // The destination filter is skipped when package forwarding is on or settings is null.
        if (settings != null && !settings.packageForwarding) {
            filterBuilder.setDestination(CustomConfig.getShipToCountryCode())
        }
        var includeTestShop = false
        val isProductionBuild = CurrentBuildStrategy.getStrategy().isRelease()
        // Test shops are included only in non-release builds where Config.isTestProductIncluded is
        // set.
        if (!isProductionBuild && Config.isTestProductIncluded) {
            includeTestShop = true
        }
        filterBuilder.setIsIncludeTestShop(includeTestShop)

        if (settings != null) {
            val useForeignCurrency = GMUtils.isJapaneseYen()
            val minPrice = settings.minPrice
            // Yen-only counterpart of the priceRangeMin and priceRangeMax parameters; negative
            // bounds are left out.
            if (minPrice >= BigDecimal.ZERO && useForeignCurrency) {
                filterBuilder.setMinPrice(minPrice)
            }
            val maxPrice = settings.maxPrice
            if (maxPrice >= BigDecimal.ZERO && useForeignCurrency) {
                filterBuilder.setMaxPrice(maxPrice)
            }
            val rakutenCategory = settings.rakutenCategory
            if (rakutenCategory != null) {
                val categoryFilter = CategoryFilter.Builder()
                        .setGenreId(rakutenCategory.categoryId)
                filterBuilder.setCategoryFilter(categoryFilter)
            }

            val shopId = settings.shopId
            if (shopId != null && shopId.isNotEmpty()) {
                filterBuilder.setShopId(shopId)
            }
            val shopUrl = settings.shopUrl
            if (shopUrl != null && shopUrl.isNotEmpty()) {
                filterBuilder.setShopManagementId(shopUrl)
            }

            filterBuilder.setProductCondition(settings.productCondition)
            filterBuilder.setIncludeSoldOut(settings.includeSoldOutFlag)
            filterBuilder.setPostage(settings.freeShippingInJapan)
            filterBuilder.setPaymentMethods(settings.paymentMethod)

            // URL campaign tags are resolved once. Each tag tries the country-qualified key first,
            // e.g. cnpn with ship-to JP looks up cnpn/jp, then falls back to the bare tag, and
            // unknown tags are dropped. Matches are marked selected and stored in settings, and
            // the URL list is cleared so later searches skip this block.
            if (settings.ibsCampaignFromUrl != null) {
                val ibsCampaignList = IbsCampaignResultCache.getAllIbsCampaigns()
                val campaignMap = ibsCampaignList.associateBy(IbsCampaign::campaignTag)  //applying filter with campaign tag like cnpn to whole campaign tag like cnpn/jp
                val ibsCampaigns = arrayListOf<IbsCampaign>()
                settings.ibsCampaignFromUrl.forEach {
                    val ibsCampaign = campaignMap[it + "/" + CustomConfig.getShipToCountryCode().lowercase(Locale.ROOT)] ?: campaignMap[it]
                    ibsCampaign?.let {
                        ibsCampaign.isSelected = true
                        ibsCampaigns.add(ibsCampaign)
                    }
                }
                settings.setIbsCampaigns(ibsCampaigns)
                settings.setIbsCampaignsFromUrl(null)
            }

            // This read comes after the block above, so campaigns resolved from a URL are already
            // included here.
            val ibsCampaigns = settings.ibsCampaign
            if (ibsCampaigns != null) {
                val campaignTags = ibsCampaigns.map { it.campaignTag }
                filterBuilder.setCampaignTags(campaignTags)
            }
        }
        val searchFilter = filterBuilder.build()
        return searchFilter
    }
}
