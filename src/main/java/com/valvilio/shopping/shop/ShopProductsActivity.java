/*
 * Shows a pull-to-refresh grid of one shop's products, either its featured items or its newest
 * arrivals, chosen by the tile section type in the launching intent. onCreate reads the shop,
 * merchant and URL extras, builds the adapter and starts the first load. A swipe refresh clears
 * the grid and loads again. loadProducts sends one request and keeps its token in asyncToken, so a
 * refresh or onDestroy can cancel it. Each section has its own listener that appends results to
 * the shared adapter, stops the refresh spinner and shows an error dialog on failure.
 */
package com.valvilio.shopping.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.productlisting.ProductListingAdapter;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.home.contenttile.TileSection;
import com.valvilio.shopping.search.model.SearchResult.GMSearchResultService;
import com.valvilio.shopping.search.model.SearchResult.SearchResultService;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.search.model.SortType;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;

public class ShopProductsActivity extends BaseSplitActionBarActivity {

    @BindView(com.valvilio.shopping.R.id.gridView)
    CustomGridView mGridView;
    @BindView(com.valvilio.shopping.R.id.layout_root)
    CustomSwipeRefreshLayout mSwipeLayout;

    private ProductListingAdapter productAdapter;
    private AsyncToken asyncToken;
    private String shopId;
    private String merchantId;
    private String shopUrl;
    private TileSection.Type tileSectionType;
    private View progressView;
    private FirebaseLatencyTracker latencyTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The section type picks both the trace name and the request loadProducts sends; any other
        // value, or a missing extra, leaves latencyTracker null and makes loadProducts send
        // nothing.
        tileSectionType = (TileSection.Type) getIntent().getSerializableExtra("tile_section_type");

        if (tileSectionType == TileSection.Type.FEATURED_PRODUCTS) {
            latencyTracker = new FirebaseLatencyTracker("Shop Featured Products Screen");
        } else if (tileSectionType == TileSection.Type.NEW_ARRIVALS) {
            latencyTracker = new FirebaseLatencyTracker("Shop New Arrival Products Screen");
        }

        setContentView(R.layout.activity_grid_layout);
        // Binding must follow setContentView, because mGridView and mSwipeLayout are looked up in
        // the inflated layout and stay null until then.
        ButterKnife.bind(this);

        shopId = getIntent().getStringExtra("shop_id");
        merchantId = getIntent().getStringExtra("merchant_id");
        shopUrl = getIntent().getStringExtra("shop_url");

        // The adapter exists before the first load starts, but it is attached to the grid only at
        // the end of onCreate.
        productAdapter = new ProductListingAdapter(this,
                ProductListingAdapter.ScreenType.SHOPPRODUCTS);
        loadProducts();

        mSwipeLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The previous request is cancelled and its token dropped before the adapter is
                // cleared, so the new load starts from an empty grid with only one request
                // tracked.
                if (asyncToken != null) {
                    asyncToken.cancel();
                    asyncToken = null;
                }
                productAdapter.clear();
                productAdapter.notifyDataSetChanged();
                loadProducts();
            }
        });
        mSwipeLayout.setScrollView(mGridView);

        // The footer is inflated against the grid without being attached, then added as a footer
        // with its inner progress indicator hidden.
        progressView = LayoutInflater.from(this).inflate(R.layout.progress_pullup_layout, mGridView, false);

        mGridView.addFooterView(progressView);
        View progress = progressView.findViewById(com.valvilio.shopping.R.id.progress_pullup_layout_id);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }

        mGridView.setAdapter(productAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check is needed because sections other than featured products and new arrivals
        // never create a tracker.
        if (latencyTracker != null) {
            latencyTracker.stopTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request before teardown, since its listeners update the adapter and
        // swipe layout of this activity.
        if (asyncToken != null) {
            asyncToken.cancel();
            asyncToken = null;
        }
        super.onDestroy();
    }

    private void loadProducts() {
        // Featured products come from the shop service keyed by merchant and shop id, and the
        // result reaches ShopFeaturedProductsListener as a plain List.
        if (tileSectionType == TileSection.Type.FEATURED_PRODUCTS) {
            ShopFeaturedProductsListener listener = new ShopFeaturedProductsListener();
            asyncToken = new TWShopService().fetchShopItems(merchantId, shopId)
                    .setResponseListener(listener)
                    .setErrorListener(listener)
                    .setLatencyTracker(latencyTracker)
                    .execute();
            // A campaign tracking event is sent on every load, including each pull-to-refresh,
            // with no campaign object.
            App.get().getTracker().trackGlobalCampaign(shopUrl, "Shop:featured products", (GMBridgeCampaign) null);
        } else if (tileSectionType == TileSection.Type.NEW_ARRIVALS) {
            // New arrivals reuse the search API: the user's session search settings are wrapped,
            // sorted by new arrivals and limited to this shop and merchant.
            SearchSettingsWrapper searchSettingsWrapper = new SearchSettingsWrapper(App.get().getUserSession().getSearchSettings());
            searchSettingsWrapper.setSortOption(SortType.NEW_ARRIVALS);
            searchSettingsWrapper.setShopId(shopId);
            searchSettingsWrapper.setMerchantId(merchantId);

            final SearchResultService searchService = new GMSearchResultService();
            NewArrivalsListener listener = new NewArrivalsListener();
            // The response arrives as a GMItemSearchResult whose docs list holds the products.
            asyncToken = searchService.search(searchSettingsWrapper, 0, GMRuleComponent.Page.SHOP_SEARCH, 30, true)
                    .setResponseListener(listener)
                    .setErrorListener(listener)
                    .setLatencyTracker(latencyTracker)
                    .execute();
            App.get().getTracker().trackGlobalCampaign(shopUrl, "Shop:new arrival products", (GMBridgeCampaign) null);
        }
    }

    /**
     * Handles the featured-products request; the response path stops the refresh spinner whether
     * or not any items came back.
     */
    final class ShopFeaturedProductsListener implements ErrorListener, ResponseListener {

        @Override
        public final void onResponse(Object response) {
            List items = (List) response;
            // A null or empty list leaves the grid unchanged and only stops the spinner.
            if (items != null && !items.isEmpty()) {
                productAdapter.addItems(items);
                productAdapter.notifyDataSetChanged();
                mSwipeLayout.setRefreshing(false);
            } else {
                mSwipeLayout.setRefreshing(false);
            }

        }

        @Override
        public final void onErrorResponse(Exception exception) {
            // Once the activity is finishing, neither the spinner nor the dialog is touched.
            if (!isFinishing()) {
                mSwipeLayout.setRefreshing(false);
                // Non-Volley failures are wrapped in a VolleyError so GMServerError can build its
                // message from a single type.
                VolleyError volleyError = exception instanceof VolleyError ? (VolleyError) exception : new VolleyError(exception);
                GMServerError.fromVolleyError(volleyError).showErrorDialogWithMessage(ShopProductsActivity.this,
                        getSupportFragmentManager());
            }
        }
    }

    /**
     * Handles the new-arrivals search: it unwraps the search result and, on error, always stops
     * the spinner before checking isFinishing.
     */
    final class NewArrivalsListener implements ErrorListener, ResponseListener {

        @Override
        public final void onResponse(Object result) {
            GMItemSearchResult response = (GMItemSearchResult) result;
            // Each level is null-checked; for example, a result with a null inner response or zero
            // docs falls to the else branch and only stops refreshing.
            if (response != null && response.getResponse() != null &&
                    response.getResponse().getDocs() != null && response.getResponse().getDocs().size() > 0) {
                ArrayList items = response.getResponse().getDocs();
                productAdapter.addItems(items);
                productAdapter.notifyDataSetChanged();
                mSwipeLayout.setRefreshing(false);
            } else {
                mSwipeLayout.setRefreshing(false);
            }
        }

        @Override
        public final void onErrorResponse(Exception exception) {
            GMServerError error = GMServerError.fromVolleyError(exception instanceof VolleyError ? (VolleyError) exception : new VolleyError(exception));
            mSwipeLayout.setRefreshing(false);
            if (!isFinishing()) {
                error.buildErrorAlertDialog(ShopProductsActivity.this).show();
            }
        }
    }

    @Override
    public String getCustomTitle() {
        // The title comes from the intent's title extra and is null if none was passed.
        return getIntent().getStringExtra("title");
    }
}
