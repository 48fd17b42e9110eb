/*
 * Loads product lists for browsing history, wishlist, shop items, new arrivals, recommendations
 * and rankings, each as an asynchronous request. Most public methods return a BaseAsyncRequest
 * whose loadData queues one or more Volley requests and blocks on a RequestFuture for each reply,
 * so a later request can use data from an earlier one. The usual path is: fetch a list of item
 * references, resolve them into full search documents through the aggregator search (often via
 * searchItemsByIds), then add the mall point multiplier and apply campaigns through
 * CampaignServiceImpl. The static farFutureDate is shared by all these requests as the end date of
 * any point campaign they set.
 */
package com.valvilio.shopping.browsinghistory;

import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.JsonElement;
import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.model.ShopStatusGSP;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.campaigns.CampaignServiceImpl;
import com.valvilio.shopping.deeplinking.FindInfoService;
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator;
import com.valvilio.shopping.memberservice.AuthenticationSessionFacade;
import com.valvilio.shopping.search.model.SearchResult.GMSearchResultService;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.search.model.ShopIdComposite;
import com.valvilio.shopping.search.model.SortType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.api.globalmall.io.GMCompositeGetRequest;
import jp.co.valvilio.api.globalmall.io.GMHistoryBrowseGetRequest;
import jp.co.valvilio.api.globalmall.io.GMRankingRequest;
import jp.co.valvilio.api.globalmall.io.GMRankingResult;
import jp.co.valvilio.api.globalmall.io.GMRecommendationRequest;
import jp.co.valvilio.api.globalmall.io.GMShopFindRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.wishlist.GMWishlistGetRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBrowseData;
import jp.co.valvilio.api.globalmall.model.GMCompositeGetResult;
import jp.co.valvilio.api.globalmall.model.GMHistoryBrowseGetResult;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMRankingDoc;
import jp.co.valvilio.api.globalmall.model.GMRecommendationDoc;
import jp.co.valvilio.api.globalmall.model.GMRecommendationResult;
import jp.co.valvilio.api.globalmall.model.GMResource;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopFindResult;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;
import jp.co.valvilio.api.globalmall.model.GMWishlistGetResult;
import jp.co.valvilio.api.globalmall.model.GMWishlistItem;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorSearchModel;
import jp.co.valvilio.api.globalmall.model.search.GMSearchInflatable;
import jp.co.valvilio.api.globalmall.model.search.SearchByIdQuery;

/**
 * Implements both the search-inflate and the find-info service on top of BaseAsyncService, so
 * every method that returns an AsyncRequest does its work inside a BaseAsyncRequest subclass.
 */
public class SearchInflateServiceImpl extends BaseAsyncService implements SearchInflateService<GMItemSearchDocs>, FindInfoService {

    /**
     * Computed once when the class loads and shared by every request; used as the end date
     * whenever a mall point multiplier is added to an item.
     */
    static final Date farFutureDate = GMUtils.getALongTimeFromNow();

