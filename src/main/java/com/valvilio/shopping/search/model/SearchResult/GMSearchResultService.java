/*
 * Runs a keyword item search through the aggregator and rewrites each item's point rate with the
 * summed campaign discount. search returns an async request whose loadData calls buildSearchParams
 * to assemble the query map, then sendAggregatorRequest to queue one GET item. It then blocks on
 * the returned future. Once the result arrives, campaigns are looked up for the returned docs,
 * their mall point discount is added to every doc, and the doc list is replaced by the
 * campaign-applied list. Both static helpers can also be called on their own, but a caller must
 * still wait on the future to get data.
 */
package com.valvilio.shopping.search.model.SearchResult;

import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.valvilio.shopping.App;
import com.valvilio.shopping.campaigns.CampaignServiceImpl;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.search.TWSearchFilter;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.aggregator.GMSearchAggregatorRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResponse;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorSearchModel;
import jp.co.valvilio.api.globalmall.model.search.ItemSearchQuery;
import jp.co.valvilio.api.globalmall.model.search.SearchByIdQuery;

@SuppressWarnings("rawtypes")
public class GMSearchResultService extends BaseAsyncService implements SearchResultService {

    /**
     * Sent as-is as the facet array, one entry for each of the three category id levels, so each
     * result can carry per-level counts.
     */
    private static final String[] facetFields = {
            "field:rakuten_product_category_id1 type:value.count limit:2900 mincount:1",
            "field:rakuten_product_category_id2 type:value.count limit:2900 mincount:1",
            "field:rakuten_product_category_id3 type:value.count limit:2900 mincount:1"};

    /**
     * No network work happens here; the request map is built and sent only when the returned
     * request runs loadData.
     */
    @Override
    public final AsyncRequest<GMItemSearchResult> search(
            final SearchSettingsWrapper wrapper, final int offset,
            final GMRuleComponent.Page searchPage,
            final int hits, boolean includeCampaign) {

        return new BaseAsyncRequest<GMItemSearchResult>() {

            @Override
            protected final GMItemSearchResult loadData() throws Exception {
                // Integer.toString never yields an empty string, so the offset is always sent,
                // e.g. 0 becomes "0".
                final String offsetParam = Integer.toString(offset);
                final GMRuleComponent.Page page
                        = (searchPage == null) ? GMRuleComponent.Page.RAKUTEN_SEARCH : searchPage;
                // Campaign filtering is only requested when the caller gave an explicit page; a
                // null page with includeCampaign true still yields false. The flag goes into the
                // includeAdEmptyShelf slot of buildSearchParams, with no id query, no blacklist
                // and restricted items left out.
                boolean isCampaign = (searchPage != null) && includeCampaign;
                final RequestFuture<GMAggregatorSearchModel> future
                        = (RequestFuture<GMAggregatorSearchModel>)
                        sendAggregatorRequest(buildSearchParams
                                (wrapper, page, offsetParam, hits, null, null, isCampaign, false));

                // Blocks until the queued request delivers; a network or parse error comes out of
                // get() as an exception and leaves loadData.
                GMAggregatorSearchModel model = future.get();
                GMItemSearchResult response = model.getItemSearchResult();
                // A response with no item search result makes loadData return null, and no
                // campaign work is done.
                if (response != null) {
                    List<GMItemSearchDocs> docList = response.getResponse().getDocs();

                    // Add the campaign point rate to every item
                    List<GMBridgeCampaign> campaignList = CampaignServiceImpl.getCampaigns(docList);
                    // A zero sum leaves the docs' point rates and campaign dates untouched.
                    long campaignRate = CampaignServiceImpl.sumMallPointDiscount(campaignList);
                    if (campaignRate != 0) {
                        for (GMItemSearchDocs itemSearchDocs : docList) {
                            // Adds the summed discount to each item's own rate, e.g. an item rate
                            // of 1 with a campaign sum of 4 becomes 5. The campaign window is then
                            // set from now until GMUtils.FAR_FUTURE_DATE.
                            itemSearchDocs.setItemPointRate(itemSearchDocs.getItemPointRate() + campaignRate);
                            itemSearchDocs.setPointCampaignStart(new Date());
                            itemSearchDocs.setPointCampaignEnd(GMUtils.FAR_FUTURE_DATE);
                        }
                    }

                    // applyCampaigns receives the docs after their rates were raised, so it sees
                    // the adjusted values.
                    List<GMItemSearchDocs> filteredList = CampaignServiceImpl.applyCampaigns(docList, campaignList);
                    GMItemSearchResponse searchResponse = response.getResponse();
                    // The raw cast only succeeds when applyCampaigns returns an ArrayList at
                    // runtime.
                    response.getResponse().setDocs((ArrayList)filteredList);
                    response.setResponse(searchResponse);
                    return response;
                }
                return null;
            }
        };
    }


