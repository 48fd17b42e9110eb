/*
 * Runs an item search as one high-priority GET through the aggregator and returns its item search
 * result without changing it. buildRgmSearchRequest puts the fixed and locale-dependent query
 * parameters into a map. It collects the filter inputs from the wrapper, the shipping country and
 * the build strategy into an RGMSearchFilter.Builder. It then turns those inputs, along with a
 * fixed set of base filters, into a list of expression sets that is serialized as string filters.
 * SortBy maps the wrapper's sort option names to the sort strings sent to the search endpoint.
 */
package com.valvilio.shopping.search.model.SearchResult;

import android.text.TextUtils;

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
import com.valvilio.shopping.applaunch.buildstrategy.GMCurrentBuildStrategy;
import com.valvilio.shopping.applaunch.buildstrategy.GMProductionBuildStrategy;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.globalmall.io.aggregator.GMSearchAggregatorRequest;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorSearchModel;
import jp.co.valvilio.api.globalmall.model.rgm.RGMSearchFilter;
import com.valvilio.shopping.search.filter.Atom;
import jp.co.valvilio.api.globalmall.model.search.CategoryFilter;
import com.valvilio.shopping.search.filter.ExpressionSet;
import com.valvilio.shopping.search.filter.Range;
import jp.co.valvilio.api.globalmall.model.search.SearchByIdQuery;
import jp.co.valvilio.api.globalmall.model.search.Value;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

@SuppressWarnings("rawtypes")
public class RGMSearchResultService extends BaseAsyncService implements SearchResultService {

    /**
     * The page and includeCampaign arguments play no part in the request built here, and unlike
     * GMSearchResultService.search no point-rate adjustment is made to the result.
     */
    @Override
    public final AsyncRequest<GMItemSearchResult> search(SearchSettingsWrapper wrapper, int offset,
                                                         GMRuleComponent.Page searchPage, int hits, boolean includeCampaign) {
        return new BaseAsyncRequest<GMItemSearchResult>() {

            @SuppressWarnings("unchecked")
            @Override
            protected final GMItemSearchResult loadData() throws Exception {
                // The int offset is boxed to the Integer parameter, so it is never null on this
                // path.
                final RequestFuture<GMAggregatorSearchModel> future
                        = (RequestFuture<GMAggregatorSearchModel>) buildRgmSearchRequest(wrapper, offset, hits, null);
                // Blocks until the aggregator responds; request errors surface from get() as
                // exceptions out of loadData.
                GMAggregatorSearchModel response = future.get();
                return response.getItemSearchResult();
            }
        };
    }

    /**
     * GSP Search API request sent through the aggregator.
     */
    public static RequestFuture<? extends GMAggregatorBaseModel> buildRgmSearchRequest(
            SearchSettingsWrapper wrapper, Integer offset, int hits,
            SearchByIdQuery.Builder idBuilder) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();

        final RequestFuture<GMAggregatorSearchModel> future = RequestFuture.newFuture();
        ArrayList<GMAggregatorRequestItem> requests = new ArrayList<>();
        GMSearchAggregatorRequest.Builder builder = new GMSearchAggregatorRequest.Builder();

        // USD mode overrides the mall's own currency code.
        String currencyCode = GMUtils.isUsdCurrency() ? "USD" : MallConfigManager.INSTANCE.getCurrencyCode();

