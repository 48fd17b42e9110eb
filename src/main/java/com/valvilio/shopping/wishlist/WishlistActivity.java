/*
 * Shows the signed-in user's wishlist as a paged grid, with pull-to-refresh, item removal and
 * add-to-cart. Page loads, deletions and cart adds all store their handle in the shared
 * pendingRequest field. Each listener clears that field when its response or error arrives, and
 * onStop cancels whatever is still outstanding. refreshState tells loadProducts whether to start
 * from offset zero and tells the page listener whether to replace the adapter contents. endReached
 * stops further loads once a short page arrives. Adding to cart hands sign-in an intent aimed back
 * at this activity, and onNewIntent turns that intent's extras into a cart add request.
 */
package com.valvilio.shopping.wishlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.browsinghistory.SearchInflateServiceImpl;
import com.valvilio.shopping.cart.CartBadgeManager;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.productlisting.ProductListingAdapter;
import com.valvilio.shopping.common.productlisting.Product;
import com.valvilio.shopping.common.productlisting.ProductListingListener;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;
import com.valvilio.shopping.common.tracking.adjust.AdjustTracking;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.feature.FeatureFactory;
import com.valvilio.shopping.memberservice.AuthenticationServiceLocator;
import com.valvilio.shopping.memberservice.AuthenticationSessionFacade;
import com.valvilio.shopping.memberservice.GMTokenManager;

import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.GMCartItemAddRequest;
import jp.co.valvilio.api.globalmall.model.GMCartResult;
import jp.co.valvilio.api.globalmall.model.GMItem;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMWishlistItem;

public class WishlistActivity extends BaseSplitActionBarActivity {
    private static final String TAG = "WishlistActivity";
    /**
     * Both extras keys are prefixed with TAG; onAddToCart writes them and onNewIntent reads them
     * back, so the two must stay in step.
     */
    private static final String EXTRA_SEARCH_DOCS = TAG + " keyGMItemSearchDocs";
    private static final String EXTRA_ITEM = TAG + " keyGmItem";
    /**
     * The adapter holds the loaded pairs, and its count is the offset for the next page request.
     */
    private ProductListingAdapter adapter;

    @BindView(com.valvilio.shopping.R.id.gridView)
    CustomGridView mGridView;

    @BindView(com.valvilio.shopping.R.id.message2)
    TextView mMessageView;

    // used for detecting the end of list to disable the footer view
    boolean endReached;
    // used for indicating refreshing state
    RefreshState refreshState = RefreshState.NOT_REFRESHING;

    @BindView(com.valvilio.shopping.R.id.layout_root)
    CustomSwipeRefreshLayout mSwipeLayout;

    // pending request used for cancelling requests when necessary
    Object pendingRequest;

    // holds the view used as loading footer view
    private View footerView;

    private boolean footerVisible;

    private ProductListingListener listener;

    /**
     * The wishlist entry from the last add-to-cart tap; CartResponseListener reads it later to
     * report the product price.
     */
    private GMWishlistItem refreshedItem;

    /**
     * Attached to every page request and stopped in onPause.
     */
    private FirebaseLatencyTracker latencyTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the first loadProducts call so that call can attach it to its request.
        latencyTracker = new FirebaseLatencyTracker("Wish List Screen");
        setContentView(R.layout.activity_grid_layout);

        // Must run before the bound fields are touched, because the generated binding is what
        // assigns mMessageView, mGridView and mSwipeLayout.
        ButterKnife.bind(this);

        mMessageView.setText(R.string.wishlist_message_no_product_in_wishlist);

        // A pull cancels and clears any outstanding request, because loadProducts refuses to start
        // while pendingRequest is set. It also resets endReached so a list that already hit its
        // end can load again. IS_REFRESHING makes the request start at offset 0 and makes the
        // response replace the adapter contents instead of appending to them.
        mSwipeLayout.setOnRefreshListener(() -> {
            if (pendingRequest != null) {
                cancelPendingRequest();
                pendingRequest = null;
            }

            endReached = false;
            refreshState = RefreshState.IS_REFRESHING;
            loadProducts();
        });

        mSwipeLayout.setScrollView(mGridView);

