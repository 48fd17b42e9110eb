/*
 * Builds a shop's top screen as a list of tile sections in an ExpandableListView with
 * pull-to-refresh. onCreateView reads shop_url, shop_id and merchant_id from the host activity's
 * intent, attaches a TileAdapter to the shared tileSections list and calls loadShop. When only an
 * ID is known, loadShop first runs a shop lookup to get the URL. The aggregator response then
 * appends sections, and a second request for featured products may follow. Each append ends in
 * successListener, which sorts by section type, so the order of appending does not matter. A
 * refresh removes the section types this fragment adds and runs loadShop again.
 */
package com.valvilio.shopping.shop;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSession;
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
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.shop.slidebanner.ShopSlideShowBannerTileFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.GMShopGetRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMFrame;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMNavigationLinks;
import jp.co.valvilio.api.globalmall.model.GMPageDesignResult;
import jp.co.valvilio.api.globalmall.model.GMShopGetResult;
import jp.co.valvilio.api.globalmall.model.GMSlideBanner;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorBaseModel;
import jp.co.valvilio.api.globalmall.model.aggregator.GMAggregatorShopTopModel;
import jp.co.valvilio.api.globalmall.model.aggregator.ShopTopModel;

/**
 * Shop Top Fragment
 * Displays all tiles and handles refresh.
 */
