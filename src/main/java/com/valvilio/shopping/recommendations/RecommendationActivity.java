/*
 * Shows a grid of recommended products and loads them in pages through SearchInflateServiceImpl.
 * loadPage picks one of three queries: item-and-shop when an item id came in the intent,
 * page-based when signed out, and, when signed in, an auth-token keyword query followed by
 * page-based requests. Only one request runs at a time, held in pendingRequest.
 * ProductFetchingResponseListener clears it, fills the adapter and may chain the next request.
 * Scrolling near the end and swipe-to-refresh both call loadPage, and guestMode and initialCount
 * carry the choice of query from one call to the next.
 */
package com.valvilio.shopping.recommendations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.browsinghistory.SearchInflateService;
import com.valvilio.shopping.browsinghistory.SearchInflateServiceImpl;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.productlisting.ProductListingAdapter;
import com.valvilio.shopping.common.productlisting.Product;
import com.valvilio.shopping.common.productlisting.ProductListingListener;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator;
import com.valvilio.shopping.memberservice.AuthenticationSessionFacade;
import com.valvilio.shopping.memberservice.GMTokenManager;

import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMWishlistItem;

/**
 * Recommendation screen
 */
public class RecommendationActivity extends BaseSplitActionBarActivity {
    private static final String TAG = "RecommendationActivity";
    /**
     * extras for delivering product ID
     */
    public static final String EXTRA_ITEM_ID = TAG + "_itemId";
    /**
     * Read together with EXTRA_ITEM_ID in onCreate; the shop id is only sent in the item-and-shop
     * query.
     */
    public static final String EXTRA_SHOP_ID = TAG + "_shopId";
    ProductListingAdapter adapter;
    /**
     * pending AsyncRequest for tracking its completion
     */
    AsyncToken pendingRequest;
    /**
     * GridView containing recommendation list
     */
    @BindView(com.valvilio.shopping.R.id.gridView)
    CustomGridView mGridView;
    /**
     * refresh view to act as a container.
     */
    @BindView(com.valvilio.shopping.R.id.layout_root)
    CustomSwipeRefreshLayout mSwipeLayout;
    /**
     * same recommendation list can be viewed in guest context, in which case it will be a different listing based on
     * token. Keep track of which context we are in.
     */
    boolean guestMode = false;
    /**
     * flag to track loading state for efficient page loading
     */
    private boolean loadingMore;
    /**
     * request can contain a product id for which recommended products need to be shown below
     */
    private String itemId;
    private String shopId;
    /**
     * progress indicator for endless scrolling
     */
    private View progressView;
    /**
     * Created in onCreate and stopped in onPause; only the item-and-shop request is given this
     * tracker.
     */
    private FirebaseLatencyTracker latencyTracker;
    /**
     * count recorded on the first page based request after authentication; that many entries are skipped.
     */
    private int initialCount = 0;
    /**
     * keep it handy for using later as context.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latencyTracker = new FirebaseLatencyTracker("Recommendation Screen");
        setContentView(R.layout.activity_grid_layout);
        // Binding must happen before mGridView and mSwipeLayout are used below, otherwise both are
        // still null.
        ButterKnife.bind(this);
        // Kept for the error dialog shown from the response listener.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            itemId = intent.getStringExtra(EXTRA_ITEM_ID);
            shopId = intent.getStringExtra(EXTRA_SHOP_ID);
        }
        View header = getLayoutInflater().inflate(R.layout.recommendation_header, null);
        mGridView.addHeaderView(header);

        adapter = new ProductListingAdapter(this, ProductListingAdapter.ScreenType.RECOMMENDATION);
        adapter.setListeners(new ProductListingListener() {

            // Endless scrolling is used only for the general list; with an item id the single
            // item-based result is shown without further pages.
            @Override
            public void onPositionChanged(int position) {
                if (TextUtils.isEmpty(itemId)) {
                    // For example, with 40 items and page size 20 this fires once the position
                    // passes 30 and asks for items starting at offset 40.
                    if(position>(adapter.getCount() - (adapter.getPageSize()/2)))
                    {
                        // The progress footer appears only within the last two items and only once
                        // per load; loadingMore is cleared again in resetLoadingState.
                        if(position > adapter.getCount()-2 && !loadingMore){
                            setProgressVisibility(View.VISIBLE);
                            loadingMore=true;
                        }
                        // Called on each qualifying position change, but loadPage does nothing
                        // while a request is pending, so only one fetch is made.
                        loadPage(adapter.getCount());
                    }
                }
            }

            @Override
            public void onProductSelected(Product product) {
                //no-op
            }

            public void onItemClicked(Object event) {
            }

            @Override
            public void onRemoveItem(Object item) {
                // recommendations have no delete control
            }

        });

        mSwipeLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting these makes loadPage(0) start again from the signed-in keyword query
                // or the signed-out first page.
                guestMode = false;
                initialCount = 0;
                // The pending request must be cancelled and dropped, because loadPage ignores
                // calls while pendingRequest is set.
                if (pendingRequest != null) {
                    pendingRequest.cancel();
                    pendingRequest = null;
                }
                adapter.notifyDataSetChanged();
                loadPage(0);
            }
        });
        mSwipeLayout.setScrollView(mGridView);
        // Inflated against the grid for layout parameters but not attached, since addFooterView
        // attaches it.
        progressView = LayoutInflater.from(this).inflate(R.layout.progress_pullup_layout, mGridView, false);
        mGridView.addFooterView(progressView);
        setProgressVisibility(View.GONE);
        mGridView.setAdapter(adapter);
        loadPage(0);
    }
    @Override
    public void onStart() {
        super.onStart();
        TrackingHelper tracker = App.get().getTracker();
        tracker.executor.submit(new TrackingHelper.RecommendationScreenTask(tracker));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (latencyTracker != null) {
            latencyTracker.stopTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight when the screen is destroyed.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    @Override
    public String getCustomTitle() {
        return getResources().getString(R.string.recommendation_label_title);
    }

    @Override
    protected final View createActionBarView(final ViewGroup container) {
        return LayoutInflater.from(this).inflate(R.layout.actionbar_custom_search,
                container, false);
    }


    private void setProgressVisibility(int visibility){
        // The bar is looked up inside the footer view; if the layout lacks that id, the call does
        // nothing.
        View pbar = progressView.findViewById(com.valvilio.shopping.R.id.progress_pullup_layout_id);
        if(pbar!=null){
            pbar.setVisibility(visibility);
        }
    }

    /**
     * The argument is the number of items already shown, used as the start offset; 0 means a fresh
     * load whose response replaces the list.
     */
    final void loadPage(int page) {
        if (null == pendingRequest) {
            ProductFetchingResponseListener listener = new ProductFetchingResponseListener();
            // A new listener is made per call, so each request keeps its own replace-or-append
            // choice.
            listener.replaceItems = (0 == page);
            AuthenticationSessionFacade authService = AuthenticationServiceLocator.INSTANCE.getAuthService();
            if (!TextUtils.isEmpty(itemId)) {//item id given, render based on that
                pendingRequest = (new SearchInflateServiceImpl())
                        .getItemsByQueryAndShop(itemId, shopId)
                        .setResponseListener((ResponseListener) listener)
                        .setErrorListener((ErrorListener) listener)
                        .setLatencyTracker(latencyTracker)
                        .execute();
            } else if (!authService.isSignedIn()) {//not authenticated
                // Marks page-based mode, so a later empty response keeps paging instead of
                // switching to the keyword query.
                guestMode = true;
                pendingRequest = (new SearchInflateServiceImpl())
                        .getItemsByPage(page)
                        .setResponseListener((ResponseListener) listener)
                        .setErrorListener((ErrorListener) listener)
                        .execute();
            } else {//authenticated
                // guestMode here means the keyword query has already been sent, so further pages
                // come from the page-based service.
                if (guestMode) {
                    SearchInflateService<GMItemSearchDocs> svcl = new SearchInflateServiceImpl();
                    // Records the offset of the first paged call and keeps it after that. For
                    // example, a first call with 12 items sets initialCount to 12 and requests
                    // page 0; with 32 items the next request asks for page 20.
                    initialCount = (0 == initialCount) ? page : initialCount; //keep track of first set
                    pendingRequest = svcl.
                            getItemsByPage(adapter.getCount() - initialCount).
                            setResponseListener((ResponseListener) listener).
                            setErrorListener((ErrorListener) listener).
                            execute();
                } else {
                    // Set before the keyword request, so the next call on this path goes to the
                    // page-based branch.
                    guestMode = true;
                    String token = GMTokenManager.INSTANCE.getAuthToken();
                    SearchInflateService<GMItemSearchDocs> svcl = new SearchInflateServiceImpl();
                    pendingRequest = svcl
                            .getItemsByKeyword(token)
                            .setResponseListener((ResponseListener) listener)
                            .setErrorListener((ErrorListener) listener)
                            .execute();
                }
            }
        }
    }