    /**
     * Send the search request through the aggregator.
     *
     * @param queryParams The map of query parameters
     * @return RequestFuture of the search aggregator request
     */
    @SuppressWarnings({"unchecked"})
    public static RequestFuture<? extends GMAggregatorBaseModel> sendAggregatorRequest(HashMap<String, JsonElement> queryParams) {
        // The same future is passed as both success and error listener at the build call, so get()
        // either returns the model or throws.
        RequestFuture<GMAggregatorSearchModel> future = RequestFuture.newFuture();

        ArrayList<GMAggregatorRequestItem> requests = new ArrayList<>();
        GMAggregatorRequestItem item = new GMAggregatorRequestItem();

        GMSearchAggregatorRequest.Builder builder = new GMSearchAggregatorRequest.Builder();

        // The target URL comes from the current mall configuration, so that configuration must be
        // loaded before any search is sent.
        item.setUrl(MallConfigManager.INSTANCE.getMallConfig().getCustomMall().getGspSearchVIP());
        item.setMethod("GET");
        item.setIncludeOriginalResponse(true);
        item.setQueryParams(queryParams);

        // The batch holds exactly one request item.
        requests.add(item);

        //Add request item
        builder.setRequests(requests);

        RaeBaseRequest request = builder.build(future, future).setAuthToken(RaeDatacenter.getAggregatorApiAuthToken());
        // Enqueuing returns at once; the caller must wait on the returned future for the response.
        App.get().getQueue().add(request);
        return future;
    }

    /**
     * Build the VIP search params.
     * Apply paging, sort order, filters, query and facets.
     *
     * @param wrapper              The search settings.
     * @param page                 Rakuten page for search.
     * @param offset               The paging offset.
     * @param hits                 The number of items to fetch.
     * @param idBuilder            Item ID query passed to the search filter.
     * @param itemBlackList        Item IDs passed to the search filter.
     * @param includeAdEmptyShelf  Flag passed to the search filter.
     * @param isIncludeRestricted  Flag passed to the search filter.
     * @return The search query params.
     */
    public static HashMap<String, JsonElement> buildSearchParams(
            SearchSettingsWrapper wrapper,
            GMRuleComponent.Page page, String offset, int hits,
            SearchByIdQuery.Builder idBuilder, ArrayList<String> itemBlackList,
            boolean includeAdEmptyShelf, boolean isIncludeRestricted) {

        // Gson needs this type token so the lists below serialize as JSON string arrays.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Gson gsonObj = new Gson();

        HashMap<String, JsonElement> paramMap = new HashMap<>();

        JsonElement jsonElement = new JsonPrimitive(RAEConfig.AUTH_KEY);
        paramMap.put("authkey", jsonElement);

        jsonElement = new JsonPrimitive(hits);
        paramMap.put("hits", jsonElement);

        // A null or empty offset leaves the key out entirely.
        if (!TextUtils.isEmpty(offset)) {
            jsonElement = new JsonPrimitive(offset);
            paramMap.put("offset", jsonElement);
        }

        jsonElement = new JsonPrimitive("YOUR_GSP_SEARCH_SID");
        paramMap.put("sid", jsonElement);

        jsonElement = new JsonPrimitive(wrapper.getSortOption().getSearchParam());
        paramMap.put("sortby", jsonElement);

        jsonElement = new JsonPrimitive("active:NOW");
        paramMap.put("timeframe", jsonElement);

        TWSearchFilter filter = new TWSearchFilter(wrapper, page);
        // The filter strings from TWSearchFilter are sent as a JSON array, with the id query,
        // blacklist and both flags forwarded unchanged.
        jsonElement = gsonObj.toJsonTree(filter.filterByIds(idBuilder, itemBlackList, includeAdEmptyShelf, isIncludeRestricted), type).getAsJsonArray();
        paramMap.put("filter", jsonElement);

        String keyword = wrapper.getKeyword();
        // A missing or empty keyword still sends "query" as an empty string rather than leaving
        // the key out.
        String query = "";
        if (!TextUtils.isEmpty(keyword)) {
            query = new ItemSearchQuery.Builder().addKeywords(keyword).buildQuery();
        }
        jsonElement = new JsonPrimitive(query);
        paramMap.put("query", jsonElement);


        jsonElement = gsonObj.toJsonTree(Arrays.asList(facetFields), type).getAsJsonArray();
        paramMap.put("facet", jsonElement);

        // Mall-specific parameters are written last, so they overwrite any key set above. For
        // example, a configured "hits" entry replaces the caller's hits.
        Map<String, String> params = MallConfigManager.INSTANCE.getMallConfig().getCustomMall().getGspSearchParameter();
        for(String key : params.keySet()) {
            jsonElement = new JsonPrimitive(params.get(key));
            paramMap.put(key, jsonElement);
        }

        return paramMap;
    }
}
