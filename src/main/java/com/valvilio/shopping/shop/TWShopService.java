/*
 * Fetches shop level data for the shop screens on a background worker. Each public method returns
 * a BaseAsyncRequest whose loadData builds a request, adds it to the app's Volley queue and blocks
 * on a RequestFuture until the result arrives. The shop top and shop info calls each send one
 * aggregator request. Its root looks up the shop by mall id and shop URL and publishes shopId and
 * merchantId through JSON path namespaces, and its subrequests use them as ${shopId} and
 * ${merchantId}. After the reply, shop top adds mall point campaigns to the searched items and
 * builds a ShopTopModel, while shop info builds a ShopInfoModel. The featured item paths search
 * items by id and then apply campaigns the same way.
 */
package com.valvilio.shopping.shop;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.valvilio.shopping.App;
import com.valvilio.shopping.browsinghistory.SearchInflateServiceImpl;
import com.valvilio.shopping.campaigns.CampaignServiceImpl;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.BaseAsyncService;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.home.contenttile.TileSection;
import com.valvilio.shopping.search.TWSearchFilter;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.api.globalmall.RAEConfig;
import jp.co.valvilio.api.globalmall.io.GMPageDesignRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.aggregator.GMShopInfoDetailRequest;
import jp.co.valvilio.api.globalmall.io.aggregator.GMShopTopDetailRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBrowseData;
import jp.co.valvilio.api.globalmall.model.GMFeaturedProduct;
import jp.co.valvilio.api.globalmall.model.GMFeaturedProductId;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.GMShopLogoImage;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorRequestItem;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorSearchModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopInfoModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopTopModel;
import jp.co.valvilio.api.globalmall.model.aggregator.ShopInfoModel;

public class TWShopService extends BaseAsyncService implements ShopDetailsService {

    /**
     * Computed once when the class loads and shared by every request; it serves as the point
     * campaign end date for any item that gets the mall point rate.
     */
    static final Date longTimeFromNow = GMUtils.getALongTimeFromNow();