    /**
     * Handles both success and failure of the request that loadPage or a chained call started, and
     * always clears pendingRequest before doing anything else.
     */
    class ProductFetchingResponseListener implements ErrorListener, ResponseListener {
        /**
         * true when the request started from the first page, so the response replaces the list.
         */
        boolean replaceItems;

        @Override
        public final void onResponse(Object items) {
            List<GMItemSearchDocs> itemslist = (List<GMItemSearchDocs>) items;
            // Cleared first so that loadPage calls made below are not ignored.
            pendingRequest = null;
            resetLoadingState();
            // Item-based results replace the whole list and never chain another request.
            if (!TextUtils.isEmpty(itemId)) {
                adapter.clear();
                adapter.addItems(itemslist);
                adapter.notifyDataSetChanged();
                mSwipeLayout.setRefreshing(false);
                return;
            }
            // A null list moves to the other query type: page-based when guestMode is already set,
            // otherwise the keyword query by token. The same listener is reused, so replaceItems
            // is unchanged.
            if (null == itemslist) {//no result received
                if (guestMode) {
                    //move on to page based retrieval if current query is unable to give more results
                    pendingRequest = new SearchInflateServiceImpl()
                            .getItemsByPage(adapter.getCount())
                            .setResponseListener((ResponseListener) this)
                            .setErrorListener((ErrorListener) this)
                            .execute();
                } else {
                    guestMode = true;
                    String token = GMTokenManager.INSTANCE.getAuthToken();
                    pendingRequest = new SearchInflateServiceImpl()
                            .getItemsByKeyword(token)
                            .setResponseListener((ResponseListener) this)
                            .setErrorListener((ErrorListener) this)
                            .execute();
                }
                return;
            }

            // For a first page the adapter is cleared; later pages are appended.
            if (replaceItems) {
                adapter.clear();
            }
            // An empty list still reaches this point and stops the chain in the check below.
            adapter.addItems(itemslist);

            // While the list holds no more than one page and this response added items, the next
            // request starts at once. For example, with page size 20 and 12 items, loadPage(12)
            // runs and the refresh indicator stays on.
            if (adapter.getCount() > adapter.getPageSize() || itemslist.isEmpty()) {
                adapter.getCount();
                mSwipeLayout.setRefreshing(false);
            } else {
                loadPage(adapter.getCount());
            }
        }

        @Override
        public final void onErrorResponse(Exception error) {
            // Cleared so that a refresh or scroll can start a new request after the failure.
            pendingRequest = null;
            resetLoadingState();

            // Non-Volley exceptions are wrapped so that GMServerError.fromVolleyError always receives a
            // VolleyError.
            final VolleyError volleyError = ((error instanceof VolleyError ? (VolleyError) error : new VolleyError(error)));
            GMServerError gmServerError = GMServerError.fromVolleyError(volleyError);
            if (gmServerError.isAuthError()) {
                //authentication error
                reauthenticate();
            } else {
                gmServerError.showErrorDialogWithMessage(context, getSupportFragmentManager());
            }
            // The list is emptied on every error, including auth errors that lead to
            // reauthentication.
            adapter.clear();
            adapter.notifyDataSetChanged();
            mSwipeLayout.setRefreshing(false);
        }

        private void resetLoadingState()
        {
            // Resets the flag set in onPositionChanged so the progress footer can be shown for the
            // next load.
            if (loadingMore) {
                loadingMore = false;
            }
            setProgressVisibility(View.GONE);
        }
    }
}
