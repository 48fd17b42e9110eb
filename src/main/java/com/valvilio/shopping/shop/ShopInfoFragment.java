/*
 * Loads a shop's information and shows it as sections in an expandable tile list. When the view is
 * created, it reads "shop_url" from the host activity's intent and calls loadShop. That method
 * either sends an aggregator request by URL, or, when only shopId is known, first fetches the shop
 * to learn its URL and then loads by URL. The aggregator response fills shared header, options and
 * overview models and appends TileSections to tileSections, which the TileAdapter renders after
 * responseListener sorts them. An optional merchant request can add an overview section later.
 * Pull-to-refresh removes the screen's own section types and calls loadShop again.
 */
package com.valvilio.shopping.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;
import com.valvilio.shopping.common.ui.ViewUtils;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.home.contenttile.TileAdapter;
import com.valvilio.shopping.home.contenttile.TileSection;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import com.valvilio.shopping.reviewk.ReviewListActivity;
import com.valvilio.shopping.shop.search.ShopOverviewModel;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.GMMerchantGetRequest;
import jp.co.valvilio.api.globalmall.io.GMShopGetRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.io.review.GMReviewListGetRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMShop;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;
import jp.co.valvilio.api.globalmall.model.GMShopMerchant;
import jp.co.valvilio.api.globalmall.model.GMShopSummary;
import jp.co.valvilio.api.globalmall.model.GMTemplate;
import jp.co.valvilio.api.globalmall.model.GMTemplateListResult;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopInfoModel;
import jp.co.valvilio.api.globalmall.model.aggregator.ShopInfoModel;
import jp.co.valvilio.api.globalmall.model.review.GMReviewList;
import jp.co.valvilio.api.globalmall.utils.HtmlContentUtil;

public class ShopInfoFragment extends Fragment {
    private static final String TAG = "ShopInfoFragment";
    /**
     * Backs the SHOP_NAME header tile. It gets the URL in onCreateView, and the name, reviews and
     * logo from the aggregator response.
     */
    private ShopHeaderModel headerModel;
    /**
     * One instance is reused across loads, and each load wraps the same object in a new
     * SHOP_OPTIONS section. Values are only overwritten when the new data passes its checks: for
     * example, an empty payment array or empty template content leaves the earlier value in place.
     */
    private ShopOptionsModel shopOptionsModel = new ShopOptionsModel();
    /**
     * Holds the shop and merchant requests. onStop cancels them, and errorListener checks whether
     * all of them have finished. It is recreated in onCreateView.
     */
    private List<Request<?>> pendingRequests;
    /**
     * The same list instance is shared with TileAdapter and ShopRefreshListener. Adding or
     * removing sections here changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<TileSection> tileSections;
    private String representative;
    /**
     * loadShop uses this only when shopUrl is empty. Otherwise it is filled from the aggregator's
     * shop find result.
     */
    private String shopId;
    private String shopUrl;
    private String shopName;
    private String merchantId;
    /**
     * Reused across loads like shopOptionsModel. It only enters the list when a merchant response
     * arrives.
     */
    private ShopOverviewModel shopOverviewModel = new ShopOverviewModel();
    /**
     * Set in onAttach and again in onCreateView. It is the context for the tile factories and the
     * attachment guard in errorListener.
     */
    private BaseActivity activity;
    private TileAdapter tileAdapter;
    private ShopRefreshListener refreshListener;
    /**
     * The section types this screen owns. onRefresh removes only sections of these types, and
     * every section this class adds uses one of them.
     */
    private final EnumSet<TileSection.Type> sectionTypes = EnumSet.of(TileSection.Type.SHOP_NAME, TileSection.Type.SHOP_LOGO_IMAGE,
            TileSection.Type.SHOP_SUMMARY, TileSection.Type.SHOP_OVERVIEW, TileSection.Type.SHOP_OPTIONS);
    /**
     * Kept so the shop listener can mark this request finished for allRequestsFinished.
     */
    private RaeBaseRequest<?> shopRequest;
    private RaeBaseRequest<?> merchantRequest;
    /**
     * Created once per fragment instance, so it outlives view recreation. It is handed to the
     * aggregator request and stopped in onPause.
     */
    private FirebaseLatencyTracker latencyTracker;
    private GMReviewList reviewList;