    /**
     * Resolves the user's browsing history into search documents, with point multiplier and
     * campaigns applied; the returned Pair's first value is true on both the empty and the filled
     * path, and pageNum does not reach any request.
     */
    @Override
    public final AsyncRequest<Pair<Boolean, List<GMItemSearchDocs>>> getHistoryPage(final String accessToken, final int pageNum) {
        return new BaseAsyncRequest() {
            @Override
            protected Object loadData() throws Exception {
                // Volley's RequestFuture: get() blocks until the queued request delivers a result
                // or an error.
                RequestFuture<GMHistoryBrowseGetResult> responseFuture = RequestFuture.newFuture();
                String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
                // The future is both the success and the error listener, so a failed request
                // surfaces as an exception from get() and propagates out of loadData.
                GMHistoryBrowseGetRequest request = new GMHistoryBrowseGetRequest.Builder(accessToken, mallId).build(responseFuture, responseFuture);
                App.get().getQueue().add(request);
                GMHistoryBrowseGetResult responseHistory = responseFuture.get();
                // A null or empty history list skips the search step entirely and yields an empty
                // list rather than null.
                if (responseHistory.getBh() != null && !responseHistory.getBh().isEmpty()) {

                    // The history entries are passed straight through as the items to look up,
                    // with sold-out items, private sale, formatted variants and campaign details
                    // all switched on.
                    RequestFuture<? extends GMAggregatorBaseModel> searchResultsFuture = searchItemsByIds(responseHistory.getBh(), true, true, true, GMRuleComponent.Page.RAKUTEN_SEARCH, true);
                    // The aggregator future is typed to the base model, so the result is cast to
                    // the search model to reach the item search response.
                    GMAggregatorSearchModel searchResultsModel = (GMAggregatorSearchModel) searchResultsFuture.get();
                    List<GMItemSearchDocs> docs = searchResultsModel.getItemSearchResult().getResponse().getDocs();
                    // Campaigns are gathered from the search documents before matching, so they
                    // reflect every document the search returned.
                    List<GMBridgeCampaign> campaigns = CampaignServiceImpl.getCampaigns(docs);

                    // The matched list, not the raw search docs, is what gets the multiplier and
                    // is returned.
                    List<GMItemSearchDocs> matchedDocs = GMUtils.matchDocsToHistory(responseHistory.getBh(), docs);

                    /*
                     * process point multiplier
                     */
                    long totalMultiplier = CampaignServiceImpl.sumMallPointDiscount(campaigns);
                    // Example: a doc with point rate 1 and campaigns summing to 2 ends with rate
                    // 3, a campaign start of now and an end of farFutureDate; a sum of 0 leaves
                    // every doc unchanged.
                    if (totalMultiplier != 0) {
                        for (GMItemSearchDocs doc : matchedDocs) {
                            doc.setItemPointRate(doc.getItemPointRate() + totalMultiplier);
                            doc.setPointCampaignStart(new Date());
                            doc.setPointCampaignEnd(farFutureDate);
                        }
                    }

                    // Campaigns are applied after the multiplier, so applyCampaigns sees the
                    // raised point rates.
                    return new Pair<>(true, CampaignServiceImpl.applyCampaigns(matchedDocs, campaigns));
                } else {
                    return new Pair<>(true, new ArrayList<GMItemSearchDocs>());
                }
            }
        };
    }

