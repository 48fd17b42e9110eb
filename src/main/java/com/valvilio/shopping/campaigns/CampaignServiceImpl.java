/*
 * Loads campaigns from the campaign API and adds their point discounts to the point rates of
 * search documents. Each request method builds a Volley request with a RequestFuture as both its
 * success and error listener, attaches an auth token, adds the request to the app queue and blocks
 * on get(), so the calling thread waits for the response. The AsyncRequest wrappers do that
 * blocking inside loadData. searchShopCampaigns chains a shop search, fetchCampaigns,
 * sumMallPointDiscount for mall-wide boosts and applyCampaignPoints for shop-limited boosts, and
 * then, if asked, sends an aggregator request for shop items. getIbsCampaigns keeps only the live
 * GS_SHOP campaigns that match a campaign tag in the search facets.
 */
package com.valvilio.shopping.campaigns;

import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.valvilio.shopping.App;
import com.valvilio.shopping.CustomConfig;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.search.RGMSearchResultService;
import com.valvilio.shopping.search.TWSearchResultService;
import com.valvilio.shopping.search.filter.IbsCampaign;
import com.valvilio.shopping.search.filter.SearchSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.GMCampaignFindRequest;
import jp.co.valvilio.api.globalmall.io.GMCampaignGetRequest;
import jp.co.valvilio.api.globalmall.io.GMCampaignListRequest;
import jp.co.valvilio.api.globalmall.io.GMSaveCouponRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.aggregator.GMProductDetailRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.GMShopItem;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorProductInfoModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.search.SearchAggregator;
import jp.co.valvilio.api.globalmall.model.search.SearchResult;
import jp.co.valvilio.api.globalmall.model.search.TWSearchDocs;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public class CampaignServiceImpl extends CampaignService {
    private static final String TAG = "CampaignServiceImpl";
    /**
     * Computed once when the class loads, and set as the end date of every point boost applied in
     * this class.
     */
    public static final Date farFutureDate = GMUtils.getALongTimeFromNow();

    /**
     * loadData blocks on fetchCampaign's future; note that fetchCampaign takes shopId first and
     * campaignId second.
     */
    public final AsyncRequest<GMBridgeCampaign> getCampaign(String campaignId, final String shopId) {
        return new BaseAsyncService.BaseAsyncRequest() {
            @Override
            protected final GMBridgeCampaign loadData() throws Exception {
                return CampaignServiceImpl.fetchCampaign(shopId, campaignId).get();
            }
        };
    }

    /**
     * The campaigns live now in the shop shopId of merchantId (CampaignList), for the old product
     * details' shop tab bar, which shows its campaign tab when the list is not empty. Blocks on
     * the future; failures surface from get() as an ExecutionException.
     */
    public final AsyncRequest<List<GMBridgeCampaign>> getShopCampaigns(final String merchantId, final String shopId) {
        return new BaseAsyncService.BaseAsyncRequest() {
            @Override
            protected final List<GMBridgeCampaign> loadData() throws Exception {
                RequestFuture<List<GMBridgeCampaign>> future = RequestFuture.newFuture();
                GMCampaignListRequest.Builder builder = new GMCampaignListRequest.Builder().setMerchantId(merchantId);
                builder.mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
                builder.shopIds = Collections.singletonList(shopId);
                builder.activeTime = RAEConfig.activeTimeFormat.format(new Date());
                GMCampaignListRequest listRequest = builder.buildRequest(future, future);
                // The token is looked up from the request's own URL, so the request must be built
                // before the token is attached.
                RaeBaseRequest request = listRequest.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(listRequest.getUrl())));
                App.get().getQueue().add(request);
                return future.get();
            }
        };
    }

    /**
     * The boolean itemId decides whether the aggregator request for shop items is sent; subpage
     * goes into the search params and is also iterated as the item ids of the subrequests; query
     * is passed to buildSearchParams.
     */
    public final AsyncRequest<Pair<SearchResult, List<GMShopItem>>> searchShopCampaigns(final SearchSettings searchSettings, final String shopId, final String shopName, final ArrayList<String> subpage, final boolean itemId, final int query) {
        return new BaseAsyncService.BaseAsyncRequest() {
            @Override
            protected final Pair<SearchResult, List<GMShopItem>> loadData() throws Exception {
                // This mutates the caller's SearchSettings, so the shop id and private-sale flag
                // stay set after the call.
                searchSettings.setShopId(shopId);
                searchSettings.setPrivateSale(true);

                SearchAggregator<TWSearchDocs> response = (SearchAggregator) TWSearchResultService.sendAggregatorRequest(TWSearchResultService.buildSearchParams(searchSettings, GMRuleComponent.Page.SHOP_SEARCH, query, subpage)).get();

                List<TWSearchDocs> searchItems = response.getSearchResult().getResponse().getDocs();
                List<GMBridgeCampaign> campaigns = fetchCampaigns(searchItems);
                // The mall-wide boost: for example, two MALL_POINT campaigns with no shop list and
                // discounts "2" and "3" add 5 to every doc's point rate.
                long mallPointCampaignBoost = sumMallPointDiscount(campaigns);

                Date now = new Date();
                // When the boost is zero the docs are left alone, so their existing campaign dates
                // are kept.
                if (mallPointCampaignBoost != 0) {
                    for (TWSearchDocs doc : searchItems) {
                        if (doc != null) {
                            doc.setItemPointRate(doc.getItemPointRate() + mallPointCampaignBoost);
                            doc.setPointCampaignStart(now);
                            doc.setPointCampaignEnd(farFutureDate);
                        }
                    }
                }

                // Shop-limited campaigns add on top of the mall-wide boost. The two steps take
                // disjoint campaigns (empty shop list versus non-empty), so no campaign is counted
                // twice.
                List<TWSearchDocs> list = applyCampaignPoints(searchItems, campaigns);

                SearchResult searchResult = response.getSearchResult();
                if (searchResult != null) {
                    searchResult.setResponse(searchResult.getResponse());
                    searchResult.getResponse().setDocs((ArrayList<TWSearchDocs>) list);
                }

                Pair<SearchResult, List<GMShopItem>> result;
                if (itemId) {
                    RequestFuture future = RequestFuture.newFuture();
                    GMProductDetailRequest.Builder builder = new GMProductDetailRequest.Builder();
                    final ArrayList<GMAggregatorRequestItem> requests = new ArrayList<>();
                    // The shop request finds the shop by shopName, passed as shopUrl. Its
                    // namespace names shopId and merchantId from JSON paths of its response, and
                    // the item subrequests refer to these keys as ${shopId} and ${merchantId}.
                    GMAggregatorRequestItem shopRequest = new GMAggregatorRequestItem();
                    shopRequest.setUrl(RAEConfig.shopApiUrl);
                    shopRequest.setMethod("GET");

                    HashMap<String, JsonElement> subParms = new HashMap<>();
                    subParms.put("mallId", new JsonPrimitive(MallConfigManager.INSTANCE.getMallConfig().getMallId()));
                    subParms.put("shopUrl", new JsonPrimitive(shopName));
                    shopRequest.setQueryParams(subParms);

                    shopRequest.setIncludeOriginalResponse(true);
                    HashMap<String, JsonElement> subMap2 = new HashMap<>();
                    subMap2.put("shopId", new JsonPrimitive("$.shop.shopId"));
                    subMap2.put("merchantId", new JsonPrimitive("$.merchant.merchantId"));
                    shopRequest.setNamespace(subMap2);

                    // One item subrequest per entry of subpage; an empty subpage yields a shop
                    // request with no subrequests.
                    List itemRequests = new ArrayList();
                    Iterator iterator = subpage.iterator();
                    while (iterator.hasNext()) {
                        String next = (String) iterator.next();
                        GMAggregatorRequestItem itemRequest = new GMAggregatorRequestItem();
                        itemRequest.setUrl(RAEConfig.itemApiUrl);
                        itemRequest.setMethod("GET");
                        HashMap<String, JsonElement> subMap3 = new HashMap<>();
                        subMap3.put("allCampaignTypes", new JsonPrimitive("true"));
                        subMap3.put("returnInventory", new JsonPrimitive("true"));

                        itemRequest.setIncludeOriginalResponse(true);
                        subMap3.put("itemId", new JsonPrimitive(next));
                        subMap3.put("shopId", new JsonPrimitive("${shopId}"));
                        subMap3.put("merchantId", new JsonPrimitive("${merchantId}"));
                        itemRequest.setQueryParams(subMap3);

                        itemRequests.add(itemRequest);
                    }

                    ArrayList<GMAggregatorRequestItem> subItems = new ArrayList<>();
                    subItems.addAll(itemRequests);
                    shopRequest.setSubrequests(subItems);

                    requests.add(shopRequest);
                    builder.setRequests(requests);

                    // Unlike the other requests here, this one uses the aggregator token rather
                    // than a token looked up from the URL.
                    RaeBaseRequest request = builder.build(future, future).withAuthToken(RaeDatacenter.getAggregatorApiAuthToken());
                    App.get().getQueue().add(request);

                    GMAggregatorProductInfoModel productInfo = (GMAggregatorProductInfoModel) future.get();

                    List<GMShopItem> shopItems = productInfo.getShopItems();
                    return new Pair<>(searchResult, shopItems);
                }
                // Without itemId, the second element of the pair is null.
                result = new Pair<>(searchResult, null);
                return result;
            }
        };
    }

    /**
     * Mutates the given docs in place and returns the same list; if either list is null or empty,
     * the docs are returned untouched.
     */
    public static final List<TWSearchDocs> applyCampaignPoints(List<TWSearchDocs> twSearchDocsList, List<GMBridgeCampaign> shopCampaigns) {
        if (shopCampaigns == null || shopCampaigns.isEmpty() || twSearchDocsList == null || twSearchDocsList.isEmpty()) {
            return twSearchDocsList;
        }
        for (GMBridgeCampaign campaign : shopCampaigns) {
            // Taken once per campaign, so docs boosted by different campaigns may get slightly
            // different start times.
            Date now = new Date();
            boolean appliesToShops = false;
            // Only campaigns that are not SHOP_ITEM and that list at least one shop apply here;
            // mall-wide ones are handled by sumMallPointDiscount.
            if (campaign.getCampaignType() != GMBridgeCampaign.Type.SHOP_ITEM && campaign.getShopIds() != null && !campaign.getShopIds().isEmpty()) {
                appliesToShops = true;
            }
            if (appliesToShops) {
                HashSet shopIds = new HashSet(campaign.getShopIds());
                String value = campaign.getDiscount().getValue();
                // A campaign with an empty discount is skipped; a non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                long parseLong = Long.parseLong(value);
                // Boosts add up across campaigns: two campaigns on a doc's shop with values "3"
                // and "2" raise its rate by 5.
                for (TWSearchDocs doc : twSearchDocsList) {
                    if (shopIds.contains(doc.getShopId())) {
                        doc.setItemPointRate(doc.getItemPointRate() + parseLong);
                        doc.setPointCampaignStart(now);
                        doc.setPointCampaignEnd(farFutureDate);
                    }
                }
            }
        }
        return twSearchDocsList;
    }

    /**
     * searchItems only decides whether a request is sent at all. The request itself finds every
     * MALL_POINT campaign active now, with shop ids included, because both the sum and the apply
     * step read them.
     */
    public static List<GMBridgeCampaign> fetchCampaigns(List<TWSearchDocs> searchItems) throws ExecutionException, InterruptedException {
        if (searchItems == null || searchItems.isEmpty()) {
            return new ArrayList<>();
        }
        RequestFuture<List<GMBridgeCampaign>> future = RequestFuture.newFuture();
        GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();

        GMCampaignFindRequest.Builder builder = new GMCampaignFindRequest.Builder();
        builder.mallId = config.getMallId();
        builder.activeAt = new Date();
        builder.campaignType = GMBridgeCampaign.Type.MALL_POINT;
        builder.includeDetails = true;
        builder.includeShopIds = true;
        builder.activeOnly = true;
        RaeBaseRequest findRequest = builder.build(future, future);
        RaeBaseRequest request = findRequest.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(findRequest.getUrl())));

        App.get().getQueue().add(request);

        return future.get();
    }

    /**
     * Queues the request and returns the future without waiting; the caller blocks on get().
     */
    public static RequestFuture<GMBridgeCampaign> fetchCampaign(final String shopId, final String campaignId) {
        RequestFuture<GMBridgeCampaign> future = RequestFuture.newFuture();
        GMCampaignGetRequest.Builder builder = new GMCampaignGetRequest.Builder();
        builder.shopId = shopId;
        builder.campaignId = campaignId;
        GMCampaignGetRequest getRequest = builder.build(future, future);

        RaeBaseRequest<GMBridgeCampaign> request = getRequest.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(getRequest.getUrl())));
        App.get().getQueue().add(request);
        return future;
    }

    /**
     * Only MALL_POINT campaigns with no shop list count, for example "1" plus "4" gives 5. Each
     * value is parsed as an int, so it must fit that range, although the sum is kept as a long.
     */
    public static final long sumMallPointDiscount(List<GMBridgeCampaign> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (GMBridgeCampaign campaign : list) {
            if (GMBridgeCampaign.Type.MALL_POINT == campaign.getCampaignType() && (campaign.getShopIds() == null || campaign.getShopIds().isEmpty())) {
                String value = campaign.getDiscount().getValue();
                if (!TextUtils.isEmpty(value)) {
                    sum += (long) Integer.parseInt(value);
                }
            }
        }
        return sum;
    }

    // --- the forms the old history service (browsinghistory/SearchInflateServiceImpl) and the old
    // search service (GMSearchResultService) call: fetchCampaigns and applyCampaignPoints for docs
    // of any search type, alone or paired with their wish-list or ranking entry.

    /** fetchCampaigns for the docs of a listing. */
    public static List<GMBridgeCampaign> getCampaigns(List<? extends TWSearchDocs> docs) throws ExecutionException, InterruptedException {
        // Copies the docs to fit fetchCampaigns' parameter type; null stays null, so the result is
        // then an empty list and no request is sent.
        return fetchCampaigns(docs == null ? null : new ArrayList<TWSearchDocs>(docs));
    }

    /** applyCampaignPoints on the docs, which are returned in an ArrayList in the same order. */
    public static <T extends TWSearchDocs> List<T> applyCampaigns(List<T> docs, List<GMBridgeCampaign> campaigns) {
        if (docs == null) {
            return null;
        }
        // The copy holds the same doc objects, so the boosts land on the caller's docs; the list
        // returned is another new copy.
        applyCampaignPoints(new ArrayList<TWSearchDocs>(docs), campaigns);
        return new ArrayList<>(docs);
    }

    /**
     * applyCampaigns on the docs of paired entries (wish-list or ranking); entries without a doc
     * stay as they are.
     */
    public static <T extends TWSearchDocs, W> List<Pair<T, W>> applyCampaignsToWishlist(List<Pair<T, W>> items, List<GMBridgeCampaign> campaigns) {
        // items itself must not be null. Only the docs are collected, so boosting them mutates the
        // paired entries, and the same items list is returned.
        List<TWSearchDocs> docs = new ArrayList<>();
        for (Pair<T, W> item : items) {
            if (item.first != null) {
                docs.add(item.first);
            }
        }
        applyCampaignPoints(docs, campaigns);
        return items;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss.SSS" in UTC. It returns null for null, empty or unparsable
     * input, and makes a new formatter per call so that no formatter is shared.
     */
    private static Date parseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsed = null;
        if (!(date == null || TextUtils.isEmpty(date))) {
            try {
                parsed = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return parsed;
    }

    @Override
    public List<IbsCampaign> getIbsCampaigns() {
        try {
            SearchAggregator<TWSearchDocs> searchResult = (SearchAggregator) RGMSearchResultService.fetchSearchAggregator(null, 0, 10, null).get();
            // The set of campaign tags present in the search facets; a campaign is kept only if
            // its id, with or without the country suffix, is one of them.
            Set<String> currentFacetCampaigns = new HashSet<>(searchResult.getSearchResult().getFacetCounts().getFacetFields().getCampaignTags());
            RequestFuture<List<GMBridgeCampaign>> future = RequestFuture.newFuture();

            GMCampaignFindRequest.Builder builder = new GMCampaignFindRequest.Builder();
            builder.campaignType = GMBridgeCampaign.Type.GS_SHOP;
            builder.mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();
            builder.includeDetails = true;
            builder.activeOnly = true;
            builder.language = RGMUtils.getDeviceLanguage();
            GMCampaignFindRequest findRequest = builder.build(future, future);
            RaeBaseRequest<List<GMBridgeCampaign>> request = findRequest.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(findRequest.getUrl())));
            App.get().getQueue().add(request);

            List<GMBridgeCampaign> allIbsCampaigns = future.get();
            List<IbsCampaign> ibsCampaigns = new ArrayList<>();
            for (GMBridgeCampaign ibsCampaign : allIbsCampaigns) {
                // Campaigns without a search-result tag are skipped.
                String tag = ibsCampaign.getSearchResultTag().value;
                if (!TextUtils.isEmpty(tag)) {
                    Date startDate = parseDate(ibsCampaign.getLiveStartTime());
                    Date endDate = parseDate(ibsCampaign.getLiveEndTime());
                    Date currentTime = new Date();
                    // The live window includes both bounds: a campaign whose start or end equals
                    // the current time is kept.
                    if (!currentTime.before(startDate) && !currentTime.after(endDate)) {
                        // Prefer the country-specific facet tag, fall back to the plain campaign id
                        String campaignId = ibsCampaign.getCampaignId() + '/' + CustomConfig.getShipToCountryCode().toLowerCase(Locale.ROOT);
                        // For example, id X and ship-to code US try X/us first, then X; if neither
                        // is a facet tag, the campaign is skipped.
                        if (!currentFacetCampaigns.contains(campaignId)) {
                            if (!currentFacetCampaigns.contains(ibsCampaign.getCampaignId())) {
                                continue;
                            } else {
                                campaignId = ibsCampaign.getCampaignId();
                            }
                        }
                        ibsCampaigns.add(new IbsCampaign(ibsCampaign.getName().value, tag, campaignId, false));
                    }
                }
            }

            // Sorted by display name in plain String order, which is case-sensitive.
            Collections.sort(ibsCampaigns, (campaign1, campaign2) -> {
                return campaign1.getDisplayName().compareTo(campaign2.getDisplayName());
            });
            return ibsCampaigns;
        } catch (ExecutionException | InterruptedException | NullPointerException e) {
            return Collections.emptyList();
        }
    }

    public static class SaveCouponRequest extends BaseAsyncService.BaseAsyncRequest {
        final CampaignServiceImpl campaignService;
        final String accessToken;
        final String couponCode;

        public SaveCouponRequest(CampaignServiceImpl campaignService, String accessToken, String couponCode) {
            // campaignService.super() gives BaseAsyncRequest, an inner class, the enclosing
            // instance it needs.
            campaignService.super();
            this.campaignService = campaignService;
            this.accessToken = accessToken;
            this.couponCode = couponCode;
        }

        @Override
        protected final String loadData()
            throws Exception
        {
            RequestFuture<String> future = RequestFuture.newFuture();
            // The request carries the access token and coupon code but gets no withAuthToken call.
            // loadData returns the String the server responds with.
            GMSaveCouponRequest request = new GMSaveCouponRequest.Builder(accessToken, couponCode).build(future, future);
            App.get().getQueue().add(request);
            return future.get();
        }
    }
}