        // Search query params
        HashMap<String, JsonElement> searchQueryParamMap = new HashMap<>();
        searchQueryParamMap.put("authkey", new JsonPrimitive("YOUR_RGM_AUTH_KEY"));
        searchQueryParamMap.put("hits", new JsonPrimitive(hits));
        searchQueryParamMap.put("offset", new JsonPrimitive(offset.toString()));
        searchQueryParamMap.put("sid", new JsonPrimitive("YOUR_RGM_SEARCH_SID"));
        String language = RGMUtils.getDeviceLanguage();
        // The query field depends on the device language, e.g. "en" gives "cf_text_rgm_en"; the
        // same language is also sent as langCode.
        String queryField = "cf_text_rgm_".concat(language);
        searchQueryParamMap.put("queryField", new JsonPrimitive(queryField));
        searchQueryParamMap.put("queryversion", new JsonPrimitive("2.6"));
        String queryText = (wrapper != null) ? wrapper.getKeyword() : "";
        searchQueryParamMap.put("queryText", new JsonPrimitive(queryText));
        searchQueryParamMap.put("currency", new JsonPrimitive(currencyCode));
        searchQueryParamMap.put("shippingCountryCode", new JsonPrimitive(CustomConfig.getShipToCountryCode()));
        searchQueryParamMap.put("langCode", new JsonPrimitive(language));
        // Campaign inclusion and restricted-item exclusion are always requested here, whatever the
        // caller passed.
        searchQueryParamMap.put("isIncludeCampaign", new JsonPrimitive(true));
        searchQueryParamMap.put("isExcludeRestricted", new JsonPrimitive(true));
        JsonArray addColumn = new JsonArray();
        addColumn.add(new JsonPrimitive("mobile_shoppoint_rate_all"));
        searchQueryParamMap.put("additionalColumn", addColumn);

        if (wrapper != null) {
            String sort_by = wrapper.getSortOption().name();
            if (!TextUtils.isEmpty(sort_by)) {
                // The sort option's enum name must match a SortBy constant, or valueOf throws
                // IllegalArgumentException; e.g. LOWEST_PRICE maps to "+item_price".
                sort_by = SortBy.valueOf(sort_by).searchParam;
                searchQueryParamMap.put("sortBy", new JsonPrimitive(sort_by));
            }

            // Outside USD mode the price bounds are sent as query params, and each only when its
            // int value is not negative. For example, min 0 with max -1 sends only
            // priceRangeMin=0. In USD mode they go into the item_price filter instead.
            if (wrapper.getMinPrice().intValue() >= 0 && !GMUtils.isUsdCurrency()) {
                searchQueryParamMap.put("priceRangeMin", new JsonPrimitive(wrapper.getMinPrice()));
            }
            if (wrapper.getMaxPrice().intValue() >= 0 && !GMUtils.isUsdCurrency()) {
                searchQueryParamMap.put("priceRangeMax", new JsonPrimitive(wrapper.getMaxPrice()));
            }
        }

        RGMSearchFilter.Builder rgmFilter = new RGMSearchFilter.Builder();
        if (idBuilder != null) {
            rgmFilter.searchByIdQueryBuilder = idBuilder;
        }

        // Builds (i11l_destination = ship-to country OR destinationAtom) AND shippingAtom. The OR
        // group is wrapped in a new set before the AND is added, so the AND applies to the whole
        // group. With no ship-to country this filter is skipped.
        String shipToCountryCode = CustomConfig.getShipToCountryCode();
        if (shipToCountryCode != null) {
            Atom destinationAtom = new Atom("i11l_destination", new Value(shipToCountryCode));
            ExpressionSet keyDestinationExpressionSet = new ExpressionSet(destinationAtom);
            keyDestinationExpressionSet.add(ExpressionSet.Operator.OR, RGMSearchFilter.Builder.destinationAtom);
            keyDestinationExpressionSet = new ExpressionSet(keyDestinationExpressionSet);
            keyDestinationExpressionSet.add(ExpressionSet.Operator.AND, RGMSearchFilter.Builder.shippingAtom);
            rgmFilter.filterExpressions = keyDestinationExpressionSet;
        }

        // Test shops are included only when the build strategy is not the production one and
        // Config.isTestProductIncluded is set.
        rgmFilter.setIsIncludeTestShop(!(GMCurrentBuildStrategy.INSTANCE.getStrategy() instanceof GMProductionBuildStrategy) && Config.isTestProductIncluded);