    @Override
    public final AsyncRequest<GMAggregatorShopTopModel> fetchShopTop(final SearchSettingsWrapper wrapper,
                                                                     final String shopUrl) {
        // loadData runs when the async request executes, not when this method is called, so the
        // start time in the campaign query is taken at execution time.
        return new BaseAsyncRequest<GMAggregatorShopTopModel>() {
            @Override
            protected final GMAggregatorShopTopModel loadData() throws Exception {
                RequestFuture<GMAggregatorShopTopModel> future = null;
                // TextUtils.isEmpty is true for both null and empty strings, so either one skips
                // all network work and leads to a null result below.
                if(!TextUtils.isEmpty(shopUrl)) {
                    final Gson gson = new Gson();
                    // The type token makes Gson serialize the widget names and filter strings as a
                    // JSON array of strings rather than a generic object.
                    final Type strListType = new TypeToken<List<String>>(){}.getType();
                    future = RequestFuture.newFuture();

                    final ArrayList<GMAggregatorRequestItem> items = new ArrayList<>();

                    GMAggregatorRequestItem aggregatorRequestItem1 = new GMAggregatorRequestItem();
                    final GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();
                    final GMShopTopDetailRequest.Builder shopTopBuilder = new GMShopTopDetailRequest.Builder();

                    // The root request loads the shop by URL; includeOriginalResponse is set so
                    // the shop's own data is returned alongside the subrequest results.
                    aggregatorRequestItem1.setUrl(RAEConfig.shopInfoUrl);
                    aggregatorRequestItem1.setMethod("GET");
                    HashMap<String, JsonElement> queryParams1 = new HashMap<>();
                    queryParams1.put("mallId", new JsonPrimitive(config.getMallId()));
                    queryParams1.put("shopUrl", new JsonPrimitive(shopUrl));
                    aggregatorRequestItem1.setQueryParams(queryParams1);
                    aggregatorRequestItem1.setIncludeOriginalResponse(true);

                    HashMap<String, JsonElement> namespace1 = new HashMap<>();
                    // These JSON paths pick shopId and merchantId out of the root response, and
                    // the aggregator binds them for the ${shopId} and ${merchantId} placeholders
                    // used in every subrequest below.
                    namespace1.put("shopId", new JsonPrimitive("$.shop.shopId"));
                    namespace1.put("merchantId", new JsonPrimitive("$.merchant.merchantId"));
                    aggregatorRequestItem1.setNamespace(namespace1);

                    GMAggregatorRequestItem subrequestItem1 = new GMAggregatorRequestItem();

                    subrequestItem1.setUrl(RAEConfig.bridgeCampaignUrl);
                    subrequestItem1.setMethod("GET");
                    HashMap<String, JsonElement> queryParams2 = new HashMap<>();
                    queryParams2.put("shopId", new JsonPrimitive("${shopId}"));
                    queryParams2.put("merchantId", new JsonPrimitive("${merchantId}"));
                    // The current time is sent as activeTime, so the campaign list reflects what
                    // is active at the moment loadData runs.
                    queryParams2.put("activeTime", new JsonPrimitive(RAEConfig.activeTimeFormat.format(new Date())));
                    queryParams2.put("allActive", new JsonPrimitive("true"));
                    queryParams2.put("isEnabled", new JsonPrimitive("true"));
                    queryParams2.put("minimizeResponse", new JsonPrimitive("true"));
                    queryParams2.put("isItemInResponse", new JsonPrimitive("true"));
                    subrequestItem1.setQueryParams(queryParams2);

                    GMAggregatorRequestItem subrequestItem2 = new GMAggregatorRequestItem();

                    subrequestItem2.setUrl(RAEConfig.pageDesignUrl);
                    subrequestItem2.setMethod("POST");
                    HashMap<String, JsonElement> body = new HashMap<>();

                    // Only these widget types are requested. ShopTopModelUtil reads most of them
                    // back from the page design result, so a widget added here also needs a read
                    // there before it reaches the model.
                    List<String> widgetList = Arrays.asList(TileSection.Type.HEADER.name(),
                            TileSection.Type.FEATURED_PRODUCTS.name(), TileSection.Type.PROMOTIONAL_INFO.name(),
                            TileSection.Type.SHOP_TOP_MAIN_IMAGE.name(), TileSection.Type.SHOP_TOP_MAIN_DESCRIPTION.name(),
                            TileSection.Type.NAVIGATION_BAR.name(), TileSection.Type.SHOP_LOGO_IMAGE.name(),
                            TileSection.Type.SLIDESHOW_BANNER.name());
                    //Mobile device type
                    body.put("deviceType", new JsonPrimitive(GMPageDesignRequest.DeviceType.MOBILE.toString()));
                    body.put("shopId", new JsonPrimitive("${shopId}"));
                    body.put("merchantId", new JsonPrimitive("${merchantId}"));
                    body.put("widgetTypes", gson.toJsonTree(widgetList, strListType).getAsJsonArray());
                    subrequestItem2.setBody(body);

                    GMAggregatorRequestItem subrequestItem3 = new GMAggregatorRequestItem();
                    // The search URL comes from the custom mall config, which must be non-null
                    // here.
                    subrequestItem3.setUrl(MallConfigManager.INSTANCE.getMallConfig()
                            .getCustomMall().getGspSearchVIP());
                    subrequestItem3.setMethod("GET");
                    final HashMap<String, JsonElement> queryParams3 = new HashMap<>();
                    queryParams3.put("authkey", new JsonPrimitive(RAEConfig.gspAuthKey));
                    // Asks for 11 hits starting at offset 0, sorted by create_time as given, with
                    // the values sent exactly as typed (hits as a number, offset as a string).
                    queryParams3.put("hits", new JsonPrimitive(11));
                    queryParams3.put("offset", new JsonPrimitive("0"));
                    queryParams3.put("sid", new JsonPrimitive("tw_mall_006"));
                    queryParams3.put("sortby", new JsonPrimitive("-create_time"));
                    queryParams3.put("timeframe", new JsonPrimitive("active:NOW"));
                    // The filter strings come from TWSearchFilter, built from the caller's search
                    // settings for the shop search page and limited to this shop URL.
                    queryParams3.put("filter", gson.toJsonTree(
                            new TWSearchFilter(wrapper, GMRuleComponent.Page.SHOP_SEARCH).listByShopUrl(shopUrl),
                            strListType).getAsJsonArray());
                    final Map<String, String> gspAdditionalSearchParams =
                            MallConfigManager.INSTANCE.getMallConfig()
                                    .getCustomMall().getGspSearchParameter();
                    // The mall's extra search parameters are added last, so a key such as hits or
                    // sortby in that map replaces the value set above, because HashMap.put
                    // overwrites.
                    for (String key : gspAdditionalSearchParams.keySet()) {
                        queryParams3.put(key, new JsonPrimitive(gspAdditionalSearchParams.get(key)));
                    }
                    subrequestItem3.setQueryParams(queryParams3);

                    // Subrequest order sent to the aggregator: campaigns, item search, then page
                    // design.
                    ArrayList<GMAggregatorRequestItem> subrequests = new ArrayList<>();
                    subrequests.add(subrequestItem1);
                    subrequests.add(subrequestItem3);
                    subrequests.add(subrequestItem2);
                    aggregatorRequestItem1.setSubrequests(subrequests);

                    items.add(aggregatorRequestItem1);

                    shopTopBuilder.setRequests(items);

                    // The same future serves as both the success listener and the error listener,
                    // so future.get() either returns the model or throws an ExecutionException
                    // that carries the Volley error.
                    final RaeBaseRequest request = shopTopBuilder.build(future, future).setAuthToken(
                            RaeDatacenter.getAggregatorApiAuthToken());
                    App.get().getQueue().add(request);
                }

                // The future stays null only when shopUrl was null or empty.
                if (future == null) {
                    return null;
                }

                // Blocks the worker thread until the aggregator responds or fails.
                final GMAggregatorShopTopModel response = future.get();

                // Applies the campaigns to the shop top items
                long itemPointRate = CampaignServiceImpl.sumMallPointDiscount(response.getBridgeCampaigns());
                if (response.getItemSearchResult() != null) {
                    // When an item search result is present, its inner response is dereferenced
                    // with no null check.
                    List<GMItemSearchDocs> itemSearchDocsList = response.getItemSearchResult().getResponse().getDocs();
                    if (itemPointRate != 0) {
                        for (GMItemSearchDocs itemSearchDocs : itemSearchDocsList) {
                            itemSearchDocs.setItemPointRate(itemSearchDocs.getItemPointRate() + itemPointRate);
                            itemSearchDocs.setPointCampaignStart(new Date());
                            itemSearchDocs.setPointCampaignEnd(longTimeFromNow);
                        }
                    }
                    // applyCampaigns runs whether or not the summed rate was zero, and the list it
                    // returns replaces the docs on the response.
                    itemSearchDocsList = CampaignServiceImpl.applyCampaigns(itemSearchDocsList,
                            response.getBridgeCampaigns());
                    response.getItemSearchResult().getResponse().setDocs((ArrayList)itemSearchDocsList);
                }

                // The shop top model is built from the page design and bridge campaigns of this
                // same response and attached to it before returning.
                response.setShopTopModel(ShopTopModelUtil.buildShopTopModel(response));
                return response;
            }
        };
    }