    /**
     * Pairs each wishlist entry with its full search document, keeping wishlist order, and applies
     * the point multiplier and campaigns to the documents.
     */
    @Override
    public final AsyncRequest<List<Pair<GMItemSearchDocs, GMWishlistItem>>> getItemsWithWishlist(final String accessToken, final int pageNum) {
        return new BaseAsyncRequest() {
            @Override
            protected List<Pair<GMItemSearchDocs, GMWishlistItem>> loadData() throws Exception {
                RequestFuture<GMWishlistGetResult> responseFuture = RequestFuture.newFuture();
                String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
                GMWishlistGetRequest.Builder builder = new GMWishlistGetRequest.Builder(accessToken, mallId);
                // The request's start number is one above the page argument, so page 0 asks from
                // position 1; each call fetches at most 30 entries.
                builder.startNumber = pageNum + 1;
                builder.limit = 30;
                GMWishlistGetRequest request = builder.buildRequest(responseFuture, responseFuture);
                App.get().getQueue().add(request);
                GMWishlistGetResult responseWishlist = responseFuture.get();
                List<GMWishlistItem> gmWishlistItems = responseWishlist.getItems();
                // An empty wishlist page returns an empty list without running the item search.
                if (gmWishlistItems.size() == 0) {
                    return new ArrayList<>();
                }
                RequestFuture<? extends GMAggregatorBaseModel> searchResultsFuture = searchItemsByIds(gmWishlistItems, true, true, true, GMRuleComponent.Page.RAKUTEN_SEARCH, true);
                GMAggregatorSearchModel searchResultsModel = (GMAggregatorSearchModel) searchResultsFuture.get();

                List<GMItemSearchDocs> docs = searchResultsModel.getItemSearchResult().getResponse().getDocs();
                List<GMBridgeCampaign> campaigns = CampaignServiceImpl.getCampaigns(docs);
                List<Pair<GMItemSearchDocs, GMWishlistItem>> dataList = new ArrayList<>();

                /**
                 * Create a composite map from the list
                 */
                Map<String, GMItemSearchDocs> queryMap = new HashMap<>();
                // Docs are keyed by the ShopIdComposite key of item id and shop id; if two docs
                // share a key, the later one replaces the earlier.
                for (GMItemSearchDocs doc : docs) {
                    ShopIdComposite<GMItemSearchDocs> composite = new ShopIdComposite<>(doc.getItemId(), doc.getShopId(), doc);
                    queryMap.put(composite.getKey(), composite.getProduct());
                }

                // Every wishlist item produces exactly one pair in wishlist order; when no doc has
                // the same key, the pair's first value is null.
                for (GMWishlistItem item : gmWishlistItems) {
                    GMItemSearchDocs doc = queryMap.get(new ShopIdComposite<>(item.getItemId(), item.getShopId(), item).getKey());
                    dataList.add(new Pair<>(doc, item));
                }

                /*
                 * process point multiplier
                 */
                long totalMultiplier = CampaignServiceImpl.sumMallPointDiscount(campaigns);
                // One timestamp is taken for the whole list, so every updated doc gets the same
                // campaign start.
                Date start = new Date();
                if (totalMultiplier != 0) {
                    for (Pair pair : dataList) {
                        // Pairs whose wishlist item found no search document are skipped here and
                        // reach applyCampaignsToWishlist with a null first value.
                        if (pair.first != null) {
                            ((GMItemSearchDocs) pair.first).setItemPointRate(((GMItemSearchDocs) pair.first).getItemPointRate() + totalMultiplier);
                            ((GMItemSearchDocs) pair.first).setPointCampaignStart(start);
                            ((GMItemSearchDocs) pair.first).setPointCampaignEnd(farFutureDate);
                        }
                    }
                }

                // Takes the pair list rather than bare docs, so campaign data is applied with each
                // doc's wishlist entry beside it.
                return CampaignServiceImpl.applyCampaignsToWishlist(dataList, campaigns);

            }
        };
    }

