/*
 * Runs the global item search and blocks until it is done. fetchSearchAggregator turns the
 * settings and a search expression into URL parameters and a filter list, then wraps them as a
 * single gsp-search GET item in an aggregator request. It queues that request on the app's Volley
 * queue and returns a RequestFuture. searchWithSettings blocks the calling thread on that future.
 * It then removes from each returned item any campaign not valid for the ship-to country, working
 * from the campaign_tags facet in the same response. Price bounds go either into the URL
 * parameters or into the filter, depending on isJapaneseYen.
 */
package com.valvilio.shopping.search;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.valvilio.shopping.App;
import com.valvilio.shopping.Config;
import com.valvilio.shopping.CustomConfig;
import com.valvilio.shopping.applaunch.buildstrategy.CurrentBuildStrategy;
import com.valvilio.shopping.category.CategoryFilter;
import com.valvilio.shopping.category.RakutenCategory;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.search.filter.IbsCampaign;
import com.valvilio.shopping.search.filter.SearchExpression;
import com.valvilio.shopping.search.filter.SearchFilter;
import com.valvilio.shopping.search.filter.SearchSettings;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import jp.co.valvilio.api.globalmall.io.search.SearchResultRequest;
import jp.co.valvilio.api.globalmall.model.RGMCampaigns;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchAggregator;
import jp.co.valvilio.api.globalmall.model.search.SearchResult;
import jp.co.valvilio.api.globalmall.utils.LangUtils;

public class RGMSearchResultService extends BaseAsyncService {


    private static final String TAG = "RGMSearchResultService";

    /**
     * Each constant's name must match a SearchSettings sort option name exactly, because
     * fetchSearchAggregator looks it up with valueOf. The key is sent as the sortBy parameter.
     */
    enum SortBy {

        RELEVANCE("relevancy_rgm"),
        HIGHEST_RATING("-review_ave,-review_num"),
        MOST_REVIEWS("-review_num,-review_ave"),
        HIGHEST_PRICE("-item_price"),
        LOWEST_PRICE("+item_price"),
        NEW_ARRIVALS("-item_reg_time");

        private String sortKey;

        SortBy(String sortKey) {
            this.sortKey = sortKey;
        }

        public String getSortKey() {
            return sortKey;
        }
    }

    /**
     * @param hits   number of results per page
     * @param offset current offset
     * @return searchResult containing items
     */
    @Nullable
    public SearchResult<RGMSearchDocs> search(int offset, int hits, SearchExpression.Builder expressionBuilder) {
        try {
            // Always passes null settings, so the request has an empty queryText, no sortBy, no
            // price bounds, and only the expression and test-shop filters. Returns null when the
            // wait is interrupted or the request fails.
            return searchWithSettings(null, offset, hits, expressionBuilder);
        } catch (InterruptedException e) {
            // keep the interrupt status for the caller
            Thread.currentThread().interrupt();
            Log.d(TAG, "Search interrupted", e);
        } catch (ExecutionException e) {
            Log.w(TAG, "Search request failed", e);
        }

        return null;
    }

    private SearchResult<RGMSearchDocs> searchWithSettings(
            SearchSettings settings,
            int offset,
            int hits,
            SearchExpression.Builder expressionBuilder
    ) throws InterruptedException, ExecutionException {

        RequestFuture<SearchAggregator<RGMSearchDocs>> future =
                fetchSearchAggregator(settings, offset, hits, expressionBuilder);

        // get() has no timeout, so it waits until Volley delivers a response or an error. An error
        // surfaces as ExecutionException.
        SearchAggregator<RGMSearchDocs> searchAggregator = future.get();
        // Campaigns are pruned in place on the returned docs before the result is handed back.
        // Callers therefore see only the campaigns valid for the ship-to country.
        applyCampaignFilter(searchAggregator);
        return searchAggregator.getSearchResult();
    }

    private void applyCampaignFilter(SearchAggregator<RGMSearchDocs> searchAggregator) {
        // The ship-to code is lowercased with Locale.ROOT, and the match is case-sensitive, so a
        // country suffix in a tag must be lowercase to match. A NullPointerException from any null
        // in the facet or docs chain is only logged, and then no campaigns are filtered.
        try {
            // Get the campaign tags
            Set<String> validCampaigns = collectCampaignTags(
                    searchAggregator.getSearchResult().getFacetCounts().getFacetFields().getCampaignTags(),
                    CustomConfig.getShipToCountryCode().toLowerCase(Locale.ROOT)
            );

            // Filter out campaigns not valid for the country
            filterCampaigns(searchAggregator.getSearchResult().getResponse().getDocs(), validCampaigns);
        } catch (NullPointerException e) {
            Log.d(TAG, "Exception", e);
        }
    }