    @BindView(com.valvilio.shopping.R.id.layout_root)
    CustomSwipeRefreshLayout mSwipeLayout;

    @BindView(com.valvilio.shopping.R.id.list)
    ExpandableListView tileList;

    /**
     * Reads shopId, merchantId and shopUrl at click time, so the review screen gets the values
     * from the latest load.
     */
    private View.OnClickListener reviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), ReviewListActivity.class);
            intent.putExtra("shop_id", shopId);
            intent.putExtra("merchant_id", merchantId);
            intent.putExtra("shop_url", shopUrl);
            intent.putExtra("review_type", GMReviewListGetRequest.ReviewType.SHOP);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latencyTracker = new FirebaseLatencyTracker("Shop Info Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_info, container, false);
        ButterKnife.bind(this, view);
        activity = (BaseActivity) getActivity();
        // A new request list, model and section list for each view creation, so sections from a
        // previous view are not carried over.
        pendingRequests = new ArrayList<>();
        headerModel = new ShopHeaderModel();
        tileSections = new ArrayList<>();
        tileAdapter = new TileAdapter(activity, tileSections);
        // Section order comes from the comparator shared with ShopTopFragment, and
        // responseListener applies it through sortSections.
        tileAdapter.setComparator(ShopTopFragment.SECTION_COMPARATOR);

        // Returning true consumes the group click, so tapping a group does not expand or collapse
        // it.
        tileList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
                return true;
            }
        });

        tileList.setAdapter(tileAdapter);
        refreshListener = new ShopRefreshListener(tileSections);
        // The URL comes from the activity's intent, not from fragment arguments. It is put on the
        // header before loading so the header keeps it even if the response has no shop.
        shopUrl = getActivity().getIntent().getStringExtra("shop_url");
        headerModel.setShopUrl(shopUrl);
        mSwipeLayout.setOnRefreshListener(refreshListener);
        // Loading starts only after the adapter, list and refresh listener are set up, because the
        // callbacks append to tileSections and notify the adapter.
        loadShop();
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so activity is available to anything that runs in
        // between.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (latencyTracker != null) {
            latencyTracker.stopTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the shop and merchant requests are in this list. The aggregator callbacks instead
        // check getActivity() before touching the UI.
        GMUtils.cancelRequests(pendingRequests);
    }

    /**
     * A non-empty shopUrl takes priority. With only shopId, the shop request's listener stores the
     * returned URL and then calls loadShopInfoByUrl. If both are empty, no request is sent.
     */
    private void loadShop() {
        if (!TextUtils.isEmpty(shopUrl)) {
            loadShopInfoByUrl();

        } else if (!TextUtils.isEmpty(shopId)) {
            ShopGetRequestListener shopGetRequestListener = new ShopGetRequestListener(responseListener, errorListener);
            shopRequest = new GMShopGetRequest.Builder(shopId).build(shopGetRequestListener, shopGetRequestListener);
            // The auth token is picked from the request URL. The request returned by withAuthToken
            // is what gets queued, while shopRequest itself is what is tracked and later marked
            // finished.
            final String raeDatacenter = RaeDatacenter.getAuthTokenForUri(Uri.parse(shopRequest.getUrl()));
            RaeBaseRequest<?> request = shopRequest.withAuthToken(raeDatacenter);
            App.get().getQueue().add(request);
            pendingRequests.add(shopRequest);
        }
    }

    private void loadShopInfoByUrl() {

        App.get().getTracker().trackGlobalCampaign(shopUrl, "Shop:info", (GMBridgeCampaign) null);

        final TWShopService twShopService = new TWShopService();
        // One request keyed by shopUrl returns the shop find result, review list, templates, page
        // design and shop info model together.
        final ShopAggregatorRequest request = new ShopAggregatorRequest(twShopService, shopUrl);
        request.setResponseListener(new ResponseListener<GMAggregatorBaseModel>() {
            @Override
            public void onResponse(GMAggregatorBaseModel response) {
                // The response can arrive after the activity is gone or finishing. Returning here
                // avoids touching views or the fragment manager.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (response == null) {
                    // A null response is shown as a generic server error built from an empty
                    // VolleyError.
                    GMServerError.fromVolleyError(new VolleyError(new Exception())).showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());
                    return;
                }

                // The cast relies on this aggregator request answering with a
                // GMAggregatorShopInfoModel.
                GMAggregatorShopInfoModel gmAggregatorShopInfoModel = (GMAggregatorShopInfoModel) response;
                // When there is no find result, shopId, merchantId and shopName keep their earlier
                // values.
                if (gmAggregatorShopInfoModel.getShopFindResult() != null) {
                    shopId = gmAggregatorShopInfoModel.getShopFindResult().getShop().getShopId();
                    merchantId = gmAggregatorShopInfoModel.getShopFindResult().getMerchant().getMerchantId();
                    shopName = gmAggregatorShopInfoModel.getShopFindResult().getShop().getShopName(GMUtils.getCurrentLanguage());
                    headerModel.setShopName(shopName);
                }
                headerModel.setShopUrl(shopUrl);

                reviewList = gmAggregatorShopInfoModel.getReviewList();
                headerModel.setReviewList(reviewList);

                GMTemplateListResult gmTemplateListResult = gmAggregatorShopInfoModel.getTemplateListResult();
                if (gmTemplateListResult != null) {
                    // Only the first template is read, and its content becomes the privacy policy
                    // text only when it is non-empty.
                    final GMTemplate[] gmTemplates = gmTemplateListResult.getGmTemplate();
                    if (gmTemplates != null && gmTemplates.length > 0) {
                        final String templateContents = gmTemplates[0].getTemplateContent();
                        if (!TextUtils.isEmpty(templateContents)) {
                            shopOptionsModel.setPrivacyPolicyContents(templateContents);
                        }
                    }
                }

                // gmShop and gmShopMerchant are null when there is no find result. The overview
                // and payment or shipping steps below check for that.
                GMShop gmShop = gmAggregatorShopInfoModel.getShopFindResult() != null
                        ? gmAggregatorShopInfoModel.getShopFindResult().getShop() : null;
                GMShopMerchant gmShopMerchant = gmAggregatorShopInfoModel.getShopFindResult() != null
                        ? gmAggregatorShopInfoModel.getShopFindResult().getMerchant() : null;
                // The merchant request runs only when the overview feature is enabled and a
                // merchant is present. It uses the merchantId set from the same find result. Its
                // overview section arrives in a separate callback, which triggers its own re-sort.
                if (GMUtils.isShopOverviewEnabled() && gmShopMerchant != null) {
                    shopOverviewModel.setShop(gmShop);
                    shopOverviewModel.setMerchant(gmShopMerchant);
                    MerchantGetRequestListener merchantGetRequestListener = new MerchantGetRequestListener(responseListener, errorListener);
                    merchantRequest = new GMMerchantGetRequest.Builder(merchantId).build(merchantGetRequestListener, merchantGetRequestListener);
                    final String raeDatacenter = RaeDatacenter.getAuthTokenForUri(Uri.parse(merchantRequest.getUrl()));
                    RaeBaseRequest<?> datacenterRequest = merchantRequest.withAuthToken(raeDatacenter);
                    App.get().getQueue().add(datacenterRequest);
                    pendingRequests.add(merchantRequest);
                }

                final ShopInfoModel shopInfoModel = gmAggregatorShopInfoModel.getShopInfoModel();
                // With no ShopInfoModel, no sections are added and the adapter is not notified
                // from this callback.
                if (shopInfoModel != null) {
                    final GMShopSummary summary = shopInfoModel.getShopSummary();
                    // The summary tile needs non-empty HTML. The logo tile is nested inside that
                    // check, so a logo is never shown without a summary.
                    if (summary != null && !HtmlContentUtil.isEmptyHtml(summary.getContent())) {
                        List<String> list = new ArrayList<>();
                        list.add(summary.getContent());
                        tileSections.add(new TileSection(TileSection.Type.SHOP_SUMMARY, list, new WebViewTileFactory(activity, ViewUtils.ScreenType.SHOP_INFO)));

                        String imageUrl = summary.getLogoImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageUrl = GMUtils.normalizeImageUrl(imageUrl);
                            // Wrapping the normalized URL in an img tag lets the same WebView tile
                            // factory render the logo as HTML.
                            String logoImg = "<img src=\"" + imageUrl + "\">";
                            List<String> logoList = new ArrayList<>();
                            logoList.add(logoImg);
                            tileSections.add(new TileSection(TileSection.Type.SHOP_LOGO_IMAGE, logoList, new WebViewTileFactory(activity)));
                        }
                    }
                    if (shopInfoModel.getShopOverView() != null) {
                        boolean showCompanyName = shopInfoModel.getShopOverView().isShowCompanyName();
                        shopOverviewModel.setShowCompanyName(showCompanyName);
                    }

                    if (gmShop != null && gmShop.getPaymentMethods() != null && gmShop.getPaymentMethods().length > 0) {
                        shopOptionsModel.setPaymentMethods(gmShop.getPaymentMethods());
                    }

                    if (gmShop != null && gmShop.getShippingMethods() != null && gmShop.getShippingMethods().length > 0) {
                        shopOptionsModel.setShippingMethods(gmShop.getShippingMethods());
                    }

                    // Unlike the fields above, the return policy is always overwritten, even with
                    // null.
                    shopOptionsModel.setReturnPolicy(shopInfoModel.getReturnPolicy());
                    if (!TextUtils.isEmpty(shopInfoModel.getHeaderLogoImageUrl())) {
                        headerModel.setLogoImageUrl(shopInfoModel.getHeaderLogoImageUrl());
                    }

                    // The options and header sections are added whenever shopInfoModel exists,
                    // each wrapping a single shared model.
                    List<ShopOptionsModel> shopOptionsList = new ArrayList<>();
                    shopOptionsList.add(shopOptionsModel);
                    tileSections.add(new TileSection(TileSection.Type.SHOP_OPTIONS, shopOptionsList, new ShopOptionsTileFactory(activity)));

                    ShopInfoHeaderTileFactory shopInfoHeaderTileFactory = new ShopInfoHeaderTileFactory(activity, reviewClickListener);
                    List<ShopHeaderModel> list = new ArrayList<>();
                    list.add(headerModel);
                    tileSections.add(new TileSection(TileSection.Type.SHOP_NAME, list, shopInfoHeaderTileFactory));

                    // The argument is ignored. This call only re-sorts the sections and refreshes
                    // the list.
                    responseListener.onResponse(shopInfoModel);

                }

                // An error is shown only when both the find result and the page design are
                // missing. With either one present, the partial data is displayed.
                if (gmAggregatorShopInfoModel.getShopFindResult() == null
                        && gmAggregatorShopInfoModel.getPageDesignResult() == null) {
                    GMServerError.fromVolleyError(new VolleyError(new Exception()))
                            .showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());
                }

                mSwipeLayout.setRefreshing(false);
            }
        }).setErrorListener(new ErrorListener() {
            @Override
            public void onErrorResponse(Exception ex) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Non-Volley exceptions are wrapped so GMServerError.fromVolleyError can convert
                // them.
                VolleyError error;
                if (ex instanceof VolleyError) {
                    error = (VolleyError) ex;
                } else {
                    error = new VolleyError(ex);
                }
                GMServerError serverError = GMServerError.fromVolleyError(error);
                mSwipeLayout.setRefreshing(false);
                serverError.showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());

            }
        }).setLatencyTracker(latencyTracker).execute();
    }

    /**
     * Adapts Volley callbacks for the shop GET request. On success it marks shopRequest finished,
     * stores the merchant id, URL and name, starts the URL-based load, and then forwards the
     * result to the shared listeners.
     */
    class ShopGetRequestListener implements Response.ErrorListener, Response.Listener<GMShopGetResult> {

        private final Response.Listener<GMShopGetResult> successListener;
        private final Response.ErrorListener errorListener;

        public ShopGetRequestListener(Response.Listener<GMShopGetResult> successListener,
                                      Response.ErrorListener errorListener) {
            this.successListener = successListener;
            this.errorListener = errorListener;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            errorListener.onErrorResponse(error);
        }

        @Override
        public final void onResponse(GMShopGetResult response) {
            // Marking the request finished lets allRequestsFinished count it when a later error is
            // reported.
            shopRequest.finished = true;
            merchantId = response.getMerchantId();
            shopUrl = response.getShopUrl();
            shopName = response.getName().value;
            // loadShopInfoByUrl reads the shopUrl assigned just above.
            loadShopInfoByUrl();
            successListener.onResponse(response);
        }
    }

    /**
     * Marks merchantRequest finished on both success and error, so errorListener's
     * allRequestsFinished check can pass.
     */
    class MerchantGetRequestListener implements Response.ErrorListener, Response.Listener<GMShopMerchant> {
        private final Response.Listener<GMShopMerchant> successListener;
        private final Response.ErrorListener errorListener;

        public MerchantGetRequestListener(Response.Listener<GMShopMerchant> successListener,
                                          Response.ErrorListener errorListener) {
            this.successListener = successListener;
            this.errorListener = errorListener;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            merchantRequest.finished = true;
            errorListener.onErrorResponse(error);
        }

        @Override
        public final void onResponse(GMShopMerchant response) {
            merchantRequest.finished = true;
            // With a null response, the representative is left as it was, but the overview section
            // is still added.
            if (response != null) {
                representative = response.getRepresentative().value;
                shopOverviewModel.setRepresentative(representative);
            }

            ShopOverviewTileFactory shopOverviewTileFactory = new ShopOverviewTileFactory(activity);
            List<ShopOverviewModel> shopOverviewList = new ArrayList<>();
            shopOverviewList.add(shopOverviewModel);
            // The overview section is added only here, so it appears only after a successful
            // merchant response.
            tileSections.add(new TileSection(TileSection.Type.SHOP_OVERVIEW, shopOverviewList, shopOverviewTileFactory));
            successListener.onResponse(response);
        }

    }

    /**
     * Shared success handler for the aggregator, shop and merchant paths. It ignores the payload,
     * sorts the sections with the adapter's comparator, and redraws the list.
     */
    private final Response.Listener responseListener = new Response.Listener() {
        @Override
        public final void onResponse(final Object response) {
            tileAdapter.sortSections(tileSections);
            tileAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Shows an error only while an activity is attached and every tracked request has finished.
     * For example, with shopRequest finished and merchantRequest failing, both count as finished,
     * so the dialog appears.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public final void onErrorResponse(VolleyError error) {
            if (activity != null) {
                GMServerError serverError = GMServerError.fromVolleyError(error);
                if (GMUtils.allRequestsFinished((List<?>) pendingRequests)) {
                    mSwipeLayout.setRefreshing(false);
                    serverError.showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());
                }
            }
        }
    };

    /**
     * Collects the tile refresh listeners from the sections present when it is constructed.
     */
    class ShopRefreshListener implements CustomSwipeRefreshLayout.OnRefreshListener {

        final List<TileFactory.TileRefreshListener> tileRefreshListeners;

        public ShopRefreshListener(List<TileSection> sections) {
            tileRefreshListeners = new ArrayList<>();
            for (TileSection section : sections) {
                TileFactory.TileRefreshListener refreshListener = section.getFactory().getOnTileRefreshListener();
                if (refreshListener != null) {
                    tileRefreshListeners.add(refreshListener);
                }
            }
        }

        @Override
        public void onRefresh() {
            // Removing through the iterator deletes sections during the loop without a
            // ConcurrentModificationException. Sections whose type is not in sectionTypes stay.
            Iterator<TileSection> iterator = tileSections.iterator();
            while (iterator.hasNext()) {
                TileSection section = iterator.next();
                if (sectionTypes.contains(section.getType())) {
                    iterator.remove();
                }
            }
            // Notifying right after removal keeps the list from showing removed sections while the
            // reload runs.
            tileAdapter.notifyDataSetChanged();
            for (TileFactory.TileRefreshListener tr : tileRefreshListeners) {
            }
            //reload all info.
            loadShop();

        }

    }


}