    /**
     * Looks up a shop from its URL in the current mall and returns the shop-find result as is.
     */
    @Override
    public final AsyncRequest<GMShopFindResult> requestShopInfo(final String shopUrl) {
        return new BaseAsyncRequest() {
            @Override
            protected Object loadData() throws Exception {
                RequestFuture<GMShopFindResult> productSearchFuture = RequestFuture.newFuture();

                MallConfigManager mallConfigManager = MallConfigManager.INSTANCE;
                GMShopFindRequest.Builder builder = new GMShopFindRequest.Builder(shopUrl, mallConfigManager.getMallConfig().getMallId());
                GMShopFindRequest shopFindRequest = builder.build(productSearchFuture, productSearchFuture);
                // The datacenter's token is derived from this request's own URL before the
                // request is queued.
                RaeBaseRequest<GMShopFindResult> datacenterRequest = shopFindRequest.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(shopFindRequest.getUrl())));
                App.get().getQueue().add(datacenterRequest);

                // The same future was given as success and error listener, so a failed request is
                // thrown from get() out of loadData.
                return productSearchFuture.get();
            }
        };
    }

    /**
     * Two calls in sequence: a shop-find by URL gives the shop id and merchant id, which the
     * composite request then needs to fetch the shop's items for one base SKU.
     */
    public final AsyncRequest<GMCompositeGetResult> fetchShopItems(final String url, final GMMallConfig mallConfig, final String id) {
        return new BaseAsyncRequest() {
            @Override
            protected Object loadData() throws Exception {
                RequestFuture<GMShopFindResult> productSearchFuture = RequestFuture.newFuture();

                // The shop-find uses the mall id from MallConfigManager, while the composite
                // request below uses the mall id of the mallConfig argument.
                GMShopFindRequest.Builder shopFindBuilder = new GMShopFindRequest.Builder(url, MallConfigManager.INSTANCE.getMallConfig().getMallId());
                GMShopFindRequest shopFindRequest = shopFindBuilder.build(productSearchFuture, productSearchFuture);
                RaeBaseRequest<GMShopFindResult> datacenterRequest = shopFindRequest.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(shopFindRequest.getUrl())));
                App.get().getQueue().add(datacenterRequest);

                GMShopFindResult result = productSearchFuture.get();

                // Shop and merchant are read without null checks, so the shop-find result must
                // carry both for the method to reach the composite call.
                GMShop shop = result.getShop();
                GMShopMerchant merchant = result.getMerchant();

                String shopId = shop.getShopId();
                String gpoMerchant = merchant.getMerchantId();

                List<GMResource> resources = new ArrayList<>();

                // A single resource named shop-item/get, asking for inventory and all campaign
                // types for this shop and merchant.
                GMResource fetchShopItems = new GMResource();
                fetchShopItems.name = "shop-item/get";
                fetchShopItems.addRequestParam("shopId", shopId)
                        .addRequestParam("merchantId", gpoMerchant)
                        .addRequestParam("returnInventory", "true")
                        .addRequestParam("allCampaignTypes", "true");

                // The id argument filters the shop items by base SKU.
                fetchShopItems.addRequestParam("baseSku", id);

                resources.add(fetchShopItems);

                // The composite builder takes an array, so the one-element list is converted here.
                GMResource[] resourceArray = resources.toArray(new GMResource[resources.size()]);
                RequestFuture<GMCompositeGetResult> compositeFuture = RequestFuture.newFuture();

                GMCompositeGetRequest.Builder builder = new GMCompositeGetRequest.Builder(mallConfig.getMallId(), gpoMerchant, shopId, resourceArray);
                GMCompositeGetRequest req = builder.buildRequest(compositeFuture, compositeFuture);
                // The token is set directly on the request here rather than on a returned request
                // as in requestShopInfo.
                req.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(req.getUrl())));

                App.get().getQueue().add(req);

                return compositeFuture.get();
            }

        };
    }

    /**
     * Loads one page of new arrivals, sold-out items excluded, with the point multiplier and
     * campaigns applied.
     */
    @Override
    public final AsyncRequest<List<GMItemSearchDocs>> getItemsByPage(final int page) {
        return new BaseAsyncRequest() {
            @Override
            protected List<GMItemSearchDocs> loadData() throws Exception {
                UserSession userSession = App.get().getUserSession();
                HashMap<String, JsonElement> params;

                // The user's search settings are wrapped and then overridden, so the sort and
                // sold-out flag here do not depend on the saved settings.
                SearchSettingsWrapper searchSettings = new SearchSettingsWrapper(userSession.getSearchSettings());
                searchSettings.setSortOption(SortType.NEW_ARRIVALS);
                searchSettings.setIncludeSoldoutFlag(false);

                // The page number is passed as a string with 10 results per page; no by-id query
                // is given, so this is a plain search.
                params = GMSearchResultService.buildSearchParams(searchSettings, GMRuleComponent.Page.RAKUTEN_SEARCH, Integer.toString(page), 10,
                        null, null, false, false);

                RequestFuture<? extends GMAggregatorBaseModel> responseFuture = GMSearchResultService.sendAggregatorRequest(params);
                GMAggregatorSearchModel searchResultsModel = (GMAggregatorSearchModel) responseFuture.get();
                List<GMItemSearchDocs> docs = searchResultsModel.getItemSearchResult().getResponse().getDocs();
                List<GMBridgeCampaign> campaigns = CampaignServiceImpl.getCampaigns(docs);

                /*
                 * process point multiplier
                 */
                long totalMultiplier = CampaignServiceImpl.sumMallPointDiscount(campaigns);
                Date start = new Date();
                if (totalMultiplier != 0) {
                    for (GMItemSearchDocs doc : docs) {
                        doc.setItemPointRate(doc.getItemPointRate() + totalMultiplier);
                        doc.setPointCampaignStart(start);
                        doc.setPointCampaignEnd(farFutureDate);
                    }
                }

                return CampaignServiceImpl.applyCampaigns(docs, campaigns);
            }
        };
    }

    /**
     * Turns the signed-in user's browsing history into recommendations, then resolves those into
     * full search documents; returns null when there is nothing to show.
     */
    @Override
    public final AsyncRequest<List<GMItemSearchDocs>> getItemsByKeyword(final String accessToken) {
        return new BaseAsyncRequest() {
            @Override
            protected List<GMItemSearchDocs> loadData() throws Exception {
                RequestFuture<GMHistoryBrowseGetResult> responseFuture = RequestFuture.newFuture();
                String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
                GMHistoryBrowseGetRequest request = new GMHistoryBrowseGetRequest.Builder(accessToken, mallId).build(responseFuture, responseFuture);
                App.get().getQueue().add(request);
                GMHistoryBrowseGetResult responseHistory = responseFuture.get();
                List<GMBrowseData> browseHistory = responseHistory.getBh();
                AuthenticationSessionFacade authenticationSessionFacade = AuthenticationServiceLocator.INSTANCE.getAuthService();
                // The history is fetched before the sign-in check, and a null or empty history or
                // a signed-out user all give null rather than an empty list.
                if (browseHistory == null || browseHistory.isEmpty() || !authenticationSessionFacade.isSignedIn()) {
                    return null;
                }

                RequestFuture<GMRecommendationResult> queryFuture = RequestFuture.newFuture();
                // query format: iid:[shop id]@[item id],iid:[shop id]@[item id],...
                if (browseHistory != null) {
                    String query = "";
                    // Example: entries with shop 12 item 34 and shop 56 item 78 build
                    // "iid:12@34,iid:56@78," before the trailing comma is removed.
                    for (int i = 0; i < browseHistory.size(); i++) {
                        query += "iid:" + browseHistory.get(i).getShopId() + "@" + browseHistory.get(i).getItemId() + ",";
                    }
                    // The history is non-empty at this point, so the query always ends in a comma,
                    // and the last character is removed.
                    if (query != null && query.length() != 0) {
                        query = query.substring(0, query.length() - 1);
                    }
                    GMRecommendationRequest queryRequest =
                            new GMRecommendationRequest.Builder("032-004", "rcmd", query)
                                    .build(queryFuture, queryFuture);
                    App.get().getQueue().add(queryRequest);
                }

                // Blocks until the recommendation reply arrives; a failed request is thrown from
                // here.
                GMRecommendationResult queryResultModel = queryFuture.get();

                // A missing response, missing doc list or empty doc list all give null.
                if (queryResultModel.getResponse() == null || queryResultModel.getResponse().getDocs() == null || queryResultModel.getResponse().getDocs().isEmpty()) {
                    return null;
                }
                List<GMRecommendationDoc> queryResultList = queryResultModel.getResponse().getDocs();

                UserSession userSession = App.get().getUserSession();
                HashMap<String, JsonElement> params;
                SearchSettingsWrapper searchSettings = new SearchSettingsWrapper(userSession.getSearchSettings());
                searchSettings.setSortOption(SortType.NEW_ARRIVALS);
                searchSettings.setIncludeSoldoutFlag(false);
                // The search asks for exactly as many results as there are recommendations.
                int productLength = queryResultList.size();
                SearchByIdQuery.Builder queryBuilder = new SearchByIdQuery.Builder<>();
                queryBuilder.recommendationDocs = queryResultList;
                // No page number is passed; the recommendation docs in the builder make this a
                // search by those ids.
                params = GMSearchResultService.buildSearchParams(searchSettings, GMRuleComponent.Page.RAKUTEN_SEARCH, null, productLength,
                        queryBuilder, null, false, false);

                RequestFuture<? extends GMAggregatorBaseModel> responseFuture1 = GMSearchResultService.sendAggregatorRequest(params);
                GMAggregatorSearchModel searchResultsModel = (GMAggregatorSearchModel) responseFuture1.get();
                List<GMItemSearchDocs> docs = searchResultsModel.getItemSearchResult().getResponse().getDocs();
                List<GMBridgeCampaign> campaigns = CampaignServiceImpl.getCampaigns(docs);

                /*
                 * process point multiplier
                 */
                long totalMultiplier = CampaignServiceImpl.sumMallPointDiscount(campaigns);
                Date start = new Date();
                if (totalMultiplier != 0) {
                    for (GMItemSearchDocs doc : docs) {
                        doc.setItemPointRate(doc.getItemPointRate() + totalMultiplier);
                        doc.setPointCampaignStart(start);
                        doc.setPointCampaignEnd(farFutureDate);
                    }
                }

                return CampaignServiceImpl.applyCampaigns(docs, campaigns);
            }
        };
    }

    /**
     * Fetches recommendations for one item of one shop and returns their search documents in
     * recommendation order, or null if either argument is empty or nothing is recommended.
     */
    @Override
    public final AsyncRequest<List<GMItemSearchDocs>> getItemsByQueryAndShop(final String queryId, final String shopId) {
        return new BaseAsyncRequest() {
            @Override
            protected List<GMItemSearchDocs> loadData() throws Exception {

                RequestFuture<GMRecommendationResult> queryFuture = RequestFuture.newFuture();
                if (!TextUtils.isEmpty(queryId) && !TextUtils.isEmpty(shopId)) {
                    // Same one-entry form as the history query, for example shop 12 and item 34
                    // give "iid:12@34".
                    String query = "iid:" + shopId + "@" + queryId;
                    GMRecommendationRequest queryRequest =
                            new GMRecommendationRequest.Builder("032-004", "rcmd", query)
                                    .build(queryFuture, queryFuture);
                    App.get().getQueue().add(queryRequest);
                } else {
                    return null;
                }

                GMRecommendationResult queryResultModel = queryFuture.get();
                // Unlike getItemsByKeyword, only the doc list is checked here, so the response
                // itself must not be null.
                if (queryResultModel.getResponse().getDocs() == null || queryResultModel.getResponse().getDocs().isEmpty()) {
                    return null;
                }
                ArrayList<GMRecommendationDoc> queryResultList = queryResultModel.getResponse().getDocs();

                UserSession userSession = App.get().getUserSession();
                HashMap<String, JsonElement> params;
                SearchSettingsWrapper searchSettings = new SearchSettingsWrapper(userSession.getSearchSettings());
                searchSettings.setSortOption(SortType.NEW_ARRIVALS);
                searchSettings.setIncludeSoldoutFlag(false);
                int productLength = queryResultList.size();
                SearchByIdQuery.Builder searchByIdQuery = new SearchByIdQuery.Builder<>();
                searchByIdQuery.recommendationDocs = queryResultList;
                params = GMSearchResultService.buildSearchParams(searchSettings, GMRuleComponent.Page.RAKUTEN_SEARCH, null, productLength,
                        searchByIdQuery, null, false, false);

                RequestFuture<? extends GMAggregatorBaseModel> responseFuture1 = GMSearchResultService.sendAggregatorRequest(params);
                GMAggregatorSearchModel searchResultsModel = (GMAggregatorSearchModel) responseFuture1.get();
                List<GMItemSearchDocs> docs = searchResultsModel.getItemSearchResult().getResponse().getDocs();

                List<GMBridgeCampaign> campaigns = CampaignServiceImpl.getCampaigns(docs);
                //find the correct order
                List<GMItemSearchDocs> docsReorder = new ArrayList<>();
                // The search may return docs in any order, so they are keyed by item and shop to
                // be read back in recommendation order.
                Map<String, GMItemSearchDocs> queryMap = new HashMap<>();
                for (GMItemSearchDocs doc : docs) {
                    ShopIdComposite<GMItemSearchDocs> composite = new ShopIdComposite<>(doc.getItemId(), doc.getShopId(), doc);
                    queryMap.put(composite.getKey(), composite.getProduct());
                }
                // Walks the recommendations in order and keeps only those with a matching search
                // doc; recommendations with no match are dropped.
                for (GMRecommendationDoc item : queryResultList) {
                    String key = item.getItemId() + item.getShopId();
                    GMItemSearchDocs matchingDoc = queryMap.get(new ShopIdComposite<>(item.getItemId(), item.getShopId(), item).getKey());
                    if (matchingDoc != null) {
                        docsReorder.add(matchingDoc);
                        queryMap.remove(key);
                    }
                }

                /*
                 * process point multiplier
                 */
                long totalMultiplier = CampaignServiceImpl.sumMallPointDiscount(campaigns);
                Date start = new Date();
                if (totalMultiplier != 0) {
                    // The multiplier loop runs over the search docs; docsReorder holds the docs
                    // taken from queryMap.
                    for (GMItemSearchDocs doc : docs) {
                        doc.setItemPointRate(doc.getItemPointRate() + totalMultiplier);
                        doc.setPointCampaignStart(start);
                        doc.setPointCampaignEnd(farFutureDate);
                    }
                }

                // Only the reordered docs go through applyCampaigns and are returned.
                return CampaignServiceImpl.applyCampaigns(docsReorder, campaigns);
            }
        };
    }

    /**
     * Fetches the current ranking for a period and category, resolves each ranked item to its
     * search document and returns them paired in ranking order; null when the ranking is empty.
     */
    @Override
    public final AsyncRequest<List<Pair<GMItemSearchDocs, GMRankingDoc>>> getRankingItems(final GMRankingRequest.RankingPeriod type, final String category) {
        return new BaseAsyncRequest() {
            @Override
            protected List<Pair<GMItemSearchDocs, GMRankingDoc>> loadData() throws Exception {
                String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();

                RequestFuture<GMRankingResult> rankingFuture = RequestFuture.newFuture();
                // The ranking type is always CURRENT; the period comes from the type argument and
                // the category is passed as given.
                GMRankingRequest.Builder builder = new GMRankingRequest.Builder(GMRankingRequest.RankingType.CURRENT.toString(), category, mallId, type.toString());
                int maxItems = 50; /** Return at most 50 items*/
                builder.hits = maxItems;

                GMRankingRequest request = builder.build(rankingFuture, rankingFuture);
                RaeBaseRequest<GMRankingResult> datacenterRequest = request.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(request.getUrl())));
                App.get().getQueue().add(datacenterRequest);
                GMRankingResult rankingResult = rankingFuture.get();
                // Only the doc list is checked here, so the ranking response itself must be
                // present.
                if (rankingResult.getResponse().getDocs() == null || rankingResult.getResponse().getDocs().isEmpty()) {
                    return null;
                }
                ArrayList<GMRankingDoc> rankingResultList = rankingResult.getResponse().getDocs();

                UserSession userSession = App.get().getUserSession();
                HashMap<String, JsonElement> params;
                SearchSettingsWrapper searchSettings = new SearchSettingsWrapper(userSession.getSearchSettings());
                // Sold-out items are included and the sort option is left as in the user's
                // settings, unlike the other searches in this class.
                searchSettings.setIncludeSoldoutFlag(true);
                // One search result is requested per ranked item, so at most 50.
                int productLength = rankingResultList.size();
                SearchByIdQuery.Builder queryBuilder = new SearchByIdQuery.Builder<>();
                queryBuilder.rankingDocs = rankingResultList;
                params = GMSearchResultService.buildSearchParams(searchSettings, GMRuleComponent.Page.RAKUTEN_SEARCH, null, productLength,
                        queryBuilder, null, false, false);
                RequestFuture<? extends GMAggregatorBaseModel> responseFuture = GMSearchResultService.sendAggregatorRequest(params);
                GMAggregatorSearchModel searchResultsModel = (GMAggregatorSearchModel) responseFuture.get();
                List<GMItemSearchDocs> docs = searchResultsModel.getItemSearchResult().getResponse().getDocs();

                List<GMBridgeCampaign> campaigns = CampaignServiceImpl.getCampaigns(docs);

                /*
                 * process point multiplier
                 */
                long totalMultiplier = CampaignServiceImpl.sumMallPointDiscount(campaigns);
                Date start = new Date();
                if (totalMultiplier != 0) {
                    for (GMItemSearchDocs doc : docs) {
                        doc.setItemPointRate(doc.getItemPointRate() + totalMultiplier);
                        doc.setPointCampaignStart(start);
                        doc.setPointCampaignEnd(farFutureDate);
                    }
                }

                // Pairs each ranking entry with its search doc in ranking order; ranked items with
                // no matching doc are left out.
                List<Pair<GMItemSearchDocs, GMRankingDoc>> docsReorder = new ArrayList<>();
                Map<String, GMItemSearchDocs> queryMap = new HashMap<>();
                for (GMItemSearchDocs doc : docs) {
                    ShopIdComposite<GMItemSearchDocs> composite = new ShopIdComposite<>(doc.getItemId(), doc.getShopId(), doc);
                    queryMap.put(composite.getKey(), composite.getProduct());
                }
                for (GMRankingDoc item : rankingResultList) {
                    // The ranking doc exposes item and shop ids through getItem_id and getShop_id,
                    // and the key is built the same way as for the search docs so the two can
                    // match.
                    GMItemSearchDocs matchingDoc = queryMap.get(new ShopIdComposite<>(item.getItem_id(), item.getShop_id(), item).getKey());
                    if (matchingDoc != null) {
                        docsReorder.add(new Pair<>(matchingDoc, item));
                    }
                }

                // The pair list goes through applyCampaignsToWishlist, the same method used for
                // wishlist pairs.
                return CampaignServiceImpl.applyCampaignsToWishlist(docsReorder, campaigns);
            }
        };
    }

    /**
     * Shared by the history and wishlist methods: builds a by-id aggregator search for the given
     * items and returns the future without waiting, so the caller must call get() to receive the
     * result.
     */
    public static RequestFuture<? extends GMAggregatorBaseModel> searchItemsByIds(List<? extends GMSearchInflatable> items, boolean include_soldout_flag, boolean private_sale, boolean formatted_variant_flag, GMRuleComponent.Page page, boolean campaignDetails) {
        // One result is requested per input item, so an empty list asks for zero results.
        int productLength = items.size();
        HashMap<String, JsonElement> params;

        UserSession userSession = App.get().getUserSession();

        SearchSettingsWrapper searchSettings = new SearchSettingsWrapper(userSession.getSearchSettings());
        searchSettings.setPrivateSale(private_sale);
        // The shop status list holds the ordinals of three statuses: suspended by merchant, the
        // second suspended status, and staging.
        searchSettings.setShopStatus(Arrays.asList(ShopStatusGSP.SUSPENDED_BY_MERCHANT.ordinal(), ShopStatusGSP.SUSPENDED_BY_RAKUTEN.ordinal(), ShopStatusGSP.STAGING.ordinal()));
        searchSettings.setIncludeSoldoutFlag(include_soldout_flag);

        SearchByIdQuery.Builder queryBuilder = new SearchByIdQuery.Builder<>();
        queryBuilder.items = items;
        // Page is always "0", and the flags for campaign details and formatted variants are passed
        // through as given.
        params = GMSearchResultService.buildSearchParams(searchSettings, page, "0", productLength,
                queryBuilder, null, campaignDetails, formatted_variant_flag);

        // The request is queued by sendAggregatorRequest, and the returned future delivers its
        // reply.
        return GMSearchResultService.sendAggregatorRequest(params);
    }
}
