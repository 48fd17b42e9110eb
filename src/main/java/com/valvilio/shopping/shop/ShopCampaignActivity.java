/*
 * Shows one shop campaign: a header with its name, description and timing, and a paged grid of the
 * campaign's items; for bundle campaigns it also lets the user build a multi-item selection and
 * add it to the cart. onCreate wires the grid and listeners, then loadCampaign fetches the
 * campaign, and CampaignResponseListener validates it through updateHeader before requesting the
 * first page of items. CampaignItemResponseListener fills the adapter and, for bundles, restores a
 * selection saved in the user session and recomputes prices through updateBundleState.
 * pendingRequest is shared by every request path, and a non-null value blocks a new campaign load.
 * onStop cancels in-flight work and saves the bundle selection, and onStart reloads only if a
 * request was cut off.
 */
package com.valvilio.shopping.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.cart.CartBadgeManager;
import com.valvilio.shopping.campaigns.CampaignServiceImpl;
import com.valvilio.shopping.campaigns.model.GMCartSelection;
import com.valvilio.shopping.common.GMErrorUtils;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncRequest;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;
import com.valvilio.shopping.common.tracking.NonFatalErrorTracker;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.common.tracking.adjust.AdjustTracking;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.StickyAddBundleToCartButton;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;
import com.valvilio.shopping.feature.FeatureFactory;
import com.valvilio.shopping.memberservice.GMTokenManager;
import com.valvilio.shopping.productdetail.BundleCampaignVariantFragment;
import com.valvilio.shopping.productdetail.VariantSelectionBundleModel;
import com.valvilio.shopping.search.filter.SearchSettings;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.CartItem;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBridgeDiscount;
import jp.co.valvilio.api.globalmall.model.GMBridgeShopItemVariant;
import jp.co.valvilio.api.globalmall.model.GMBridgeVariantQuantity;
import jp.co.valvilio.api.globalmall.model.GMBulkCartItem;
import jp.co.valvilio.api.globalmall.model.GMCampaignRule;
import jp.co.valvilio.api.globalmall.model.GMCurrency;
import jp.co.valvilio.api.globalmall.model.GMItem;
import jp.co.valvilio.api.globalmall.model.GMShopItem;
import jp.co.valvilio.api.globalmall.model.search.SearchResult;
import jp.co.valvilio.api.globalmall.model.search.TWSearchDocs;

import org.json.JSONArray;