    @Override
    public final AsyncRequest<GMAggregatorShopInfoModel> fetchShopInfo(final String shopUrl) {
        // Follows the same flow as fetchShopTop: an empty shop URL gives null without a request,
        // and otherwise it blocks on a single aggregator call.
        return new BaseAsyncRequest<GMAggregatorShopInfoModel>() {
            @Override
            protected final GMAggregatorShopInfoModel loadData() throws Exception {
                RequestFuture<GMAggregatorShopInfoModel> future = null;
                if(!TextUtils.isEmpty(shopUrl)) {
                    final Gson gson = new Gson();
                    final Type strListType = new TypeToken<List<String>>(){}.getType();
                    future = RequestFuture.newFuture();

                    final ArrayList<GMAggregatorRequestItem> items = new ArrayList<>();

                    GMAggregatorRequestItem aggregatorRequestItem1 = new GMAggregatorRequestItem();
                    final GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();
                    final GMShopInfoDetailRequest.Builder shopTopBuilder = new GMShopInfoDetailRequest.Builder();

                    aggregatorRequestItem1.setUrl(RAEConfig.shopInfoUrl);
                    aggregatorRequestItem1.setMethod("GET");
                    HashMap<String, JsonElement> queryParams1 = new HashMap<>();
                    queryParams1.put("mallId", new JsonPrimitive(config.getMallId()));
                    queryParams1.put("shopUrl", new JsonPrimitive(shopUrl));
                    aggregatorRequestItem1.setQueryParams(queryParams1);
                    aggregatorRequestItem1.setIncludeOriginalResponse(true);

                    HashMap<String, JsonElement> namespace = new HashMap<>();
                    namespace.put("shopId", new JsonPrimitive("$.shop.shopId"));
                    namespace.put("merchantId", new JsonPrimitive("$.merchant.merchantId"));
                    aggregatorRequestItem1.setNamespace(namespace);

                    GMAggregatorRequestItem subrequestItem1 = new GMAggregatorRequestItem();

                    subrequestItem1.setUrl(RAEConfig.pageDesignUrl);
                    subrequestItem1.setMethod("POST");
                    HashMap<String, JsonElement> body = new HashMap<>();

                    // These four widgets are the ones read back into ShopInfoModel after the
                    // response arrives.
                    List<String> widgetList = Arrays.asList(TileSection.Type.SHOP_LOGO_IMAGE.name(),
                            TileSection.Type.SHOP_SUMMARY.name(),
                            TileSection.Type.SHOP_OVERVIEW.name(), TileSection.Type.RETURN_POLICY.name());
                    //Mobile device type
                    body.put("deviceType", new JsonPrimitive(GMPageDesignRequest.DeviceType.MOBILE.toString()));
                    body.put("shopId", new JsonPrimitive("${shopId}"));
                    body.put("merchantId", new JsonPrimitive("${merchantId}"));
                    body.put("widgetTypes", gson.toJsonTree(widgetList, strListType).getAsJsonArray());
                    subrequestItem1.setBody(body);

                    final GMAggregatorRequestItem subrequestItem2;
                    // The privacy policy template is requested only when shouldShowPrivacyPolicy
                    // returns true; otherwise the item is null and never sent.
                    if (GMUtils.shouldShowPrivacyPolicy()) {
                        subrequestItem2 = new GMAggregatorRequestItem();
                        subrequestItem2.setUrl(RAEConfig.templateUrl);
                        subrequestItem2.setMethod("GET");
                        HashMap<String, JsonElement> queryParams2 = new HashMap<>();
                        queryParams2.put("mallId", new JsonPrimitive(config.getMallId()));
                        queryParams2.put("templateName", new JsonPrimitive("PRIVACY_POLICY"));
                        subrequestItem2.setQueryParams(queryParams2);
                    } else {
                        subrequestItem2 = null;
                    }

                    GMAggregatorRequestItem subrequestItem3 = new GMAggregatorRequestItem();
                    // The shop review list is requested with the shop and merchant ids bound from
                    // the root response.
                    subrequestItem3.setUrl("http://review.api.example/api/20130701/tw/getReviewList");
                    subrequestItem3.setMethod("GET");
                    HashMap<String, JsonElement> queryParams3 = new HashMap<>();
                    queryParams3.put("review_type", new JsonPrimitive("shop"));
                    queryParams3.put("shop_id", new JsonPrimitive("${shopId}"));
                    queryParams3.put("merchant_id", new JsonPrimitive("${merchantId}"));
                    subrequestItem3.setQueryParams(queryParams3);

                    if(APIEnvConfig.isDebugBuild) {
                        subrequestItem3.setProxy("");
                    }

                    // Subrequest order: page design, then the optional privacy policy, then
                    // reviews.
                    ArrayList<GMAggregatorRequestItem> subrequests = new ArrayList<>();
                    subrequests.add(subrequestItem1);
                    if (GMUtils.shouldShowPrivacyPolicy() && subrequestItem2 != null) {
                        subrequests.add(subrequestItem2);
                    }
                    subrequests.add(subrequestItem3);
                    aggregatorRequestItem1.setSubrequests(subrequests);

                    items.add(aggregatorRequestItem1);

                    shopTopBuilder.setRequests(items);

                    // As in fetchShopTop, one future acts as both listeners, so a failed request
                    // surfaces as an exception from get().
                    final RaeBaseRequest request = shopTopBuilder.build(future, future).setAuthToken(
                            RaeDatacenter.getAggregatorApiAuthToken());
                    App.get().getQueue().add(request);
                }

                if (future == null) {
                    return null;
                }

                final GMAggregatorShopInfoModel response = future.get();

                final ShopInfoModel shopInfoModel = new ShopInfoModel();
                // The page design result is dereferenced without a check, so a missing one throws
                // NullPointerException; the logo URL falls back to null when that widget is
                // absent.
                final GMPageDesignResult pageDesignResult = response.getPageDesignResult();
                GMShopLogoImage shopLogoImage = pageDesignResult.getShopLogoImage();
                shopInfoModel.setHeaderLogoImageUrl(shopLogoImage != null ? shopLogoImage.getImageUrl() : null);
                shopInfoModel.setShopSummary(pageDesignResult.getShopSummary());
                shopInfoModel.setShopOverView(pageDesignResult.getShopOverView());
                shopInfoModel.setReturnPolicy(pageDesignResult.getReturnPolicy());
                response.setShopInfoModel(shopInfoModel);
                return response;
            }
        };
    }