    @NonNull
    @VisibleForTesting
    protected Set<String> collectCampaignTags(@NonNull List<String> campaignTags, @NonNull String shipToCountryCode) {
        // Only even indexes are read. For example, with ship-to "us",
        // ["a","3","b/us","1","c/jp","2"] yields {a, b}.
        Set<String> validCampaigns = new HashSet<>();

        // The facet list alternates tag and count; a tag is either "campaign"
        // or "campaign/country".
        for (int x = 0; x < campaignTags.size(); x += 2) {
            String[] campInfo = campaignTags.get(x).split("/");

            // split drops trailing empty strings, so "a/" counts as a campaign for every country.
            // A tag with two or more slashes has three or more parts and is ignored.
            if (campInfo.length == 1) {
                // Regardless of location, list it as a valid
                // campaign
                validCampaigns.add(campInfo[0]);
            } else if (campInfo.length == 2) {
                // Only add if it's for the current shipping country. Else skip
                if (shipToCountryCode.equals(campInfo[1])) {
                    validCampaigns.add(campInfo[0]);
                }
            }
        }

        return validCampaigns;
    }

    @VisibleForTesting
    protected void filterCampaigns(@NonNull List<RGMSearchDocs> searchDocs, @NonNull Set<String> validCampaignIds) {
        // For each item, filter out any campaigns that aren't in the valid campaigns list.
        Iterator<RGMCampaigns> iter;

        // Items with a null campaign list are skipped. Removal goes through the iterator so each
        // doc's own list can change while it is walked.
        for (RGMSearchDocs doc : searchDocs) {
            if (doc.getCampaigns() == null) {
                continue;
            }

            iter = doc.getCampaigns().iterator();
            while (iter.hasNext()) {
                // An item keeps a campaign only if its campaign id equals the tag part of some
                // facet entry accepted by collectCampaignTags.
                if (!validCampaignIds.contains(iter.next().getCampaignId())) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Builds the gsp-search request and adds it to the request queue.
     */
    public static RequestFuture<SearchAggregator<RGMSearchDocs>> fetchSearchAggregator(
            SearchSettings settings,
            Integer offset,
            int hits,
            SearchExpression.Builder expressionBuilder
    ) {
        Gson gson = new Gson();
        // The TypeToken makes Gson serialize buildFilters' result as a JSON array of strings,
        // which the later getAsJsonArray call depends on.
        Type listType = new TypeToken<List<String>>(){}.getType();

        RequestFuture<SearchAggregator<RGMSearchDocs>> future = RequestFuture.newFuture();
        ArrayList<GMAggregatorRequestItem> requestItems = new ArrayList<>();
        SearchResultRequest.Builder searchResultRequestBuilder = new SearchResultRequest.Builder<>();

        String currency = GMUtils.isJapaneseYen() ?
                "USD" :
                MallConfigManager.INSTANCE.getCurrencyCode();

        HashMap<String, JsonElement> urlParameters = new HashMap<>();
        urlParameters.put("authkey", new JsonPrimitive("YOUR_AUTH_KEY"));
        urlParameters.put("hits", new JsonPrimitive(hits));
        // offset must be non-null, since Integer.toString unboxes it. It is sent as a string,
        // while hits is sent as a number.
        urlParameters.put("offset", new JsonPrimitive(Integer.toString(offset)));
        urlParameters.put("sid", new JsonPrimitive("YOUR_SID"));

        String productLang =  LangUtils.getDeviceLanguage();
        // The device language picks the queried text field and is also sent as langCode. For
        // example, "en" gives cf_text_rgm_en.
        String queryField = "cf_text_rgm_" + productLang;
        urlParameters.put("queryField", new JsonPrimitive(queryField));
        urlParameters.put("queryversion", new JsonPrimitive("2.6"));

        // Without settings, queryText is sent as an empty string rather than left out.
        String queryText = "";
        if(settings!=null){
            queryText = settings.getKeyword();
        }
        urlParameters.put("queryText", new JsonPrimitive(queryText));
        urlParameters.put("currency", new JsonPrimitive(currency));
        urlParameters.put("shippingCountryCode", new JsonPrimitive(CustomConfig.getShipToCountryCode()));
        urlParameters.put("langCode", new JsonPrimitive(productLang));
        urlParameters.put("isIncludeCampaign", new JsonPrimitive(true));
        urlParameters.put("isExcludeRestricted", new JsonPrimitive(true));

        JsonArray additionalColumnArray = new JsonArray();
        additionalColumnArray.add(new JsonPrimitive("mobile_shoppoint_rate_all"));
        additionalColumnArray.add(new JsonPrimitive("mobile_shoppoint_start_time"));
        additionalColumnArray.add(new JsonPrimitive("mobile_shoppoint_end_time"));
        additionalColumnArray.add(new JsonPrimitive("tags2"));
        additionalColumnArray.add(new JsonPrimitive("i11l_destination"));
        additionalColumnArray.add(new JsonPrimitive("merged_payment_methods"));
        additionalColumnArray.add(new JsonPrimitive("postage_flg"));

        JsonElement additionalColumnElement = additionalColumnArray;
        urlParameters.put("additionalColumn", additionalColumnElement);

        if (settings != null) {
            // A null sort option throws NullPointerException here. A name with no matching SortBy
            // constant makes valueOf throw IllegalArgumentException.
            String sortKey = settings.getSortOption().name();
            if (!TextUtils.isEmpty(sortKey)) {
                SortBy sortValue = SortBy.valueOf(sortKey);
                urlParameters.put("sortBy", new JsonPrimitive(sortValue.getSortKey()));
            }

            // price limits are query parameters here unless isJapaneseYen;
            // otherwise they go into the filter
            if (settings.getMinPrice().compareTo(BigDecimal.ZERO) >= 0
                    && !GMUtils.isJapaneseYen()) {
                // Because the test is >= 0, a bound of 0 is still sent, while a negative bound
                // such as -1 is left out. buildFilters applies the opposite isJapaneseYen test, so
                // each bound goes to one place only.
                urlParameters.put("priceRangeMin", new JsonPrimitive(settings.getMinPrice()));
            }
            if (settings.getMaxPrice().compareTo(BigDecimal.ZERO) >= 0
                    && !GMUtils.isJapaneseYen()) {
                urlParameters.put("priceRangeMax", new JsonPrimitive(settings.getMaxPrice()));
            }

        }

        /*
          Adding campaign facet to the request to get the active campaigns for the items
          according to country code
         */
        urlParameters.put("facet", new JsonPrimitive("field:campaign_tags type:value.count limit:-1 mincount:1"));

        JsonElement filterArray = gson.toJsonTree(buildFilters(settings, expressionBuilder), listType);
        urlParameters.put("filter", filterArray.getAsJsonArray());

        GMAggregatorRequestItem requestItem = new GMAggregatorRequestItem.XBBridgeBuilder()
                .buildItem("v1/item/gsp-search", "GET", urlParameters, true);
        requestItems.add(requestItem);

        searchResultRequestBuilder.setRequests(requestItems);

        // The future serves as both the success and the error listener, so get() either returns
        // the parsed aggregator or throws ExecutionException wrapping the Volley error. HIGH
        // priority lets the request go ahead of lower-priority requests waiting in the queue.
        searchResultRequestBuilder
                .build(future, future)
                .setPriority(Request.Priority.HIGH)
                .addToQueue(App.get().getQueue());

        return future;
    }

    private static List<String> buildFilters(SearchSettings settings, SearchExpression.Builder expressionBuilder) {
        SearchFilter.Builder filterBuilder = new SearchFilter.Builder();
        filterBuilder.setSearchExpression(expressionBuilder);

        // Test shops are included only in non-release builds with Config.isTestProductIncluded
        // set. With null settings, the filter holds just this flag and the search expression.
        filterBuilder.setIsIncludeTestShop(!CurrentBuildStrategy.INSTANCE.getStrategy().isRelease()
                && Config.isTestProductIncluded);

        if (settings != null) {
            boolean isTWGP = GMUtils.isJapaneseYen();
            // price limits go into the filter only when isJapaneseYen
            BigDecimal minPrice = settings.getMinPrice();
            // Minimum and maximum price must both be non-null, here and in fetchSearchAggregator,
            // because compareTo is called on them directly.
            if (minPrice.compareTo(new BigDecimal(0)) >= 0 && isTWGP) {
                filterBuilder.setMinPrice(minPrice);
            }
            BigDecimal maxPrice = settings.getMaxPrice();
            if (maxPrice.compareTo(new BigDecimal(0)) >= 0 && isTWGP) {
                filterBuilder.setMaxPrice(maxPrice);
            }

            RakutenCategory category = settings.getRakutenCategory();
            if (category != null) {
                CategoryFilter.Builder categoryFilterBuilder = new CategoryFilter.Builder();
                filterBuilder.setCategoryFilter(categoryFilterBuilder.setGenreId(category.getCategoryId()));
            }

            String shopId = settings.getShopId();

            // A null or empty shop id or shop URL is left out. The shop URL is passed as the shop
            // management id.
            if (!TextUtils.isEmpty(shopId)) {
                filterBuilder.setShopId(shopId);
            }

            String shopUrl = settings.getShopUrl();
            if (!TextUtils.isEmpty(shopUrl)) {
                filterBuilder.setShopManagementId(shopUrl);
            }

            filterBuilder.setIncludeSoldOut(settings.getIncludeSoldOutFlag());

            // Only each IBS campaign's tag is sent. An empty list still sets an empty tag list,
            // while a null list sets no campaign tags at all.
            if (settings.getIbsCampaign() != null) {
                List<String> campigns = new ArrayList<>();
                for (IbsCampaign ibsCampaign : settings.getIbsCampaign()) {
                    campigns.add(ibsCampaign.getCampaignTag());
                }
                filterBuilder.setCampaignTags(campigns);
            }
        }

        return filterBuilder.build();
    }
}
