/*
 * Builds the JSON query parameters for a product search and sends them as one GET item through an
 * aggregator request. buildSearchParams combines fixed parameters, the sort option, filter strings
 * from TWSearchFilter, an escaped keyword query, category facets and the mall's own extra
 * parameters into a single map. sendAggregatorRequest wraps that map in a request aimed at the
 * mall's configured search URL and adds it to the app's Volley queue. It returns a RequestFuture
 * that carries the response or the error.
 */
package com.valvilio.shopping.search;

import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.search.filter.SearchQuery;
import com.valvilio.shopping.search.filter.SearchSettings;
import com.valvilio.shopping.search.filter.TWSearchFilter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.search.SearchResultRequest;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.search.SearchAggregator;
import jp.co.valvilio.api.globalmall.model.search.TWSearchDocs;

public class TWSearchResultService extends BaseAsyncService {

    /**
     * r|a|e search request method.
     *
     * @param queryParams query parameter map in search request
     * @return RequestFuture, notifying the response data or error
     */
    public static RequestFuture<SearchAggregator<TWSearchDocs>> sendAggregatorRequest(
            HashMap<String, JsonElement> queryParams) {
        // The same future is passed to build as both the success listener and the error listener,
        // so a get() on it returns the response or throws the request's error.
        RequestFuture<SearchAggregator<TWSearchDocs>> future = RequestFuture
                .newFuture();

        SearchResultRequest.Builder builder = new SearchResultRequest.Builder<>();
        ArrayList<GMAggregatorRequestItem> requests = new ArrayList<>();

        GMAggregatorRequestItem requestItem = new GMAggregatorRequestItem();
        requestItem.setUrl(MallConfigManager.INSTANCE.getMallConfig().getCustomMall().getGspSearchVIP());
        requestItem.setMethod("GET");
        requestItem.setIncludeOriginalResponse(true);
        requestItem.setQueryParams(queryParams);
        requests.add(requestItem);

        builder.setRequests(requests);
        RaeBaseRequest request = builder.build(future, future)
                .withAuthToken(RaeDatacenter.getAggregatorApiAuthToken());
        // Adding the request to the queue starts it asynchronously; the returned future's get()
        // blocks until Volley delivers a result.
        App.get().getQueue().add(request);

        return future;
    }

    /**
     * Facet specs for the three category ID levels, all with the same limit and mincount settings.
     * They are sent as one JSON array under "facet".
     */
    private static final String[] facetFields = {
            "field:rakuten_product_category_id1 type:value.count limit:2900 mincount:1",
            "field:rakuten_product_category_id2 type:value.count limit:2900 mincount:1",
            "field:rakuten_product_category_id3 type:value.count limit:2900 mincount:1"
    };

    /**
     * Build search params for request
     *
     * @param searchSettings: the settings for search
     * @param page:           the search page
     * @param pageSize:       number of hits requested
     * @param campaignTags:   campaign tags used for the shop filter
     * @return the list of queryParams that will send to search request
     */
    public static HashMap<String, JsonElement> buildSearchParams(SearchSettings searchSettings,
                                                                 GMRuleComponent.Page page,
                                                                 int pageSize,
                                                                 ArrayList<String> campaignTags) {
        // The TypeToken keeps the List<String> type, so Gson turns each string list into a JSON
        // array; the getAsJsonArray calls below depend on this.
        Type utilType = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();

        HashMap<String, JsonElement> queryParams = new HashMap<>();
        queryParams.put("authkey", new JsonPrimitive(RAEConfig.authKey));
        queryParams.put("hits", new JsonPrimitive(pageSize));
        String searchPageOldId = null;
        if (!TextUtils.isEmpty(null)) {
            queryParams.put("offset", new JsonPrimitive(searchPageOldId));
        }
        queryParams.put("sid", new JsonPrimitive("tw_mall_006"));
        queryParams.put("sortby", new JsonPrimitive(searchSettings.getSortOption().getSearchParam()));
        queryParams.put("timeframe", new JsonPrimitive("active:NOW"));

        // The filter builder's query strings are serialized into one JSON array under "filter",
        // with each string being one filter expression.
        TWSearchFilter filter = new TWSearchFilter(searchSettings, page);
        queryParams.put("filter",
                gson.toJsonTree(TWSearchFilter.createBuilder(filter.settings, filter.page, campaignTags)
                        .toQueryStrings(), utilType).getAsJsonArray());

        String q = null;
        String keyword = searchSettings.getKeyword();
        // A non-empty keyword becomes a query of up to five escaped words joined by AND on the
        // cf_text field. With no keyword, an empty query is sent.
        if (!TextUtils.isEmpty(keyword)) {
            SearchQuery.Builder queryBuilder = new SearchQuery.Builder();
            q = queryBuilder.addText(keyword).buildQuery();
        }
        if (q == null) {
            q = "";
        }
        queryParams.put("query", new JsonPrimitive(q));
        queryParams.put("facet", gson.toJsonTree(Arrays.asList(facetFields),
                utilType).getAsJsonArray());

        // The mall's extra search parameters are written last, so they replace any key already set
        // above. For example, a configured "hits" would override pageSize.
        Map<String, String> gspSearchParams = MallConfigManager.INSTANCE
                .getMallConfig().getCustomMall().getGspSearchParameter();
        for (String key : gspSearchParams.keySet()) {
            queryParams.put(key, new JsonPrimitive(gspSearchParams.get(key)));
        }
        return queryParams;
    }

}