    @Override
    public final AsyncRequest<List<GMItemSearchDocs>> fetchShopItems(final String merchantId,
                                                                     final String shopId) {
        // Works in two blocking steps: a page design request for the featured products widget
        // only, then the search and campaign step in getFeaturedItems.
        return new BaseAsyncRequest<List<GMItemSearchDocs>>() {
            @Override
            protected final List<GMItemSearchDocs> loadData() throws Exception {
                return loadFeaturedItems();
            }

            private List<GMItemSearchDocs> loadFeaturedItems() throws Exception {
                final RequestFuture<GMPageDesignResult> pageDesignResultFuture = RequestFuture.newFuture();
                GMPageDesignRequest pageDesignRequest = new GMPageDesignRequest.Builder(merchantId, shopId, new String[]{TileSection.Type.FEATURED_PRODUCTS.name()})
                        .build(pageDesignResultFuture, pageDesignResultFuture);
                // The auth token is chosen from the page design request's own URL, unlike the
                // aggregator calls, which use the aggregator token.
                pageDesignRequest.setAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(pageDesignRequest.getUrl())));
                App.get().getQueue().add(pageDesignRequest);

                final GMPageDesignResult pageDesignResult = pageDesignResultFuture.get();
                // The widgets are parsed before the featured product is read from the result.
                pageDesignResult.parseWidgets();
                return getFeaturedItems(pageDesignResult.getFeaturedProducts(), shopId, merchantId);
            }
        };
    }

    public final AsyncRequest<List<GMItemSearchDocs>> fetchFeaturedItems(final GMFeaturedProduct featuredProduct,
                                                                         final String shopId,
                                                                         final String merchantId) {
        // Skips the page design step, for callers that already hold the featured product widget;
        // the result is the same as the second step of fetchShopItems.
        return new BaseAsyncRequest<List<GMItemSearchDocs>>() {
            @Override
            protected final List<GMItemSearchDocs> loadData() throws Exception {
                return getFeaturedItems(featuredProduct, shopId, merchantId);
            }
        };
    }

    /**
     * Searches the featured products of a shop and applies the point campaigns to them.
     */
    private static List<GMItemSearchDocs> getFeaturedItems(final GMFeaturedProduct featuredProduct,
                                                           final String shopId, final String merchantId)
            throws ExecutionException, InterruptedException {
        // Returns null when the widget is null, disabled, or the search yields no docs; the
        // featured id list itself must be non-null.
        if (featuredProduct != null && featuredProduct.isEnabled) {
            final List<GMItemSearchDocs> searchItemList;
            final GMRuleComponent.Page page = GMRuleComponent.Page.SHOP_SEARCH;
            List<GMBrowseData> browseDataList = new ArrayList<GMBrowseData>();
            // Each featured id becomes a browse entry tagged with this shop's ids, in the order
            // the widget lists them.
            for (final GMFeaturedProductId id : featuredProduct.getFeaturedProductIdList()) {
                GMBrowseData browseData = new GMBrowseData();
                browseData.setItemId(id.getId());
                browseData.setShopId(shopId);
                browseData.setMerchantId(merchantId);
                browseDataList.add(browseData);
            }
            // The widget's showOutOfStock flag is passed through, and the other three boolean
            // options are false.
            final RequestFuture<? extends GMAggregatorBaseModel> aggregatorSearchModelAsyncRequest =
                    SearchInflateServiceImpl.searchItemsByIds(
                            browseDataList, featuredProduct.showOutOfStock, false, false, page, false
                    );
            // The cast assumes the search future yields a GMAggregatorSearchModel; get() blocks
            // until the search finishes.
            final GMAggregatorSearchModel aggregatorSearchModel = (GMAggregatorSearchModel) aggregatorSearchModelAsyncRequest.get();
            searchItemList = aggregatorSearchModel.getItemSearchResult().getResponse().getDocs();
            // mixes the featured items with campaigns and applies the corresponding filters
            if (searchItemList != null) {
                // matchDocsToHistory pairs the search docs with the browse list, and the list it
                // returns is what campaigns are looked up for and what is returned.
                List<GMItemSearchDocs> itemTiles = GMUtils.matchDocsToHistory(browseDataList, searchItemList);
                // Add campaign to the featured item
                final List<GMBridgeCampaign> bridgeCampaigns = CampaignServiceImpl.getCampaigns(itemTiles);
                long itemPointRate = CampaignServiceImpl.sumMallPointDiscount(bridgeCampaigns);

                if (itemPointRate != 0) {
                    // The summed rate is added to each doc in searchItemList, and each gets a
                    // window from now to longTimeFromNow, as in fetchShopTop.
                    for (GMItemSearchDocs itemSearchDocs : searchItemList) {
                        itemSearchDocs.setItemPointRate(itemSearchDocs.getItemPointRate() + itemPointRate);
                        itemSearchDocs.setPointCampaignStart(new Date());
                        itemSearchDocs.setPointCampaignEnd(longTimeFromNow);
                    }
                }
                // The returned list is the one applyCampaigns produces from itemTiles and the
                // fetched campaigns.
                itemTiles = CampaignServiceImpl.applyCampaigns(itemTiles, bridgeCampaigns);
                return itemTiles;
            } else {
                return null;
            }
        }
        return null;
    }

    /** The shop top request as the shop top screen listens to it, with the aggregator model. */
    public final AsyncRequest<GMAggregatorBaseModel> createShopTopRequest(final SearchSettingsWrapper wrapper,
                                                                          final String shopUrl) {
        // Wraps the shop top request so the screen can listen for it as a GMAggregatorBaseModel;
        // loading still happens in fetchShopTop.
        return new ShopAggregatorRequest(fetchShopTop(wrapper, shopUrl));
    }

    /** The featured items request as the shop top screen listens to it (a plain list). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final AsyncRequest<List> createFeaturedProductsRequest(final GMFeaturedProduct featuredProduct,
                                                                  final String shopId, final String merchantId) {
        // The raw cast drops the element type, so listeners get a plain List whose elements are
        // GMItemSearchDocs, or null as described in getFeaturedItems.
        return (AsyncRequest) fetchFeaturedItems(featuredProduct, shopId, merchantId);
    }
}