        // Filter
        if (wrapper != null) {
            boolean isUsd = GMUtils.isUsdCurrency();
            BigDecimal maxPrice = wrapper.getMaxPrice();
            // In USD mode each bound comes from the wrapper when it is not negative.
            if (isUsd) {
                if (wrapper.getMinPrice().intValue() >= 0) {
                    rgmFilter.minPrice = wrapper.getMinPrice();
                }
                if (maxPrice.intValue() >= 0) {
                    rgmFilter.maxPrice = maxPrice;
                }
            }

            // A wrapper with no category leaves categoryFilterBuilder unset, so no genre
            // expression is added.
            RakutenCategory category = wrapper.getRakutenCategory();
            if (category != null) {
                CategoryFilter.Builder categoryBuilder = new CategoryFilter.Builder()
                        .setGenreIdList(category.getRakutenCategoryId());
                if (categoryBuilder != null) {
                    rgmFilter.categoryFilterBuilder = categoryBuilder;
                }
            }

            String shopId = wrapper.getShopId();
            if (!TextUtils.isEmpty(shopId)) {
                if (!TextUtils.isEmpty(shopId)) {
                    rgmFilter.shopIdValue = new Value(shopId);
                }
            }

            String shopUrl = wrapper.getShopUrl();
            if (!TextUtils.isEmpty(shopUrl)) {
                if (!TextUtils.isEmpty(shopUrl)) {
                    rgmFilter.shopUrlValue = new Value(shopUrl);
                }
            }

            // Sold out items are only filtered out when they are not requested
            if (wrapper.getIncludeSoldOutFlag()) {
                // Clearing the filter means no salable-item expression is added to the list below.
                rgmFilter.salableItemFilter = null;
            } else {
                rgmFilter.salableItemFilter = new ExpressionSet(RGMSearchFilter.Builder.itemStatusAtom);
            }
        }

        // Filter Expressions
        ArrayList<ExpressionSet> expressions = new ArrayList<>();
        ExpressionSet filterAdultFlagMarketEs = new ExpressionSet(RGMSearchFilter.Builder.adultFlagAtom);
        filterAdultFlagMarketEs.add(ExpressionSet.Operator.AND, RGMSearchFilter.Builder.marketTypeAtom);
        ExpressionSet filterSearchDisableLiveOnSiteEs = new ExpressionSet(RGMSearchFilter.Builder.searchDisableAtom);
        filterSearchDisableLiveOnSiteEs.add(ExpressionSet.Operator.ANDNOT, RGMSearchFilter.Builder.liveOnSiteAtom);
        ExpressionSet filterItemTypeEs = new ExpressionSet(RGMSearchFilter.Builder.itemTypeAtom);
        filterItemTypeEs.add(ExpressionSet.Operator.OR, RGMSearchFilter.Builder.itemType5Atom);
        ExpressionSet filterTimesalesTimeEndEs = new ExpressionSet(RGMSearchFilter.Builder.timesalesAtom);
        // Matches time-sale items or items whose end_time runs from now to the open end "*", with
        // now formatted by RGMUtils.formatDate.
        filterTimesalesTimeEndEs.add(ExpressionSet.Operator.OR, new Atom("end_time", new Range(RGMUtils.formatDate(new Date()), "*")));

        // The time-sale filter is the only base expression added in every environment.
        expressions.add(filterTimesalesTimeEndEs);

        // In the development environment none of the sets below are added; otherwise the
        // adult/market and search-disable sets are skipped when test shops are included.
        if (!APIEnvConfig.isDevelopment) {
            if (!rgmFilter.includeTestShop) {
                expressions.add(filterAdultFlagMarketEs);
                expressions.add(filterSearchDisableLiveOnSiteEs);
            }

            expressions.add(filterItemTypeEs);

            expressions.add(new ExpressionSet(RGMSearchFilter.Builder.detailSellTypeAtom));
        }

        // Category ID
        if (rgmFilter.categoryFilterBuilder != null) {
            ExpressionSet genreIdExpressionSet = new ExpressionSet(rgmFilter.categoryFilterBuilder.buildExpression());
            expressions.add(genreIdExpressionSet);
        }