public class ShopTopFragment extends Fragment {
    private static final String TAG = "ShopTopFragment";
    @BindView(R.id.list)
    ExpandableListView tileList;
    @BindView(R.id.layout_root)
    CustomSwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.shopTabBar)
    ShopTabToolbar mShopTabToolbar;
    BaseActivity activity;
    /**
     * These start from the intent extras. The shop lookup fills shopUrl and the aggregator
     * response overwrites shopId and merchantId, so later requests and tile factories get the
     * server's values.
     */
    String shopUrl;
    String shopId;
    String merchantId;
    String shopName;
    /**
     * The shop name section holds this object as its item. Values set on it after that section
     * exists, such as the logo URL, still reach that tile.
     */
    ShopHeaderModel headerModel;
    /**
     * This is the same list instance the adapter and the refresh listener work on. Any add or
     * remove needs sortSections or notifyDataSetChanged afterwards for the list view to match.
     */
    List<TileSection> tileSections;
    private TileAdapter tileAdapter;
    private ShopRefreshListener refreshListener;
    private FirebaseLatencyTracker latencyTracker;

    //Sort by the order defined in the Type enum.
    public static Comparator<TileSection> SECTION_COMPARATOR = new Comparator<TileSection>() {
        @Override
        public int compare(TileSection o1, TileSection o2) {
            // A type declared earlier in TileSection.Type sorts first; for example, ordinals 2 and
            // 5 give -3. Ordinals are small and non-negative, so the subtraction cannot overflow.
            return o1.getType().ordinal() - o2.getType().ordinal();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker is created before onCreateView, so it exists when loadAggregatorData hands
        // it to the aggregator request. onPause stops it.
        latencyTracker = new FirebaseLatencyTracker("Shop Top Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_top, container, false);
        ButterKnife.bind(this, rootView);
        // onAttach also sets this. The cast requires the host to be a BaseActivity.
        activity = (BaseActivity) getActivity();
        shopUrl = getActivity().getIntent().getStringExtra("shop_url");
        shopId = getActivity().getIntent().getStringExtra("shop_id");
        merchantId = getActivity().getIntent().getStringExtra("merchant_id");
        headerModel = new ShopHeaderModel();
        tileSections = new ArrayList<>();

        // The adapter is given tileSections itself, so later adds to that list become visible
        // after a notify.
        tileAdapter = new TileAdapter(activity, tileSections);
        tileAdapter.setComparator(SECTION_COMPARATOR);
        tileList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true consumes the click, so the list's default expand/collapse toggle
            // never runs.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                //Make them impossible to collapse
                return true;
            }
        });
        tileList.setAdapter(tileAdapter);

        // This is built while tileSections is still empty, so its constructor loop finds no
        // sections to take refresh listeners from.
        refreshListener = new ShopRefreshListener(tileSections);

        // setNestedScrollingEnabled exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tileList.setNestedScrollingEnabled(true);
        }

        mSwipeLayout.setOnRefreshListener(refreshListener);

        // The first load starts every time the view is created.
        loadShop();
        return rootView;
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
    }

    private void loadShop() {
        // A URL takes precedence and skips the lookup. If both the URL and the ID are empty, no
        // request is made.
        if (!TextUtils.isEmpty(shopUrl)) {
            loadAggregatorData();
        } else if (!TextUtils.isEmpty(shopId)) {
            RaeBaseRequest shopGetRequest = new GMShopGetRequest.Builder(shopId).build(new Response.Listener<GMShopGetResult>() {
                        @Override
                        public void onResponse(GMShopGetResult result) {
                            // Late responses that arrive after the activity is gone or finishing
                            // are dropped, because the steps below need it.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            shopUrl = result.getShopUrl();
                            loadAggregatorData();

                        }
                    },
                    errorListener);
            // The request queued is the one returned by withAuthToken, which carries the token
            // chosen for this request's URL.
            shopGetRequest = shopGetRequest.withAuthToken(RaeDatacenter.getAuthTokenForUri(Uri.parse(shopGetRequest.getUrl())));
            App.get().getQueue().add(shopGetRequest);
        }
    }


    /**
     * The argument is ignored. Callers pass the view model, the item search result or null, and
     * each call just sorts and redraws the whole list.
     */
    final Response.Listener successListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            tileAdapter.sortSections(tileSections);
            tileAdapter.notifyDataSetChanged();
        }
    };

    // Error listener
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            // The error dialog needs a live host activity, so nothing is shown
            // without one.
            if(getActivity() != null){
                // Stopping the spinner here ends a refresh that failed at the shop lookup step.
                GMServerError gmServerError = GMServerError.fromVolleyError(error);
                mSwipeLayout.setRefreshing(false);
                gmServerError.showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());
            }

        }
    };


    /**
     * Requests the combined shop top data for shopUrl with the user's search settings, timed by
     * latencyTracker. On success the response is applied in a fixed order: IDs, header, toolbar,
     * tracking, sections, then featured products.
     */
    private void loadAggregatorData(){

        App.get().getUserSession();
        final SearchSettingsWrapper userSearchSettings = new SearchSettingsWrapper(UserSession.getSearchSettings());

        TWShopService aggregatorTwShopService = new TWShopService();

        aggregatorTwShopService.createShopTopRequest(userSearchSettings, shopUrl)
                .setResponseListener(new ResponseListener<GMAggregatorBaseModel>() {
                    @Override
                    public void onResponse(GMAggregatorBaseModel aggregatorModel) {
                        // This is the same detached-activity guard as in the shop lookup.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // A null model counts as a generic failure: the spinner stops, an error
                        // dialog is shown and no sections are added.
                        if (aggregatorModel == null){
                            GMServerError gmServerError = GMServerError.fromVolleyError(new VolleyError(new Exception()));
                            mSwipeLayout.setRefreshing(false);
                            gmServerError.showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());
                            return;
                        }

                        // The cast assumes the shop top request always yields this subtype.
                        GMAggregatorShopTopModel viewModel = (GMAggregatorShopTopModel)aggregatorModel;

                        // The IDs are overwritten before addNewArrivals and addFeaturedProducts
                        // read them. Without a find result, shopName keeps its earlier value,
                        // which is null on a first load.
                        if (viewModel.getShopFindResult() != null) {
                            shopId = viewModel.getShopFindResult().getShop().getShopId();
                            merchantId = viewModel.getShopFindResult().getMerchant().getMerchantId();
                            shopName = viewModel.getShopFindResult().getShop().getShopName(GMUtils.getCurrentLanguage());
                        }
                        headerModel.setShopName(shopName);
                        headerModel.setShopUrl(shopUrl);

                        // The toolbar binding casts the host to ShopTopActivity.
                        mShopTabToolbar.bindModel(viewModel, shopUrl, (ShopTopActivity) getActivity());

                        // Track shop screen event
                        App.get().getTracker().trackGlobalCampaign(shopUrl, "Shop Top", (GMBridgeCampaign) null);

                        //Add Shop Name
                        addShopNameSectionResponseData();

                        //Add Header Content, Logo, Slideshow Banner and Promotional Info
                        addShopHeaderResponseData(viewModel.getShopTopModel());

                        //Add Main Image, Description and Navigation Bar
                        addHeaderContent(viewModel.getShopTopModel());

                        //Add New Arrivals
                        addNewArrivals(viewModel);

                        // The dialog appears only when all four parts are missing. The spinner is
                        // not stopped here; addFeaturedProducts stops it because it then finds no
                        // page design.
                        if (viewModel.getShopFindResult() == null && viewModel.getItemSearchResult()==null
                                && viewModel.getPageDesignResult() ==null && viewModel.getBridgeCampaigns()==null ){
                            // Error
                            GMServerError gmServerError = GMServerError.fromVolleyError(new VolleyError(new Exception()));
                            gmServerError.showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());
                        }


                        //Add Featured products
                        addFeaturedProducts(viewModel.getPageDesignResult(),viewModel);

                    }
                })
                .setErrorListener(new ErrorListener() {
                    @Override
                    public void onErrorResponse(Exception e) {
                        // Errors arriving after the activity is gone are ignored.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // Non-Volley exceptions are wrapped so that GMServerError.fromVolleyError() can
                        // accept them.
                        GMServerError gmServerError = GMServerError.fromVolleyError(e instanceof VolleyError ? (VolleyError)e:new VolleyError(e));
                        // The spinner stops before the dialog, so a failed refresh does not leave
                        // it spinning behind the dialog.
                        mSwipeLayout.setRefreshing(false);
                        gmServerError.showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());
                    }
                })
                .setLatencyTracker(latencyTracker).execute();

    }

    /**
     * Adds the shop name section. Its single item is headerModel itself, not a copy of its values.
     */
    private void addShopNameSectionResponseData() {
        ShopNameTileFactory shopNameTileFactory;
        TileSection.Type type;
        shopNameTileFactory = new ShopNameTileFactory(activity);
        type = TileSection.Type.SHOP_NAME;

        // The double-brace initializer makes an anonymous raw ArrayList subclass holding one
        // element.
        final List<Object> data = new ArrayList() {{
            add(headerModel);
        }};
        tileSections.add(new TileSection(type, data, shopNameTileFactory));

    }

    /**
     * Adds the header, slideshow and promo sections from the shop top model. The logo goes into
     * headerModel instead of its own section. A null model adds nothing.
     */
    private void addShopHeaderResponseData(ShopTopModel shopTopModel){
        if (shopTopModel == null) {
            return;
        }

        //Add the Header Content section if it's not empty
        if (shopTopModel.getHeaderContent() != null) {

            TileFactory tileFactory;
            // Header content is either an image URL for an image tile or markup for a web view
            // tile, depending on isImage.
            if (shopTopModel.getHeaderContent().isImage()) {
                tileFactory = new ImageTileFactory(activity);
            } else {
                tileFactory = new WebViewTileFactory(activity, ViewUtils.ScreenType.SHOP_TOP);
            }

            TileSection.Type type = TileSection.Type.HEADER;
            // The section's data is a one-element list holding the header content string.
            ArrayList<String> data = new ArrayList<>(Collections.singletonList(shopTopModel.getHeaderContent().getContent()));
            tileSections.add(new TileSection(type, data, tileFactory));
        }

        // logo
        if(!TextUtils.isEmpty(shopTopModel.getLogoImageUrl())){
            // An empty logo URL leaves the previous value in place. headerModel is only recreated
            // in onCreateView, so a refresh keeps the old logo.
            headerModel.setLogoImageUrl(shopTopModel.getLogoImageUrl());
        }

        // Add Slide Show Banner section
        if (shopTopModel.getSlideShowBannerList() != null && !shopTopModel.getSlideShowBannerList().isEmpty()) {
            // Only the first banner in the list is shown, and only if it has at least one frame.
            final GMSlideBanner slideBanner = shopTopModel.getSlideShowBannerList().get(0);
            ArrayList<GMFrame> frames = slideBanner.getFrames();

            if (frames != null && !frames.isEmpty()) {
                TileSection.Type type = TileSection.Type.SLIDESHOW_BANNER;
                ArrayList<GMSlideBanner> data = new ArrayList<GMSlideBanner>() {{
                    add(slideBanner);
                }};
                ShopSlideShowBannerTileFactory shopSlideShowBannerTileFactory =
                        new ShopSlideShowBannerTileFactory(activity);

                tileSections.add(new TileSection(type, data, shopSlideShowBannerTileFactory));
            }
        }


        // promotional info
        if (!TextUtils.isEmpty(shopTopModel.getPromoInfoContent())) {
            // Promotional info becomes a one-item web view section when it is non-empty.
            final List<String> promoContent = new ArrayList<>();
            promoContent.add(shopTopModel.getPromoInfoContent());

            TileSection.Type type = TileSection.Type.PROMOTIONAL_INFO;
            WebViewTileFactory webViewTileFactory = new WebViewTileFactory(activity, ViewUtils.ScreenType.SHOP_TOP);
            tileSections.add(new TileSection(type, promoContent, webViewTileFactory));
        }

    }

    /**
     * Add Main Image, Description and Navigation Bar sections, then refresh the list.
     */
    private void addHeaderContent(ShopTopModel viewModel) {

        // A null model adds no sections, but the list is still sorted and redrawn below.
        if (viewModel != null) {
            //add the main image if it's not empty
            if (viewModel.getMainImageUrl() != null && !TextUtils.isEmpty(viewModel.getMainImageUrl())) {
                TileSection.Type type = TileSection.Type.SHOP_TOP_MAIN_IMAGE;
                ArrayList<String> data = new ArrayList<String>() {{
                    add(viewModel.getMainImageUrl());
                }};
                ImageTileFactory tileFactory = new ImageTileFactory(activity);
                tileSections.add(new TileSection(type, data, tileFactory));
            }
            //add the main Description tile if it's not empty
            if (!TextUtils.isEmpty(viewModel.getShopDescriptionContent())) {
                final List<String> description = new ArrayList<>();
                description.add(viewModel.getShopDescriptionContent());

                TileSection.Type type = TileSection.Type.SHOP_TOP_MAIN_DESCRIPTION;
                WebViewTileFactory webViewTileFactory = new WebViewTileFactory(activity, ViewUtils.ScreenType.SHOP_TOP);
                tileSections.add(new TileSection(type, description, webViewTileFactory));
            }

            //add the navigation links if it's not empty
            if (viewModel.getNavigationBarLinks() != null) {
                TileSection.Type type = TileSection.Type.NAVIGATION_BAR;
                final List<GMNavigationLinks> relatedLinks = viewModel.getNavigationBarLinks();

                ShopNavigationBarFactory shopNavigationBarFactory = new ShopNavigationBarFactory(activity);
                tileSections.add(new TileSection(type, relatedLinks, shopNavigationBarFactory));
            }
        }

        // This redraw also shows the name and header sections added earlier in the same response.
        successListener.onResponse(viewModel);

    }


    /**
     * Adds a new arrivals section from the item search result, two products per row. A missing
     * result or an empty list adds nothing and skips the redraw.
     */
    private void addNewArrivals(GMAggregatorShopTopModel viewModel){
        GMItemSearchResult itemSearchResult = viewModel.getItemSearchResult();
        if (itemSearchResult == null) {
            return;
        }

        final List items = itemSearchResult.getResponse().getDocs();

            if (items.size() > 0) {

                // Group the products to 2 per line
                final List<SearchItemPair> groupPairs = new ArrayList<>();
                // Items are paired two per row, and an odd last item is paired with null. For
                // example, 5 items give the pairs (0,1), (2,3) and (4,null), because at i=4 the
                // check 4 <= 3 fails.
                for (int i = 0; i < items.size(); i += 2) {
                    Pair pair;
                    if (i <= items.size() - 2) {
                        pair = new Pair<>(items.get(i), items.get(i + 1));
                    } else {
                        pair = new Pair<>(items.get(i), null);
                    }
                    SearchItemPair searchItemPair = new SearchItemPair();
                    searchItemPair.setPair(pair);
                    groupPairs.add(searchItemPair);
                }

                // See more is offered only when there are more than 10 items, for example 11.
                boolean hasSeeMore = items.size() > 10;

                SearchItemTileFactory searchItemTileFactory = new SearchItemTileFactory(activity,
                        getString(R.string.home_new_arrivals),
                        shopId,
                        merchantId,
                        shopUrl,
                        hasSeeMore);
                TileSection.Type type = TileSection.Type.NEW_ARRIVALS;
                tileSections.add(new TileSection(type, groupPairs, searchItemTileFactory));

                successListener.onResponse(itemSearchResult);
            }
    }



    /**
     * Fetches featured products when the page design enables them and adds them as a section. In
     * either case, this method is where a normal load stops the swipe spinner.
     */
    private void addFeaturedProducts(final GMPageDesignResult gmPageDesignResult, final GMAggregatorShopTopModel viewModel){

        // When no featured products are configured, there is nothing more to load, so the spinner
        // stops here.
        if (gmPageDesignResult == null || gmPageDesignResult.getFeaturedProducts() == null ||
                !gmPageDesignResult.getFeaturedProducts().isEnabled){
            mSwipeLayout.setRefreshing(false);

        }else {

            TWShopService twShopService = new TWShopService();

            // The request uses the shopId and merchantId set from the aggregator response just
            // before.
            twShopService.createFeaturedProductsRequest(gmPageDesignResult.getFeaturedProducts(), shopId, merchantId)
                    .setResponseListener(new ResponseListener<List>() {
                @Override
                public void onResponse(List gmProductList) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // The spinner stops before the null check, so a null list ends the refresh
                    // without adding a section.
                    mSwipeLayout.setRefreshing(false);

                    if (gmProductList != null) {

                        // The list and title are also stored on the shop top model, which the
                        // toolbar was bound to earlier.
                        viewModel.getShopTopModel().setItems(gmProductList);
                        viewModel.getShopTopModel().setFeaturedTitle(gmPageDesignResult.getFeaturedProducts().getTitle());
                        String featuredTitle = gmPageDesignResult.getFeaturedProducts().getTitle();
                        if (!gmProductList.isEmpty()) {

                            final List<SearchItemPair> groupPairs = new ArrayList<>();
                            // Products are paired the same way as new arrivals: 3 products give
                            // (0,1) and (2,null).
                            for (int i = 0; i < gmProductList.size(); i += 2) {
                                Pair pair;
                                if (i <= gmProductList.size() - 2) {
                                    pair = new Pair<>(gmProductList.get(i), gmProductList.get(i + 1));
                                } else {
                                    pair = new Pair<>(gmProductList.get(i), null);
                                }
                                SearchItemPair searchItemPair = new SearchItemPair();
                                searchItemPair.setPair(pair);
                                groupPairs.add(searchItemPair);
                            }
                            boolean hasSeeMore = gmProductList.size() > 10;

                            SearchItemTileFactory searchItemTileFactory = new SearchItemTileFactory(activity, featuredTitle, shopId, merchantId, shopUrl, hasSeeMore);
                            TileSection.Type type = TileSection.Type.FEATURED_PRODUCTS;
                            tileSections.add(new TileSection(type, groupPairs, searchItemTileFactory));
                        }

                        // This redraw also runs for an empty list, which adds no section.
                        successListener.onResponse(null);

                    }
                }
            })
            .setErrorListener(new ErrorListener() {
                @Override
                public void onErrorResponse(Exception e) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    mSwipeLayout.setRefreshing(false);
                    // Non-Volley exceptions are wrapped so fromVolleyError can take them.
                    GMServerError gmServerError = GMServerError.fromVolleyError(e instanceof VolleyError ? (VolleyError)e : new VolleyError(e) );
                    gmServerError.showErrorDialogWithMessage(getActivity(), getActivity().getSupportFragmentManager());
                }
            })
            .execute();


        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs before onCreateView, so activity is set even if onCreateView's assignment were
        // skipped.
        activity = (BaseActivity) context;
    }

    /**
     * Handles a swipe-to-refresh by removing the server-loaded sections, redrawing, and then
     * reloading the shop from scratch.
     */
    class ShopRefreshListener implements CustomSwipeRefreshLayout.OnRefreshListener {
        final List<TileFactory.TileRefreshListener> tileRefreshListeners = new ArrayList<>();

        /**
         * Collects refresh listeners only from the sections present when it is constructed.
         * Sections added later are not included.
         */
        public ShopRefreshListener(List<TileSection> tileSections) {
            for (TileSection section : tileSections) {
                TileFactory.TileRefreshListener listener = section.getFactory().getOnTileRefreshListener();
                if (listener != null) {
                    tileRefreshListeners.add(listener);
                }
            }
        }

        @Override
        public void onRefresh() {
            //Remove the sections that are loaded again from the server.
            Iterator<TileSection> iterator = tileSections.iterator();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            while (iterator.hasNext()) {
                TileSection section = iterator.next();
                if (sectionTypesToRemove.contains(section.getType())) {
                    iterator.remove();
                }
            }

            //Refresh the UI, which will remove the sections.
            tileAdapter.notifyDataSetChanged();

            for (TileFactory.TileRefreshListener listener : tileRefreshListeners) {
            }

            //Refresh the shop.
            loadShop();
        }
    }

    /**
     * This set lists all nine section types this fragment adds. A type added by a load but missing
     * here would be appended again on every refresh.
     */
    private final EnumSet<TileSection.Type> sectionTypesToRemove = EnumSet.of(
            TileSection.Type.HEADER,
            TileSection.Type.SHOP_NAME,
            TileSection.Type.PROMOTIONAL_INFO,
            TileSection.Type.SLIDESHOW_BANNER,
            TileSection.Type.SHOP_TOP_MAIN_IMAGE,
            TileSection.Type.SHOP_TOP_MAIN_DESCRIPTION,
            TileSection.Type.FEATURED_PRODUCTS,
            TileSection.Type.NEW_ARRIVALS,
            TileSection.Type.NAVIGATION_BAR);

}