        listener = new ProductListingListener() {
            @Override
            public void onPositionChanged(int lastVisiblePosition) {
                // Once the end is reached the loading footer is removed; otherwise the spinner is
                // shown and the next page is requested, unless a full refresh is already running.
                // Repeated position callbacks do not stack requests, because loadProducts returns
                // early while one is pending.
                if (endReached) {
                    mGridView.removeFooterView(footerView);
                } else {
                    setProgressVisibility(View.VISIBLE);
                    if (refreshState != RefreshState.IS_REFRESHING) {
                        loadProducts();
                    }
                }
            }

            @Override
            public void onRemoveItem(Object modelClass) {
                // The adapter hands over a pair of a search document and its wishlist entry.
                Pair<GMItemSearchDocs, GMWishlistItem> pair = (Pair<GMItemSearchDocs, GMWishlistItem>) modelClass;

                // A removal needs an auth token, no request already in flight and a wishlist entry
                // to supply the item id; otherwise the tap is dropped without feedback. The
                // returned handle is kept so onStop can cancel it.
                if (!TextUtils.isEmpty(GMTokenManager.INSTANCE.getAuthToken())
                        && pendingRequest == null
                        && pair.second != null) {

                    WishlistService service = FeatureFactory.getWishlistService();
                    DeleteResponseListener deleteResponseListener = new DeleteResponseListener(pair);
                    pendingRequest = service.deleteItem(pair.second.getWlItemId()).setResponseListener((ResponseListener) deleteResponseListener)
                            .setErrorListener((ErrorListener) deleteResponseListener)
                            .execute();
                }
            }

            @Override
            public void onProductSelected(Product product) {
                // a cell opens product details itself
            }

            // The tapped entry is stored in refreshedItem before the null check. A quantity-one
            // cart item is built from the search document's merchant and item ids and the entry's
            // variant, price and currency. Instead of adding it directly, this starts sign-in with
            // an intent back to this activity. When that intent arrives, CLEAR_TOP with SINGLE_TOP
            // delivers it to onNewIntent of the existing instance rather than creating a new one.
            public void onAddToCart(Pair<GMItemSearchDocs, GMWishlistItem> pair) {
                App.get().getTracker().trackWishlistAddToCart();
                GMItemSearchDocs docs = pair.first;
                refreshedItem = pair.second;
                if (docs == null || refreshedItem == null) {
                    return;
                }
                GMItem gmItem = new GMItem();
                gmItem.setMerchantId(docs.getMerchantId());
                gmItem.setItemId(docs.getItemId());
                gmItem.setItemVariantId(refreshedItem.getVariantId());
                // Concatenating with an empty string turns the price into text, as the item's
                // price setter receives a string here.
                gmItem.setPrice(refreshedItem.getPrice() + "");
                gmItem.setCurrency(refreshedItem.getCurrencyCode());
                gmItem.setQuantity(1);

                Intent intent = new Intent(WishlistActivity.this, WishlistActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(EXTRA_ITEM, gmItem);
                intent.putExtra(EXTRA_SEARCH_DOCS, docs);
                AuthenticationServiceLocator.INSTANCE.getAuthService().startSignIn(WishlistActivity.this, intent);
            }
        };

        endReached = false;
        refreshState = RefreshState.NOT_REFRESHING;
        adapter = new ProductListingAdapter(this, ProductListingAdapter.ScreenType.WISHLIST);
        adapter.setListeners(listener);

        if (mGridView.getFooterViewCount() > 0) {
            mGridView.removeFooterView(footerView);
        }
        // The footer is inflated against the grid for its layout params but not attached by the
        // inflater; it is then added as the grid footer with its spinner hidden until scrolling
        // asks for more.
        footerView = LayoutInflater.from(this).inflate(R.layout.progress_pullup_layout, mGridView, false);
        footerVisible = true;
        mGridView.addFooterView(footerView);
        setProgressVisibility(View.GONE);

        mGridView.setAdapter(adapter);

        // The first load runs with NOT_REFRESHING and an empty adapter, so its offset is 0.
        loadProducts();
    }

    @Override
    public void onStart() {
        super.onStart();

        App.get().getTracker().trackWishlistPageView();

        AuthenticationSessionFacade authService = AuthenticationServiceLocator.INSTANCE.getAuthService();
        // Without a session or a token, the outstanding request is cancelled and the list is
        // emptied. Sign-in is then given this activity's own launch intent, and the screen
        // finishes.
        if (!authService.isSignedIn() ||
                TextUtils.isEmpty(GMTokenManager.INSTANCE.getAuthToken())) {
            if (pendingRequest != null) {
                cancelPendingRequest();
            }

            if (mGridView.getAdapter() != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                mSwipeLayout.setRefreshing(false);
                authService.startSignIn(this, getIntent());
                finish();
            }
            mMessageView.setVisibility(View.VISIBLE);
        }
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
        // cancelPendingRequest leaves the field set, so it is cleared here; otherwise the next
        // loadProducts would return early.
        if (pendingRequest != null) {
            cancelPendingRequest();
            pendingRequest = null;
        }
    }