        // When both a shop URL and a shop id are set, only the shop_mng_id filter is sent and the
        // shop id is ignored.
        if (rgmFilter.shopUrlValue != null) {
            Atom shopMngIdAtom = new Atom("shop_mng_id", rgmFilter.shopUrlValue);
            ExpressionSet shopMngIdExpressionSet = new ExpressionSet(shopMngIdAtom);
            expressions.add(shopMngIdExpressionSet);
        } else if (rgmFilter.shopIdValue != null) {
            Atom shopIdAtom = new Atom("shop_id", rgmFilter.shopIdValue);
            ExpressionSet shopIdExpressionSet = new ExpressionSet(shopIdAtom);
            expressions.add(shopIdExpressionSet);
        }

        if (rgmFilter.salableItemFilter != null) {
            expressions.add(rgmFilter.salableItemFilter);
        }

        if (rgmFilter.searchByIdQueryBuilder != null) {
            ExpressionSet itemIdExpressionSet = new ExpressionSet(rgmFilter.searchByIdQueryBuilder.buildExpression());
            expressions.add(itemIdExpressionSet);
        }

        if (rgmFilter.filterExpressions != null) {
            expressions.add(rgmFilter.filterExpressions);
        }

        // Both bounds give a closed item_price range. A single bound gives an open range using
        // "*", e.g. min 10 with no max becomes Range(formatDouble(10.0), "*").
        if (rgmFilter.minPrice != null && rgmFilter.maxPrice != null) {
            Atom itemPriceMinMaxAtom = new Atom("item_price", new Range(RGMSearchFilter.formatDouble(rgmFilter.minPrice.doubleValue()), RGMSearchFilter.formatDouble(rgmFilter.maxPrice.doubleValue())));
            ExpressionSet priceMinMaxExpressionSet = new ExpressionSet(itemPriceMinMaxAtom);
            expressions.add(priceMinMaxExpressionSet);
        } else if (rgmFilter.minPrice != null) {
            Atom itemPriceMinAtom = new Atom("item_price", new Range(RGMSearchFilter.formatDouble(rgmFilter.minPrice.doubleValue()), "*"));
            ExpressionSet priceMinExpressionSet = new ExpressionSet(itemPriceMinAtom);
            expressions.add(priceMinExpressionSet);
        } else if (rgmFilter.maxPrice != null) {
            Atom itemPriceMaxAtom = new Atom("item_price", new Range("*", RGMSearchFilter.formatDouble(rgmFilter.maxPrice.doubleValue())));
            ExpressionSet priceMaxExpressionSet = new ExpressionSet(itemPriceMaxAtom);
            expressions.add(priceMaxExpressionSet);
        }

        // Each expression set becomes one string, and the strings are sent together as a JSON
        // array under "filter".
        List<String> jsonFilterString = RGMSearchFilter.Builder.toStringList(expressions);
        searchQueryParamMap.put("filter", gson.toJsonTree(jsonFilterString, type).getAsJsonArray());

        // End Filter Expressions

        // Set Query params
        GMAggregatorRequestItem searchRequestItem = new GMAggregatorRequestItem.XBBridgeBuilder().build
                ("v1/item/gsp-search", "GET", searchQueryParamMap);

        // End Search Query params

        requests.add(searchRequestItem);
        // Add request item
        builder.setRequests(requests);

        // The same future serves as both success and error listener, so get() either returns the
        // model or throws.
        BaseRequest request = builder.build(future, future).setAuthToken(RaeDatacenter.getAggregatorApiAuthToken());
        // High priority lets this search go ahead of lower-priority requests already waiting in
        // the shared queue.
        request.setPriority(Request.Priority.HIGH);
        App.get().getQueue().add(request);
        return future;
    }

    /**
     * Constant names must match the wrapper's sort option names, because the lookup at the sort
     * step goes through valueOf on that name.
     */
    enum SortBy {
        RELEVANCE("relevancy_rgm"),
        HIGHEST_RATING("-review_ave,-review_num"),
        MOST_REVIEWS("-review_num,-review_ave"),
        HIGHEST_PRICE("-item_price"),
        LOWEST_PRICE("+item_price"),
        NEW_ARRIVALS("-item_reg_time");

        /**
         * Read directly when building the sortBy query parameter.
         */
        String searchParam;

        SortBy(String searchParam) {
            this.searchParam = searchParam;
        }
    }
}