public class ShopCampaignActivity extends BaseSplitActionBarActivity
        implements BundleCampaignVariantFragment.BundleVariantListener {
    /**
     * Fragment tag for the variant dialog, so showVariantDialog can find and replace an earlier
     * dialog instead of stacking a second one.
     */
    private static final String dialogTag = ShopCampaignActivity.class.getSimpleName();
    /**
     * Kept as the activity itself so anonymous listeners and inner classes can pass it to error
     * and network helpers.
     */
    Context context;

    @BindView(com.valvilio.shopping.R.id.layout_root)
    RakutenSwipeRefreshLayout mSwipeLayout;
    /**
     * Backs the grid; its items, shopItems and selection state are changed directly by the
     * response listeners and updateBundleState.
     */
    ShopCampaignAdapter adapter;

    private LinearLayout headerLayout;
    private TextView nameView;
    private TextView descView;
    private TextView endDateView;
    @BindView(com.valvilio.shopping.R.id.gridView)
    CustomGridView mGridView;
    /**
     * In-flight request, either a Volley Request or an AsyncToken, depending on which service call
     * produced it; cancelRequest handles both, and every listener clears it when its callback
     * runs.
     */
    Object pendingRequest;
    /**
     * Null until CampaignResponseListener stores the server response; getItemIds and
     * updateBundleState dereference it and must not run before that.
     */
    private GMBridgeCampaign campaign;
    private String campaignId;

    String shopUrl;
    private String shopId;
    /**
     * Cart callback holder; its cartAdded flag is read in onStop to decide whether the bundle
     * selection should be saved to the session.
     */
    CartResponseListener cartListener;
    /**
     * Taken first from the launching intent, then overwritten with the type in the loaded
     * campaign; bundle checks before that response use the intent value.
     */
    private GMBridgeCampaign.Type campaignType;

    @BindView(com.valvilio.shopping.R.id.sticky_add_bundle_to_cart_button)
    StickyAddBundleToCartButton mAddBundleToCartButton;

    /**
     * Bundle totals from the last updateBundleState run: first is the undiscounted sum, second the
     * discounted sum; submitCart reads second for add-to-cart tracking.
     */
    Pair<Double, Double> bundlePrices;
    private FirebaseLatencyTracker latencyTracker;
    /**
     * Cleared by updateHeader when the campaign has ended, not started, been disabled or been
     * deleted; once false, loadCampaign makes no further requests.
     */
    private boolean campaignValid = true;
    /**
     * Set in onStop when a request was cancelled mid-flight, so onStart knows to start loading
     * again.
     */
    private boolean requestStopped;

    /**
     * Zero-based page of item ids being fetched; reset to 0 on pull-to-refresh, and page 0
     * responses replace the adapter's items rather than appending.
     */
    int pageIndex = 0;

    /**
     * The user's bundle picks; restored from saved instance state, replaced by a session copy when
     * items load, and saved to the session in onStop.
     */
    private GMCartSelection cartSelection = new GMCartSelection();

    /**
     * Reads campaign type, id and shop details from the intent, names the latency trace by
     * campaign type, restores any saved selection, then adds a header to the grid by hand before
     * setAdapter. It starts the first campaign load and registers listeners for refresh,
     * load-more, quantity changes and the add-to-cart button. Without a campaign type in the
     * intent, no latency tracker is created, and later calls pass a null tracker.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            campaignType = (GMBridgeCampaign.Type) intent.getSerializableExtra("campaign_type");
            campaignId = intent.getStringExtra("campaign_id");
            shopUrl = intent.getStringExtra("shop_url");
            shopId = intent.getStringExtra("shop_id");
        }
        if (campaignType != null) {
            if (isBundleCampaign()) {
                latencyTracker = new FirebaseLatencyTracker("Flexible Bundle Campaign Screen");
            } else {
                latencyTracker = new FirebaseLatencyTracker("Shop Campaign Screen");
            }
        }
        setContentView(R.layout.campaign_activity_grid_layout);
        ButterKnife.bind(this);
        // Restores the selection after recreation; the key matches the one written in
        // onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("CART_SELECTION")) {
            cartSelection = savedInstanceState.getParcelable("CART_SELECTION");
        }
        LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.
                header_shop_campaign, null);
        nameView = (TextView) headerView.findViewById(com.valvilio.shopping.R.id.campaign_name);
        descView = (TextView) headerView.findViewById(com.valvilio.shopping.R.id.campaign_desc);
        endDateView = (TextView) headerView.findViewById(com.valvilio.shopping.R.id.campaign_end_date);
        headerLayout = (LinearLayout) headerView.findViewById(com.valvilio.shopping.R.id.shop_header_layout);
        adapter = new ShopCampaignAdapter(this);
        CustomGridView gridview = mGridView;
        ListAdapter adapter1 = gridview.getAdapter();
        // A header must be registered before a plain adapter is set; only the header-aware adapter
        // can absorb one later.
        if (null != adapter1 && !(adapter1 instanceof CustomGridView.HeaderViewGridAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }
        // An inflated view with a null parent has no layout params, so the sizing step is skipped
        // and the container gets default params.
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        CustomGridView.FixedViewInfo info = new CustomGridView.FixedViewInfo();
        FrameLayout fl = gridview.new FullWidthFixedViewLayout(gridview.getContext());
        if (lp != null) {
            headerView.setLayoutParams(new FrameLayout.LayoutParams
                    (lp.width, lp.height));
            fl.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
        }
        fl.addView(headerView);
        info.view = headerView;
        info.viewContainer = fl;
        info.data = null;
        info.isSelectable = false;
        // Registers the header directly in the grid's header list; the grid wraps the adapter
        // passed to setAdapter below with these headers.
        gridview.headerViewInfos.add(info);
        // Only reached when a header-aware adapter already exists; notifying it makes the grid
        // rebuild with the new header.
        if (null != adapter1) {
            ((CustomGridView.HeaderViewGridAdapter) adapter1).dataSetObservable.notifyChanged();
        }
        mGridView.setBackgroundColor(ContextCompat.getColor(this, R.color.lighter_gray));
        mGridView.setAdapter(adapter);
        mSwipeLayout.setScrollView(mGridView);

        // A refresh drops any in-flight request and the already loaded shop items, then restarts
        // from page 0 so the first response clears the grid.
        mSwipeLayout.setOnRefreshListener(new RakutenSwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  if (pendingRequest != null) {
                                                      cancelRequest();
                                                      pendingRequest = null;
                                                  }
                                                  pageIndex = 0;
                                                  adapter.shopItems.clear();
                                                  loadCampaign();
                                              }
                                          }
        );
        loadCampaign();
        // Callbacks from the adapter: paging when the grid nears its end, and quantity changes on
        // bundle items.
        ShopCampaignAdapter.Listeners listeners = new ShopCampaignAdapter.Listeners() {
            @Override
            public void onLoadMore() {
                // Paging is skipped during a refresh, since refresh restarts from page 0 and would
                // race with a later page.
                if (mSwipeLayout.isRefreshing()) {
                    return;
                }
                mSwipeLayout.setRefreshing(false);
                // pageIndex advances even when no request follows; the bound below stops further
                // pages. Example: 25 ids in a bundle campaign at 10 per page gives ceil(2.5) = 3
                // pages, so indexes 1 and 2 load and index 3 does nothing.
                pageIndex++;
                ArrayList<String> itemIds = getItemIds();
                if (itemIds != null && pageIndex < Math.ceil((float)
                        itemIds.size() / getItemsPerPage())) {
                    if (campaign != null) {

                        ArrayList<String> ids = getItemIds();
                        if (ids != null && !ids.isEmpty()) {
                            UserSession session = App.get().getUserSession();
                            SearchSettings settings = new SearchSettings(session.createSearchSettings());
                            settings.setIncludeSoldoutFlag(true);
                            int itemsPerPage = getItemsPerPage();
                            // Slices the id list for this page. Example: page 2 at 10 per page
                            // over 25 ids gives from 20 and to min(25, 30) = 25, so five ids are
                            // requested.
                            int from = pageIndex * itemsPerPage;
                            int to = Math.min(ids.size(), itemsPerPage + from);
                            if (to >= from) {
                                ArrayList<String> subArray = new ArrayList<>(ids.subList(from,
                                        to));

                                if (shopId != null) {
                                    CampaignServiceImpl service = new CampaignServiceImpl();
                                    final CampaignItemResponseListener responseListener = new
                                            CampaignItemResponseListener();
                                    pendingRequest = service.searchShopCampaigns(settings, shopId,
                                            shopUrl, subArray, isBundleCampaign(),
                                            getItemsPerPage()).setResponseListener(responseListener).setErrorListener
                                            (responseListener).setLatencyTracker(latencyTracker).execute();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onQuantityIncreased(GMShopItem shopItem, int selectedQuantity) {
                updateCartSelection(shopItem, selectedQuantity);
            }

            @Override
            public void onQuantityDecreased(GMShopItem shopItem, int selectedQuantity) {
                updateCartSelection(shopItem, selectedQuantity);
            }

            // Quantity buttons act on the item's first variant, so the item must have at least one
            // variant; the selection stores the new quantity and then prices and button state are
            // recomputed.
            private void updateCartSelection(GMShopItem shopItem, int selectedQuantity) {
                if (shopItem != null) {
                    GMBridgeShopItemVariant defaultVariant = shopItem.getVariants()[0];
                    cartSelection.addItem(shopItem, defaultVariant, selectedQuantity);
                    updateBundleState();
                }
            }
        };
        adapter.setListeners(listeners);
        cartListener = new CartResponseListener();

        // The add-to-cart tap is tracked first; without a network connection an error is shown and
        // nothing is submitted.
        mAddBundleToCartButton.findViewById(com.valvilio.shopping.R.id.button_add_to_cart)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.get().getTracker().trackShopFlexibleBundleCampaignAddToCart
                                ();
                        RATService.INSTANCE.trackClick("shop_flexible-bundle-campaign:add-to-cart" +
                                ".tap");
                        if (!GMUtils.isNetworkConnected(context)) {
                            GMErrorUtils.showError(context, GMErrorUtils.GenericErrorType
                                    .NETWORK_ERROR);
                            return;
                        }
                        submitCart();
                    }
                });
    }

    /**
     * Recomputes bundle prices and the sticky button's state from the current selection using the
     * first campaign rule. It then renders the button's views directly by status. Nothing happens
     * when there are no rules or the first rule is null.
     */
    private void updateBundleState() {
        if (this.campaign.getCampaignRules() != null &&
                this.campaign.getCampaignRules().get(0) != null) {
            int minimumProductQty = this.campaign.getCampaignRules().get(0)
                    .getMinimumPurchaseQuantity();
            // Cap of 999 per product applies when the campaign has no parameters or its maximum is
            // 0; the bundle cap multiplies it by the rule's maximum purchase quantity. Example:
            // maximum 2 and maximum purchase 3 give a cap of 6 items.
            int maximumProductQty = 999;
            if (this.campaign.getParameters() != null && this.campaign.getParameters()
                    .getMaximumQuantity() != 0) {
                maximumProductQty = campaign.getParameters().getMaximumQuantity();
            }
            int maximumBundleQuantity = maximumProductQty *
                    this.campaign.getCampaignRules().get(0).getMaximumPurchaseQuantity();
            GMCurrency currency = MallConfigManager.INSTANCE.getMallConfig()
                    .getCurrency();
            List<CartItem> selectedProductList = cartSelection.getSelectedProductList();
            double originalPrice = 0;
            double discountPrice = 0;
            int currentQuantity = 0;
            int discountResult;
            GMBridgeCampaign currentCampaign = this.campaign;
            GMBridgeDiscount discount = currentCampaign
                    .getCampaignRules().get(0).getDiscount();
            int minPurchaseQty = currentCampaign
                    .getCampaignRules().get(0).getMinimumPurchaseQuantity();
            // Walks the selection in order with a running quantity; minPurchaseQty must be
            // nonzero, or the integer division throws ArithmeticException. Each time the running
            // quantity fills whole groups, the discounted price is recomputed from scratch;
            // otherwise the line total is added at full price. Only on the last line with a
            // partial group are the whole groups priced at that line's unit price.
            for (int i = 0; i < selectedProductList.size(); i++) {
                GMItem currentItem = (GMItem) selectedProductList.get(i);
                int quantity = currentItem.getQuantity();
                double price = Double.parseDouble(currentItem.getPrice());
                currentQuantity += quantity;
                double currentDiscountPrice = quantity * price;
                originalPrice += currentDiscountPrice;
                discountResult = currentQuantity / minPurchaseQty;
                int remainder = currentQuantity % minPurchaseQty;
                // Whole groups only: percent off applies to everything so far, and a group price
                // charges the fixed value per group. Example: min 3, 10 percent off, 3 items
                // totalling 300 gives 270.
                if (remainder == 0) {
                    double d = 0.0;
                    if (discount
                            .getDiscountType() == GMBridgeDiscount.Type.PERCENT_OFF) {
                        d = Double.parseDouble(discount.getValue());
                        discountPrice = (1.0 - d / 100.0) * originalPrice;
                    } else if (discount.getDiscountType() == GMBridgeDiscount.Type
                            .GROUPPRICE_AFTERDISCOUNT) {
                        discountPrice = discountResult * Double.parseDouble(discount
                                .getValue());
                    } else {
                        discountPrice = 0.0;
                    }
                } else if (i == selectedProductList.size() - 1 && discountResult >
                        0) {
                    if (discount.getDiscountType() == GMBridgeDiscount.Type.PERCENT_OFF) {
                        double d = Double.parseDouble(discount.getValue());
                        discountPrice = discountResult * minPurchaseQty * price *
                                (1.0 - d / 100.0) + remainder * price;
                    } else if (discount.getDiscountType() == GMBridgeDiscount.Type
                            .GROUPPRICE_AFTERDISCOUNT) {
                        discountPrice = discountResult * Double.parseDouble(discount
                                .getValue()) + remainder * price;
                    }
                } else {
                    discountPrice += currentDiscountPrice;
                }
            }

            // Raw doubles are stored and then formatted with the mall currency; the discounted
            // value is also read later by submitCart tracking.
            this.bundlePrices = new Pair<>(originalPrice, discountPrice);
            Spannable priceSpannable = GMUtils.formatPrice(this.getResources(), currency,
                    String.valueOf(this.bundlePrices.first));
            Spannable discountSpannable = GMUtils.formatPrice(this.getResources(), currency,
                    String.valueOf(this.bundlePrices.second));
            this.mAddBundleToCartButton.setBundleOriginalPrice(priceSpannable.toString());
            this.mAddBundleToCartButton.setBundleDiscountPrice(discountSpannable);
            this.mAddBundleToCartButton.setBundleItemCount(cartSelection
                    .getBundleItemCount());
            adapter.setSelectedProductList(selectedProductList);
            // The status uses the selection's bundle item count, not the summed quantity from the
            // loop above. Within range, hitting the cap gives OK with the maximum notice. A count
            // that is not a whole multiple of the minimum asks for the missing amount. Example:
            // min 3, count 5, 5 % 3 = 2, so 1 more is needed.
            int bundleItemCount = cartSelection.getBundleItemCount();
            if (bundleItemCount >= minimumProductQty &&
                    bundleItemCount <= maximumBundleQuantity) {
                if (bundleItemCount == maximumBundleQuantity) {
                    this.mAddBundleToCartButton.setBundleStatus
                            (StickyAddBundleToCartButton
                                    .BundleCampaignStatus.OK);
                    this.mAddBundleToCartButton.bundleSelected = true;
                    this.adapter.maximumProductsCase = true;
                } else {
                    discountResult = bundleItemCount % minimumProductQty;
                    if (discountResult > 0) {
                        this.adapter.maximumProductsCase = false;
                        this.mAddBundleToCartButton.setBundleStatus
                                (StickyAddBundleToCartButton.BundleCampaignStatus.LESS_FOR_NEXT);
                        this.mAddBundleToCartButton.setBundleCriteria(String.format
                                (getString(R.string
                                        .campaign_required_product_quantity_bundle), minimumProductQty - discountResult));
                    } else {
                        this.mAddBundleToCartButton.setBundleStatus
                                (StickyAddBundleToCartButton.BundleCampaignStatus.OK);
                        this.mAddBundleToCartButton.bundleSelected = false;
                        this.adapter.maximumProductsCase = false;
                    }
                }
            } else if (bundleItemCount < minimumProductQty) {
                this.adapter.maximumProductsCase = false;
                this.mAddBundleToCartButton.bundleSelected = false;
                if (bundleItemCount == 0) {
                    this.mAddBundleToCartButton.setBundleStatus
                            (StickyAddBundleToCartButton
                                    .BundleCampaignStatus.EMPTY);
                } else {
                    this.mAddBundleToCartButton.setBundleStatus
                            (StickyAddBundleToCartButton
                                    .BundleCampaignStatus.LESS);
                }
                this.mAddBundleToCartButton.setBundleCriteria
                        (String.format(getString(R.string
                                .campaign_required_product_quantity_bundle), minimumProductQty - cartSelection.getBundleItemCount()));
            } else {
                adapter.maximumProductsCase = false;
                this.mAddBundleToCartButton.setBundleStatus
                        (StickyAddBundleToCartButton.BundleCampaignStatus.EMPTY);
            }
            // Refreshes the grid so items reflect the new selection and maximum flag before the
            // sticky button is redrawn.
            adapter.notifyDataSetChanged();
            StickyAddBundleToCartButton bundleButton = this.mAddBundleToCartButton;
            // The label template is filled twice with the item count: first by MessageFormat
            // placeholders, then by any String.format specifiers left in the string.
            bundleButton.addToCartButtonTextView.setText(String.format(MessageFormat.format(bundleButton.context.getResources()
                    .getText(R.string.common_add_cart_bundle).toString(), Integer.valueOf(bundleButton.bundleItemCount)),
                    Integer.valueOf(bundleButton.bundleItemCount)));
            // Renders the status onto the button's views. Only OK enables add-to-cart. LESS hides
            // the struck-through original price, and EMPTY hides both prices. Criteria text shows
            // for every status except OK.
            switch (bundleButton.bundleStatus) {
                case OK:
                    bundleButton.buttonAddToCart.setEnabled(true);
                    bundleButton.bundleTotalDiscountView.setVisibility(View.VISIBLE);
                    bundleButton.bundleTotalDiscountView.setText(bundleButton.discountPrice);
                    bundleButton.bundleTotalPriceView.setVisibility(View.VISIBLE);
                    bundleButton.bundleTotalPriceView.setText(bundleButton.originalPrice);
                    bundleButton.bundleTotalPriceView.setPaintFlags(bundleButton.bundleTotalPriceView.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (bundleButton.bundleSelected) {
                        bundleButton.bundleMaximumCriteria.setVisibility(View.VISIBLE);
                    } else {
                        bundleButton.bundleMaximumCriteria.setVisibility(View.GONE);
                    }
                    bundleButton.bundleCriteria.setVisibility(View.GONE);
                    return;
                case LESS:
                    bundleButton.buttonAddToCart.setEnabled(false);
                    bundleButton.bundleTotalDiscountView.setVisibility(View.VISIBLE);
                    bundleButton.bundleTotalDiscountView.setText(bundleButton.discountPrice);
                    bundleButton.bundleTotalPriceView.setVisibility(View.GONE);
                    bundleButton.bundleCriteria.setText(bundleButton.criteriaText);
                    bundleButton.bundleCriteria.setVisibility(View.VISIBLE);
                    bundleButton.bundleMaximumCriteria.setVisibility(View.GONE);
                    return;
                case LESS_FOR_NEXT:
                    bundleButton.buttonAddToCart.setEnabled(false);
                    bundleButton.bundleTotalDiscountView.setVisibility(View.VISIBLE);
                    bundleButton.bundleTotalDiscountView.setText(bundleButton.discountPrice);
                    bundleButton.bundleTotalPriceView.setVisibility(View.VISIBLE);
                    bundleButton.bundleTotalPriceView.setText(bundleButton.originalPrice);
                    bundleButton.bundleTotalPriceView.setPaintFlags(bundleButton.bundleTotalPriceView.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                    bundleButton.bundleCriteria.setText(bundleButton.criteriaText);
                    bundleButton.bundleCriteria.setVisibility(View.VISIBLE);
                    bundleButton.bundleMaximumCriteria.setVisibility(View.GONE);
                    return;
                case EMPTY:
                    bundleButton.buttonAddToCart.setEnabled(false);
                    bundleButton.bundleTotalDiscountView.setVisibility(View.GONE);
                    bundleButton.bundleTotalPriceView.setVisibility(View.GONE);
                    bundleButton.bundleCriteria.setText(bundleButton.criteriaText);
                    bundleButton.bundleCriteria.setVisibility(View.VISIBLE);
                    bundleButton.bundleMaximumCriteria.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the selection under the same key that onCreate reads back after recreation.
        outState.putParcelable("CART_SELECTION", cartSelection);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each new intent delivered to this running activity retries cart submission with the current
     * selection.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        submitCart();
    }

    /**
     * Sends the selection only when an auth token exists and the selection is non-empty; otherwise
     * it does nothing. On success the listener reports each line as shopUrl joined to its base SKU
     * for Adjust, priced at the discounted bundle total, then hands over to cartListener. Errors
     * are wrapped as VolleyError so CartResponseListener can classify them.
     */
    public final void submitCart() {
        String authToken = GMTokenManager.INSTANCE.getAuthToken();
        List<CartItem> selectedProductList = cartSelection
                .getSelectedProductList();
        if (!TextUtils.isEmpty(authToken) && !selectedProductList.isEmpty()) {
            final GMBulkCartItem item = new GMBulkCartItem(selectedProductList);
            FeatureFactory.getCartService();
            MallConfigManager.INSTANCE.getMallConfig().getMallId();
            ((AsyncRequest) null)
                    .setResponseListener(new ResponseListener() {
                        @Override
                        public void onResponse(Object data) {
                            Double value = bundlePrices.second;
                            if (value != null) {
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < item.getItems().size(); i++) {
                                    String itemIdSku = shopUrl + ":" + item.getItems().get
                                            (i).getBaseSku();
                                    jsonArray.put(itemIdSku);
                                }
                                AdjustTracking adjustTrackingInstance = new AdjustTracking();
                                adjustTrackingInstance.trackAddToCart(jsonArray,
                                        GMUtils.formatPrice(value, adjustTrackingInstance
                                                .getAdjustCurrency()));
                            }
                            cartListener.onResponse(data);
                        }
                    }).setErrorListener(new ErrorListener() {
                @Override
                public void onErrorResponse(Exception error) {
                    cartListener.onErrorResponse(new VolleyError(error.getMessage()));
                }
            }).execute();
        }
    }

    /**
     * Returns now shifted by the difference between the UTC and local offsets, DST included, so
     * the local wall clock reads UTC time. UTC's offset is always 0. Example: local UTC+9 without
     * DST gives delta -32,400,000 ms, moving the instant back nine hours. updateHeader compares
     * campaign times against this value.
     */
    public static Date getUTCDate() {
        long deltaTime = 0;
        Date nowDate = new Date();
        TimeZone localTZ = TimeZone.getDefault();
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        Long localGMTOffset = (long) localTZ.getRawOffset();
        if (localTZ.inDaylightTime(nowDate)) {
            localGMTOffset += localTZ.getDSTSavings();
        }
        Long utcGMTOffset = (long) utcZone.getRawOffset();
        if (utcZone.inDaylightTime(nowDate)) {
            utcGMTOffset += utcZone.getDSTSavings();
        }
        deltaTime = utcGMTOffset - localGMTOffset;
        nowDate.setTime(nowDate.getTime() + deltaTime);
        return nowDate;
    }


    /**
     * Stops the latency trace and records a page view. An invalid campaign is tracked as the error
     * page, and no view is recorded if the campaign type is still unknown.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (latencyTracker != null) {
            latencyTracker.stopTrace();
        }
        if (!campaignValid) {
            RATService.trackPageView(RATService.PageGroup.SHOP, "shop_campaign-error");
            return;
        }
        if (campaignType == null) {
            return;
        }
        String screenName;
        if (isBundleCampaign()) {
            screenName = "shop_flexible-bundle-campaign";
        } else {
            screenName = "shop_campaign";
        }
        RATService.trackPageView(RATService.PageGroup.SHOP, screenName);
    }

    /**
     * Reloads only when onStop cancelled a request, so a normal return to the screen keeps the
     * current data.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (requestStopped) {
            requestStopped = false;
            loadCampaign();
        }
    }

    /**
     * Cancels in-flight work and remembers whether anything was cancelled. For bundle campaigns,
     * unless the cart was added, it saves the selection to the session under this campaign id. The
     * saved map holds only this one campaign and replaces any earlier map.
     */
    @Override
    public void onStop() {
        super.onStop();
        mSwipeLayout.setRefreshing(false);
        requestStopped = pendingRequest != null;
        cancelRequest();
        pendingRequest = null;
        if (isBundleCampaign() && !cartListener.cartAdded) {
            HashMap<String, GMCartSelection> campaignMap = new HashMap<>();
            campaignMap.put(campaignId, cartSelection);
            App.get().getUserSession().setBundleCampaignCartSelection
                    (campaignMap);

        }
    }

    @Override
    public String getCustomTitle() {
        return getString(R.string.campaign_screen_title);
    }

    /**
     * Stops the refresh indicator and returns when the campaign is invalid or a request is already
     * pending. The reset is posted to the layout's queue rather than run inline. Without a shop id
     * no request is made.
     */
    final void loadCampaign() {
        if (!campaignValid || pendingRequest != null) {
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(false);
                }
            });
            return;
        }
        if (shopId != null) {
            CampaignServiceImpl service = new CampaignServiceImpl();
            final CampaignResponseListener responseListener = new
                    CampaignResponseListener();
            pendingRequest = service.getCampaign(campaignId, shopId).setResponseListener(responseListener).setErrorListener
                    (responseListener).setLatencyTracker(latencyTracker).execute();
        }
    }

    /**
     * Cancels whichever request type is pending and ignores null or other values; callers clear
     * pendingRequest themselves.
     */
    final void cancelRequest() {
        if (pendingRequest instanceof Request) {
            ((Request) pendingRequest).cancel();
        } else if (pendingRequest instanceof AsyncToken) {
            ((AsyncToken) pendingRequest).cancel();
        }
    }

    private boolean isBundleCampaign() {
        return GMBridgeCampaign.Type.SHOP_BUNDLE.equals(campaignType);
    }

    /**
     * Bundle campaigns page 10 ids at a time, other campaigns 30; the same size drives the page
     * count and the slice bounds.
     */
    private int getItemsPerPage() {
        return isBundleCampaign() ? 10 : 30;//bundle:10, normal:30
    }

    /**
     * Bundle campaigns take ids from the first rule, or an empty list when there are no rules,
     * while other campaigns use the campaign's own list. campaign must already be loaded.
     */
    private ArrayList<String> getItemIds() {
        ArrayList<String> itemIds;
        if (isBundleCampaign()) {
            ArrayList<GMCampaignRule> rules = campaign.getCampaignRules();
            if (rules != null && !rules.isEmpty()) {
                itemIds = rules.get(0).getItemIds();
            } else {
                itemIds = new ArrayList<>();
            }
        } else {
            itemIds = campaign.getItemIds();
        }
        return itemIds;
    }

    /**
     * Removes any dialog already shown under the same tag in the same transaction, then shows a
     * fresh variant picker for the item with the current selection.
     */
    public final void showVariantDialog(GMShopItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(dialogTag);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        BundleCampaignVariantFragment
                .newInstance(item, campaign, cartSelection, shopUrl)
                .show(fragmentTransaction,
                        dialogTag);
    }

    /**
     * Applies quantities chosen in the variant dialog. Positive entries are added to the
     * selection. Zero or negative entries are dropped from the map, and if the variant is in the
     * selection removeItem gets its quantity minus that value. Example: held quantity 2 and value
     * 0 give 2. Prices are recomputed once after all entries, even when item is null.
     */
    @Override
    public final void onVariantsApplied(GMShopItem item, VariantSelectionBundleModel variables) {
        if (variables != null && variables.size() > 0) {
            Iterator<Map.Entry<GMBridgeShopItemVariant, Integer>> iterator = variables.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<GMBridgeShopItemVariant, Integer> map = iterator.next();
                if (item != null) {
                    if (map.getValue() > 0) {
                        cartSelection.addItem(item, map.getKey(), map.getValue());
                    } else {
                        iterator.remove();
                        GMItem gmItem = (GMItem) cartSelection.findItem
                                (item.getItemId(), map.getKey().getItemVariantId());
                        if (gmItem != null) {
                            int newQuantity = gmItem.getQuantity() -
                                    map.getValue();
                            if (newQuantity > 0) {
                                cartSelection.removeItem(item, map.getKey(), newQuantity);
                            }
                        }
                    }
                }
            }
            updateBundleState();
        }
    }

    /**
     * Fills the header from the loaded campaign and decides campaignValid from its times. A
     * missing campaign or shop id shows the deleted message. Time checks run only when a live end
     * time exists, in the order ended, not started, inactive, deleted. Each later match overwrites
     * the text, so deleted takes precedence. Only a valid bundle campaign shows the add-to-cart
     * button.
     */
    private void updateHeader() {
        headerLayout.setVisibility(View.VISIBLE);
        if (campaign == null ||
                shopId == null) {
            mSwipeLayout.setRefreshing(false);
            nameView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            endDateView.setText(Html.fromHtml(getString(R.string.shop_campaign_deleted)));
            mGridView.setBackgroundColor(ContextCompat.getColor(this,R.color.lighter_gray));
            return;
        }
        if (campaign.getName() != null && !TextUtils.isEmpty(campaign.getName()
                .value)) {
            nameView.setText(campaign.getName().value);
        } else {
            nameView.setVisibility(View.GONE);
        }
        if (campaign.getDescription() != null && !TextUtils.isEmpty(campaign
                .getDescription().value)) {
            descView.setText(campaign.getDescription().value);
        } else {
            descView.setVisibility(View.GONE);
        }

        String dateString = campaign.getLiveEndTime();
        String liveStartTime = campaign.getLiveStartTime();
        String inactiveTime = campaign.getInactiveTime();
        String deleteTime = campaign.getDeleteTime();
        if (!TextUtils.isEmpty(dateString)) {
            String endDate = GMUtils.formatDate(dateString);
            endDateView.setText(Html.fromHtml(String.format
                    (getString(R.string.shop_campaign_end_date), endDate)));
            Date date = GMUtils.parseDateTime(dateString);
            Date utcDate = getUTCDate();
            // Ended means the UTC-shifted now is after the parsed end time; the end date is then
            // shown in the ended message.
            if (date != null && utcDate.after(date)) {
                campaignValid = false;
                endDateView.setText(Html.fromHtml(String.format
                        (getString(R.string.shop_campaign_ended), endDate)));
            }
            date = GMUtils.parseDateTime(liveStartTime);
            if (date != null) {
                String liveStartDate = GMUtils.formatDate(liveStartTime);
                if (utcDate.before(date)) {
                    campaignValid = false;
                    endDateView.setText(Html.fromHtml(String.format
                            (getString(R.string.shop_campaign_not_start),
                                    liveStartDate)));
                }
            }
            // Any parseable inactive time marks the campaign disabled, whatever its value relative
            // to now; the delete time below works the same way.
            date = GMUtils.parseDateTime(inactiveTime);
            if (date != null) {
                campaignValid = false;
                endDateView.setText(Html.fromHtml(getString(R.string
                        .shop_campaign_disabled)));
            }
            date = GMUtils.parseDateTime(deleteTime);
            if (date != null) {
                campaignValid = false;
                endDateView.setText(Html.fromHtml(getString(R.string
                        .shop_campaign_deleted)));
                nameView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
            }
            if (campaignValid && isBundleCampaign()) {
                mAddBundleToCartButton.setVisibility(View.VISIBLE);
            } else {
                mAddBundleToCartButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the campaign fetch: stores it, lets updateHeader decide validity, then requests the
     * first page of item ids. An invalid or null campaign clears the grid.
     */
    class CampaignResponseListener implements ErrorListener, ResponseListener {
        @Override
        public void onResponse(Object data) {
            GMBridgeCampaign responseCampaign = (GMBridgeCampaign) data;
            pendingRequest = null;
            campaign = responseCampaign;
            updateHeader();
            if (responseCampaign != null && campaignValid) {
                // The server's campaign type replaces the intent value and is passed to the
                // adapter before the item ids are chosen, because getItemIds and the page size
                // depend on it.
                campaignType = responseCampaign.getCampaignType();
                adapter.setCampaignType(campaignType);
                ArrayList<String> itemIds = getItemIds();
                if (itemIds != null && !itemIds.isEmpty()) {
                    if (!TextUtils.isEmpty(shopUrl)) {
                        App.get().getTracker().trackGlobalCampaign(shopUrl,
                                isBundleCampaign() ? "Shop:flexible bundle campaign" :
                                        "Shop:campaign", campaign);
                    }
                    if (responseCampaign != null) {
                        ArrayList<String> ids = getItemIds();
                        if (ids != null && !ids.isEmpty()) {
                            UserSession session = App.get().getUserSession();
                            SearchSettings settings = new SearchSettings(session.createSearchSettings());
                            settings.setIncludeSoldoutFlag(true);
                            int itemsPerPage = getItemsPerPage();
                            // Uses the current pageIndex, which is 0 after a refresh or on first
                            // load, so this is normally the first page.
                            int from = pageIndex * itemsPerPage;
                            int to = Math.min(ids.size(), itemsPerPage + from);
                            if (to >= from) {
                                ArrayList<String> subArray = new ArrayList<>(ids.subList(from,
                                        to));

                                if (shopId != null) {
                                    CampaignServiceImpl service = new CampaignServiceImpl();
                                    final CampaignItemResponseListener responseListener = new
                                            CampaignItemResponseListener();
                                    pendingRequest = service.searchShopCampaigns(settings, shopId,
                                            shopUrl, subArray, isBundleCampaign(), getItemsPerPage()).setResponseListener(responseListener).setErrorListener(responseListener).setLatencyTracker(latencyTracker).execute();
                                }
                            }
                        }
                    }
                } else {
                    mSwipeLayout.setRefreshing(false);
                }
            } else {
                adapter.clearItems();
                adapter.notifyDataSetChanged();
                mSwipeLayout.setRefreshing(false);
            }

        }

        @Override
        public void onErrorResponse(Exception error) {
            pendingRequest = null;
            VolleyError volleyError = null;
            // Non-Volley errors are wrapped so GMServerError can classify them. Auth errors go to
            // reauthenticate instead of an error dialog.
            if (error instanceof VolleyError) {
                volleyError = (VolleyError) error;
            } else {
                volleyError = new VolleyError(error);
            }
            GMServerError serverError = GMServerError.fromVolleyError(volleyError);
            if (serverError.isAuthError()) {
                reauthenticate();
            } else {
                serverError.showErrorDialogWithMessage(context, getSupportFragmentManager());
            }
            if (adapter != null) {
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            }
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Handles one page of item search results: the docs are appended to the grid, and for bundles
     * the shop items are added and the saved selection is restored.
     */
    class CampaignItemResponseListener implements ResponseListener, ErrorListener {
        @Override
        public void onResponse(Object data) {
            Pair<SearchResult, List<GMShopItem>> result =
                    (Pair<SearchResult, List<GMShopItem>>) data;
            pendingRequest = null;
            if (result != null && result.first != null && result.first.getResponse() != null
                    && result.first.getResponse().getDocs() != null) {
                List<TWSearchDocs> docs = result.first.getResponse().getDocs();
                if (!docs.isEmpty()) {
                    // Page 0 replaces existing items, so a refresh never shows stale entries;
                    // later pages append.
                    if (pageIndex == 0) {
                        adapter.clearItems();
                    }
                    adapter.items.addAll(docs);
                    mGridView.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.white));
                    if (isBundleCampaign()) {
                        List<GMShopItem> shopItems;
                        shopItems = result.second;
                        mAddBundleToCartButton.setVisibility(View.VISIBLE);
                        if (shopItems != null && !shopItems.isEmpty()) {
                            adapter.shopItems.addAll(shopItems);
                            UserSession session = App.get().getUserSession();
                            GMCartSelection oldCartSelection;
                            if (session.bundleCampaignCartSelection != null) {
                                oldCartSelection = session.bundleCampaignCartSelection.get(campaignId);
                            } else {
                                oldCartSelection = null;
                            }
                            // A selection saved in the session replaces the current one. Any saved
                            // variant now out of stock is removed: not unlimited and quantity 0 or
                            // below. Lines are matched to loaded shop items by item id.
                            if (oldCartSelection != null) {
                                cartSelection = oldCartSelection;
                                for (GMItem cartItem : (List<GMItem>) (List) cartSelection
                                        .getSelectedProductList()) {
                                    for (GMShopItem shopItem : shopItems) {
                                        if (TextUtils.equals(cartItem.getItemId(),
                                                shopItem.getItemId())) {
                                            GMBridgeShopItemVariant variant =
                                                    shopItem.findVariantById
                                                            (cartItem.getItemVariantId());
                                            if (variant != null) {
                                                GMBridgeVariantQuantity quantity =
                                                        variant.getQuantity();
                                                boolean isOutOfStock = !quantity
                                                        .getUnlimited() && quantity
                                                        .getValue() <= 0;
                                                if (isOutOfStock) {
                                                    cartSelection.removeItem(shopItem,
                                                            variant,
                                                            cartItem
                                                                    .getQuantity());
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                            // Recomputes the bundle state on every bundle page that returns shop
                            // items, even when nothing was restored.
                            updateBundleState();
                        }
                    } else {
                        mAddBundleToCartButton.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            mSwipeLayout.setRefreshing(false);
        }

        /**
         * Same handling as a campaign error: auth failures reauthenticate, others show a dialog,
         * and the grid is cleared whatever the page.
         */
        @Override
        public void onErrorResponse(Exception error) {
            pendingRequest = null;
            VolleyError volleyError = null;
            if (error instanceof VolleyError) {
                volleyError = (VolleyError) error;
            } else {
                volleyError = new VolleyError(error);
            }
            GMServerError serverError = GMServerError.fromVolleyError(volleyError);
            if (serverError.isAuthError()) {
                reauthenticate();
            } else {
                serverError.showErrorDialogWithMessage(context, getSupportFragmentManager());
            }
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Outcome of an add-to-cart request; cartAdded tells onStop whether the selection still needs
     * saving to the session.
     */
    class CartResponseListener implements Response.Listener<Object>, Response.ErrorListener {
        boolean cartAdded = false;

        /**
         * Ignored while the activity is finishing. Auth errors reauthenticate, and other errors
         * show the can't-add-to-cart dialog. A ticket is reported first when the server returned a
         * nonzero status code.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            pendingRequest = null;
            cartAdded = false;
            if (!isFinishing()) {
                GMServerError serverError = GMServerError.fromVolleyError(error);
                if (serverError.isAuthError() && context instanceof ShopCampaignActivity) {
                    reauthenticate();
                } else {
                    if (serverError.getStatusCode() != 0) {
                        NonFatalErrorTracker.reportTicket(NonFatalErrorTracker.Ticket.MIA3333);
                    }
                    serverError.showErrorDialog(context, getSupportFragmentManager(), getString(R.string
                            .error_cant_add_to_cart), null);
                }
            }
        }

        /**
         * On success with data, refreshes the cart badge with the current token and clears the
         * saved bundle selections, since they are now in the cart.
         */
        @Override
        public void onResponse(Object data) {
            pendingRequest = null;
            cartAdded = true;
            if (data != null) {
                String currentAuthToken = GMTokenManager.INSTANCE.getAuthToken();
                CartBadgeManager.INSTANCE.updateCartBadge(currentAuthToken);
                App.get().getUserSession().setBundleCampaignCartSelection(null);
            }
        }
    }
}