    @Override
    public String getCustomTitle() {
        return getResources().getString(R.string.wishlist_title);
    }

    // adds the item carried by the intent to the cart
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // These extras are the ones written by onAddToCart; an intent without the item extra does
        // nothing. The shop id from the search document is passed as the shop argument. The
        // request goes straight onto the app's Volley queue and is stored in pendingRequest, where
        // cancelPendingRequest recognises it as a Request.
        GMItem item = intent.getParcelableExtra(EXTRA_ITEM);
        GMItemSearchDocs docs = intent.getParcelableExtra(EXTRA_SEARCH_DOCS);
        if (item != null) {
            String shopUrl = docs.getShopId();
            String authToken = GMTokenManager.INSTANCE.getAuthToken();
            if (!TextUtils.isEmpty(authToken) && item != null) {
                CartResponseListener listener = new CartResponseListener();
                GMCartItemAddRequest addRequest = new GMCartItemAddRequest.Builder(
                        MallConfigManager.INSTANCE.getMallConfig().getMallId(), shopUrl,
                        item, authToken).buildRequest(listener, listener);
                App.get().getQueue().add(addRequest);
                pendingRequest = addRequest;
            }
        }
    }

    /**
     * Only the spinner inside the footer is hidden; the footer view itself stays attached to the
     * grid.
     */
    private void hideFooter() {
        if (footerVisible) {
            footerVisible = false;
        }
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        // The spinner is looked up inside the footer on every call; if the id is absent, nothing
        // changes.
        View progressView = footerView.findViewById(com.valvilio.shopping.R.id.progress_pullup_layout_id);
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
    }

    /**
     * The offset is the number of items already loaded, except during a refresh. For example, with
     * 40 items loaded and no refresh it asks to skip 40; during a pull-to-refresh it skips 0. A
     * missing token leads to reauthentication instead of a request.
     */
    final void loadProducts() {
        // skip loading while a request is pending or after the last page
        if (pendingRequest != null || endReached) {
            // Even an early return marks refreshing as finished, so later scroll callbacks are
            // allowed to call loadProducts again.
            refreshState = RefreshState.FINISHED_REFRESHING;
            return;
        }

        String authToken = GMTokenManager.INSTANCE.getAuthToken();
        if (TextUtils.isEmpty(authToken)) {
            reauthenticate();
            return;
        }
        // A single listener object serves as both the response and the error listener.
        ResponseListener listener = new ProductFetchingResponseListener();
        int skipCount = (refreshState != RefreshState.IS_REFRESHING) ? adapter.getCount() : 0;
        pendingRequest = new SearchInflateServiceImpl().getItemsWithWishlist(authToken, skipCount)
                .setResponseListener(listener)
                .setErrorListener((ErrorListener) listener)
                .setLatencyTracker(latencyTracker).execute();
    }

    /**
     * Handles both kinds of handle stored in pendingRequest: a Volley Request from onNewIntent, or
     * an AsyncToken returned by execute(). The spinner is hidden and refreshing is marked finished
     * either way. The field is not cleared here; callers do that.
     */
    final void cancelPendingRequest() {
        if (pendingRequest != null) {
            hideFooter();
            refreshState = RefreshState.FINISHED_REFRESHING;

            if (pendingRequest instanceof Request) {
                Request request = (Request) pendingRequest;
                request.cancel();
            } else if (pendingRequest instanceof AsyncToken) {
                AsyncToken task = (AsyncToken) pendingRequest;
                task.cancel();
            }
        }
    }

    // handles the response of a wishlist page request
    class ProductFetchingResponseListener implements ErrorListener, ResponseListener {
        @Override
        public void onResponse(Object modelClass) {
            List<Pair<GMItemSearchDocs, GMWishlistItem>> pairs =
                    (List<Pair<GMItemSearchDocs, GMWishlistItem>>) modelClass;
            // Clearing the handle first lets the next scroll callback start another page.
            pendingRequest = null;
            // if this is a full refresh, clear the adapter of all loaded
            // items before adding the newly fetched items
            if (refreshState == RefreshState.IS_REFRESHING) {
                adapter.clear();
            }
            refreshState = RefreshState.FINISHED_REFRESHING;

            adapter.addItems(pairs);
            adapter.notifyDataSetChanged();

            mMessageView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

            // With a page size of 20, a reply of 13 items sets endReached, and the next scroll
            // removes the footer. Exactly 20 keeps paging, and a following empty page then ends
            // it.
            int pageSize = adapter.getPageSize();
            // a page shorter than the page size means there is nothing more to load
            if (pairs.size() < pageSize) {
                endReached = true;
            }

            hideFooter();
            mSwipeLayout.setRefreshing(false);
        }

        @Override
        public void onErrorResponse(Exception error) {
            pendingRequest = null;
            refreshState = RefreshState.FINISHED_REFRESHING;
            hideFooter();
            //to force stop the current refresh in case of error
            mSwipeLayout.post(() -> mSwipeLayout.setRefreshing(false));

            // Errors that are not Volley errors are wrapped, so GMServerError can parse every
            // failure the same way. Auth errors lead to reauthentication and others to a dialog.
            // In both cases the list is emptied and the empty message is shown.
            VolleyError replacementError = null;
            if (!(error instanceof VolleyError)) {
                replacementError = new VolleyError(error);
            }
            VolleyError errorToUse = (error instanceof VolleyError) ?
                    (VolleyError) error :
                    replacementError;
            GMServerError gmServerError = GMServerError.fromVolleyError(errorToUse);
            if (gmServerError.isAuthError()) {
                reauthenticate();
            } else {
                gmServerError.showErrorDialogWithMessage(WishlistActivity.this, getSupportFragmentManager());
            }
            mMessageView.setVisibility(View.VISIBLE);
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    // add product item to cart response listener
    class CartResponseListener implements com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
        @Override
        public void onResponse(Object modelClass) {
            GMCartResult result = (GMCartResult) modelClass;
            pendingRequest = null;
            // A null result only clears the handle. On success the cart badge is refreshed and the
            // stored wishlist entry's shop, SKU and formatted price are sent to tracking.
            if (result != null) {
                CartBadgeManager.INSTANCE.refreshCartBadge();
                AdjustTracking adjustTracking = new AdjustTracking();
                adjustTracking.trackProductPrice(refreshedItem.getShopUrl(), refreshedItem.getVariantBaseSku(),
                        GMUtils.formatPrice(refreshedItem.getPrice(), AdjustTracking.getAdjustCurrency()));
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            GMServerError gmServerError = GMServerError.fromVolleyError(error);
            if (gmServerError.isAuthError()) {
                reauthenticate();
            } else {
                // A non-fatal error report is sent only when the error carries a nonzero status
                // code; the dialog is shown in either case.
                if (gmServerError.getStatusCode() != 0) {
                    NonFatalErrorTracker.reportTicket(NonFatalErrorTracker.Ticket.MIA3333);
                }
                // show error if there was one
                gmServerError.showErrorDialog(WishlistActivity.this, getSupportFragmentManager(), getString(R.string.error_cant_add_to_cart), null);
            }
            pendingRequest = null;
        }
    }

    // remove product item from wishlist response listener
    class DeleteResponseListener implements ErrorListener, ResponseListener {
        /**
         * The pair is kept so that a successful delete removes exactly this entry from the
         * adapter.
         */
        private Pair<GMItemSearchDocs, GMWishlistItem> pair;

        DeleteResponseListener(Pair<GMItemSearchDocs, GMWishlistItem> pair) {
            this.pair = pair;
        }

        @Override
        public void onErrorResponse(Exception error) {
            pendingRequest = null;
            if (!(error instanceof VolleyError)) {
                error = new VolleyError(error);
            }
            GMServerError gmServerError = GMServerError.fromVolleyError((VolleyError) error);
            if (gmServerError.isAuthError()) {
                reauthenticate();
            } else {
                gmServerError.showErrorDialog(WishlistActivity.this,
                        getSupportFragmentManager(),
                        getString(R.string.wishlist_message_fail_remove_product),
                        null);
            }
        }

        @Override
        public void onResponse(Object modelClass) {
            pendingRequest = null;
            // If the grid or the adapter is gone by the time the reply arrives, the reply is
            // ignored apart from clearing the handle.
            if (mGridView == null || adapter == null)
                return;

            adapter.removeItem(pair);
            mMessageView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected final View createActionBarView(ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.actionbar_custom_search, parent, false);
    }
}
