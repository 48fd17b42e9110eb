/*
 * Shows a daily or weekly product ranking for a chosen category as a one-column grid, with
 * pull-to-refresh, a category picker and per-row links to product and shop pages. onCreate reads
 * the period, category and picker focus from the launching intent and starts a category tree load
 * when needed; onPostCreate builds RankingAdapter, whose constructor sends the first request. The
 * period toggle, the picker result and the swipe gesture all end in RankingAdapter.onRefresh,
 * which clears the list, cancels any request held in pendingToken and calls loadRanking. Results
 * arrive in onResponse or onErrorResponse, which release pendingToken and set the empty message,
 * footer and spinner.
 */
package com.valvilio.shopping.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.browsinghistory.SearchInflateService;
import com.valvilio.shopping.browsinghistory.SearchInflateServiceImpl;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.model.ShopStatusGSP;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.productlisting.ProductListingHolder;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.CustomToggleButton;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;
import com.valvilio.shopping.search.CategoryLoadService;
import com.valvilio.shopping.search.filter.RankingCategorySelectActivity;
import com.valvilio.shopping.search.model.CategoryTree;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.shop.ShopTopActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.GMRankingRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMRankingDoc;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;

public class ProductRankingActivity extends BaseSplitActionBarActivity {

    private static final String logTag = ProductRankingActivity.class.getSimpleName();
    /**
     * Both halves of the toggle set the period, relabel the category button, report the page view
     * with the current categoryId and reload the list from scratch through onRefresh.
     */
    private CustomToggleButton.CustomToggleButtonsListener toggleListener = new CustomToggleButton.CustomToggleButtonsListener() {
        @Override
        public final void onLeftSelected() {
            rankingPeriod = GMRankingRequest.RankingPeriod.DAILY;
            setRakutenCategoryAsLabel();
            App.get().getTracker().trackRankingPage(rankingPeriod, categoryId);
            adapter.onRefresh();
        }

        @Override
        public final void onRightSelected() {
            rankingPeriod = GMRankingRequest.RankingPeriod.WEEKLY;
            setRakutenCategoryAsLabel();
            App.get().getTracker().trackRankingPage(rankingPeriod, categoryId);
            adapter.onRefresh();
        }
    };
    /**
     * Defaults to DAILY; onCreate may replace it from the ranking_period extra.
     */
    private GMRankingRequest.RankingPeriod rankingPeriod = GMRankingRequest.RankingPeriod.DAILY;
    /**
     * Category id sent with each ranking request: "0" until loadRanking copies a non-empty id from
     * selectedCategory, after which the last used id is kept even if selectedCategory later
     * becomes null.
     */
    private String categoryId = "0";
    /**
     * Runs on the category_tree_updated local broadcast, so a category that has no name yet can be
     * labelled from the tree once it has loaded.
     */
    private BroadcastReceiver categoryUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setRakutenCategoryAsLabel();
        }
    };
    private RankingAdapter adapter;
    private LinearLayout footerLayout;
    /**
     * Category from the intent or the picker; null gives the default label, and an empty name is
     * filled in from CategoryTree by setRakutenCategoryAsLabel.
     */
    private RakutenCategory selectedCategory;
    private Context activityContext;
    /**
     * Set whenever getView binds a row and reset in clearLoadingState when a response or error
     * arrives.
     */
    private boolean rankingLoaded;
    /**
     * Passed to RankingCategorySelectActivity and read back from its result; -1 when the result
     * does not carry it.
     */
    private int focusPosition;
    @BindView(com.valvilio.shopping.R.id.toggle_button_ranking)
    CustomToggleButton mRankingToggleBtn;
    @BindView(com.valvilio.shopping.R.id.gridView) CustomGridView mGridView;
    @BindView(com.valvilio.shopping.R.id.layout_root) CustomSwipeRefreshLayout mSwipeLayout;
    @BindView(com.valvilio.shopping.R.id.button_category_selection) Button mCategoryButton;
    @BindView(com.valvilio.shopping.R.id.ranking_header) LinearLayout mRankingHeader;
    @BindView(com.valvilio.shopping.R.id.empty_message) TextView mEmptyView;
    /**
     * Footer holding a progress indicator; inflated in onPostCreate and hidden through
     * hideProgressView.
     */
    private View progressPullupView;

    /**
     * Non-null while a ranking request is in flight; loadRanking starts no second request until a
     * listener or onRefresh clears it.
     */
    private AsyncToken pendingToken;
    /**
     * While non-null, setRakutenCategoryAsLabel leaves the button text unchanged and onResponse
     * leaves the swipe spinner running.
     */
    protected RaeBaseRequest<?> pendingRequest;
    private FirebaseLatencyTracker latencyTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handed to every ranking request in loadRanking and stopped in onPause.
        latencyTracker = new FirebaseLatencyTracker("Product Ranking Screen");

        setContentView(R.layout.product_ranking_layout);
        ButterKnife.bind(this);
        activityContext = this;
        // One column makes each ranked product a full-width row built from grid_layout_wide.
        mGridView.setNumColumns(1);

        mRankingToggleBtn.setVisibility(View.VISIBLE);
        mRankingToggleBtn.setListener(toggleListener);
        mEmptyView.setText(R.string.ranking_msg_no_ranking);

        // The footer starts hidden and is shown only when a response has enough items to display.
        footerLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.ranking_footer, null);
        mGridView.addFooterView(footerLayout);
        footerLayout.setVisibility(View.GONE);

        mCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the category picker with the current selection and focus position; the
                // result returns to onActivityResult under request code 98.
                Intent intent = new Intent(ProductRankingActivity.this,
                        RankingCategorySelectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("1", "1");
                if (selectedCategory != null)
                    intent.putExtra("key_selectedcategory", selectedCategory);
                intent.putExtra("focus_position", focusPosition);
                startActivityForResult(intent, 98);
            }
        });

        // These intent values must be read here, before onPostCreate, because the adapter's first
        // request uses selectedCategory and rankingPeriod.
        if (this.getIntent().hasExtra("key_selectedcategory"))
            selectedCategory = this.getIntent().getParcelableExtra("key_selectedcategory");

        if (this.getIntent().hasExtra("focus_position"))
            focusPosition = this.getIntent().getIntExtra("focus_position", -1);

        // A missing or empty ranking_period keeps DAILY; otherwise the toggle is set to match,
        // LEFT for DAILY and RIGHT for any other period.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ranking_period"))) {
            rankingPeriod = GMRankingRequest.RankingPeriod.from(getIntent().getStringExtra("ranking_period"));
            if (rankingPeriod == GMRankingRequest.RankingPeriod.DAILY)
                mRankingToggleBtn.setChecked(CustomToggleButton.Button.LEFT);
            else
                mRankingToggleBtn.setChecked(CustomToggleButton.Button.RIGHT);
        }

        // When the tree is missing, CategoryLoadService is enqueued to load it from category id 0;
        // its category_tree_updated broadcast later reaches categoryUpdateReceiver, which relabels
        // the button.
        if (!CategoryTree.INSTANCE.isCategoryTreeLoaded()) {

            if (selectedCategory != null)
                mCategoryButton.setText("");

            Intent serviceIntent = new Intent(this, CategoryLoadService.class);
            serviceIntent.putExtra("category_id", 0);
            CategoryLoadService.enqueueCategoryLoad(this, serviceIntent);
        }

        Adjust.trackEvent(new AdjustEvent(""));



    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so tree updates broadcast while the screen
        // is paused do not relabel the button.
        LocalBroadcastManager.getInstance(this).registerReceiver(categoryUpdateReceiver,
                new IntentFilter("category_tree_updated"));


    }

    @Override
    protected final View createActionBarView(ViewGroup parent) {
        // Inflated without attaching, so the view is returned unattached for the caller to place.
        return LayoutInflater.from(this).inflate(R.layout.actionbar_custom_search,
                parent, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(categoryUpdateReceiver);
        if (latencyTracker != null)
            latencyTracker.stopTrace();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Backing out of the picker keeps the current category and list.
        if (resultCode == RESULT_CANCELED)
            return;

        // Code 98 matches the picker opened from mCategoryButton; the returned category and focus
        // replace the old ones and the list reloads, which also relabels the button through
        // loadRanking. The adapter already exists here because onPostCreate has run.
        if (requestCode == 98 && data != null) {
            selectedCategory = data.getParcelableExtra("key_selectedcategory");
            focusPosition = data.getIntExtra("focus_position", -1);
            adapter.onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a ranking page view each time the screen becomes visible, using the period and
        // the categoryId of the last load.
        App.get().getTracker().trackRankingPage(rankingPeriod, categoryId);
    }

    /**
     * Sets the button text: default text when no category is selected, the category's own name
     * when it has one, otherwise the name of the last entry of its CategoryTree path. That entry's
     * id and localized name are written back into selectedCategory, so later calls take the
     * plain-name branch.
     */
    protected void setRakutenCategoryAsLabel() {
        if (pendingRequest != null)
            return;

        if (selectedCategory == null) {
            mCategoryButton.setText(getString(R.string.refine_default_categories));

        } else if (TextUtils.isEmpty(selectedCategory.getName())) {

            // The stored id must parse as an int; the code treats the last element of the returned
            // path as the selected category itself.
            final List<GMCategoryListResult> categoryPath = CategoryTree.INSTANCE
                    .getCategoryPath(Integer.parseInt(selectedCategory.getRakutenCategoryId()));

            if (categoryPath != null && !categoryPath.isEmpty()) {
                // The name is localized to the device locale, and the numeric id is turned back
                // into a string by appending "".
                final String selectedCategoryName = categoryPath.get(categoryPath.size() - 1).getName().localize(Locale.getDefault());
                final String selectedCategoryId = categoryPath.get(categoryPath.size() - 1).getRakutenCategoryId() + "";
                selectedCategory.setRakutenCategoryId(selectedCategoryId);
                selectedCategory.setName(selectedCategoryName);
                mCategoryButton.setText(selectedCategoryName);
            } else {
                mCategoryButton.setText(getString(R.string.refine_default_categories));
            }

        } else {
            mCategoryButton.setText(selectedCategory.getName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops a spinner left running when the screen goes to the background during a request;
        // skipped before the adapter is attached.
        if (mGridView != null && mGridView.getAdapter() != null) {
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Inflated against mGridView with attachToRoot false, so it gets grid layout params but is
        // attached only by addFooterView.
        progressPullupView = LayoutInflater.from(this).inflate(R.layout.progress_pullup_layout,
                mGridView, false);

        // The constructor wires the swipe listener and immediately calls loadRanking.
        adapter = new RankingAdapter(this);

        RankingAdapter rankingAdapter = adapter;
        mGridView.addFooterView(progressPullupView);
        // The progress footer is added, but its indicator is hidden at once.
        rankingAdapter.hideProgressView();

        mGridView.setAdapter(adapter);
        mSwipeLayout.setScrollView(mGridView);
    }

    @Override
    public String getCustomTitle() {
        return getResources().getString(R.string.ranking_label_ranking_title_general);
    }

    /**
     * Holds the ranked rows as pairs of item document and ranking document. It is the response and
     * error listener for the ranking request and the swipe-refresh listener, and its onRefresh is
     * the shared entry point for every reload.
     */
    class RankingAdapter extends BaseAdapter
            implements ErrorListener, ResponseListener, CustomSwipeRefreshLayout.OnRefreshListener {

        private final Context context;
        /**
         * Filled only in onResponse and emptied only in onRefresh; a row's position plus one is
         * its displayed rank.
         */
        private final List<Pair<ItemSearchDocs, GMRankingDoc>> items = new ArrayList<>();

        RankingAdapter(final Context context) {
            this.context = context;
            mSwipeLayout.setOnRefreshListener(this);
            // When built with this activity, the swipe layout is pointed at the activity's grid so
            // the pull gesture follows the grid's scroll state.
            if (context instanceof ProductRankingActivity) {
                ProductRankingActivity homeActivity = (ProductRankingActivity) context;
                CustomGridView gridView = homeActivity.mGridView;
                mSwipeLayout.setScrollView(gridView);
            }

            loadRanking();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemPair(position);
        }

        /**
         * Returns null when the list is empty; otherwise position must lie inside items.
         */
        private Pair<ItemSearchDocs, GMRankingDoc> getItemPair(int position) {
            if (items.isEmpty())
                return null;

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            final Pair<ItemSearchDocs, GMRankingDoc> pair = getItemPair(position);
            // The id is the pair's hash code, or -1 when there are no items.
            return pair != null ? pair.hashCode() : -1;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // The first element is the product shown in the row; the second decides whether the
            // rank badge appears.
            final ItemSearchDocs item = getItemPair(position).first;
            GMRankingDoc rankingDoc = getItemPair(position).second;

            rankingLoaded = true;
            if (item == null)
                return null;

            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.grid_layout_wide, parent, false);
            }
            // The listener is replaced on every bind, so a recycled view always opens the item it
            // was bound to last.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent productDetailsActivity = new Intent(context, ProductDetailsActivity.class);
                    productDetailsActivity.putExtra("searchResult", item);
                    context.startActivity(productDetailsActivity);
                }
            });
            final ProductListingHolder holder = ProductListingHolder.from(view);

            if (rankingDoc != null) {
                holder.rankingLayout.setVisibility(View.VISIBLE);
                // Positions 0, 1 and 2 get gold, silver and bronze colors and medal images; from
                // position 3 on, the number is black and the medal hidden, which also resets
                // recycled rows.
                switch (position) {
                    case 0:
                        holder.rankNumber.setTextColor(ContextCompat.getColor(context, R.color.gold_rank_color));
                        holder.rankImage.setVisibility(View.VISIBLE);
                        holder.rankImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_gold));
                        break;
                    case 1:
                        holder.rankNumber.setTextColor(ContextCompat.getColor(context, R.color.silver_rank_color));
                        holder.rankImage.setVisibility(View.VISIBLE);
                        holder.rankImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_silver));
                        break;
                    case 2:
                        holder.rankNumber.setTextColor(ContextCompat.getColor(context, R.color.bronze_rank_color));
                        holder.rankImage.setVisibility(View.VISIBLE);
                        holder.rankImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_rank_bronze));
                        break;
                    default:
                        holder.rankNumber.setTextColor(ContextCompat.getColor(context, R.color.black));
                        holder.rankImage.setVisibility(View.GONE);
                        break;
                }

                // The rank is one-based: position 0 shows "1".
                holder.rankNumber.setText(String.valueOf(position + 1));
            } else {
                holder.rankingLayout.setVisibility(View.GONE);
            }

            holder.itemTitle.setText(item.getItemName());
            holder.shopName.setText(item.getShopName());

            holder.itemPrice.setText(GMUtils.formatPriceRangeSpan(context.getResources(), MallConfigManager.INSTANCE.getMallConfig().getCurrency(), item.getPriceMin(), item.getPriceMax(), 100));

            holder.shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shopPageActivity = new Intent(context, ShopTopActivity.class);
                    shopPageActivity.putExtra("shop_id", item.getShopId());
                    shopPageActivity.putExtra("merchant_id", item.getMerchantId());
                    shopPageActivity.putExtra("shop_url", item.getShopUrl());
                    context.startActivity(shopPageActivity);
                }
            });

            final String imageUrl = item.getItemImageUrl1();
            // The requested size is the thumbnail size minus padding on both sides; for example a
            // thumbnail of 200 with padding 8 gives 184.
            holder.itemNetworkImage.loadImage(imageUrl, holder.itemNetworkImage.thumbnailSize - holder.itemNetworkImage.padding * 2);
            holder.salesStatusSticker.setItem(item);
            holder.itemListedPrice.setItem(item);

            if (item instanceof GMItemSearchDocs) {
                GMItemSearchDocs gmItemSearchDocs = (GMItemSearchDocs) item;
                // A GMItemSearchDocs whose shop status is neither the LIVE nor the STAGING ordinal
                // shows the error message; other item types never show it.
                if (gmItemSearchDocs.getShopStatus() != ShopStatusGSP.LIVE.ordinal() && gmItemSearchDocs.getShopStatus() != ShopStatusGSP.STAGING.ordinal()) {
                    holder.errorMessage.setVisibility(View.VISIBLE);
                } else
                    holder.errorMessage.setVisibility(View.GONE);
            } else {
                holder.errorMessage.setVisibility(View.GONE);
            }

            holder.itemPrice.setText(GMUtils.formatPriceRangeSpan(context.getResources(), MallConfigManager.INSTANCE.getMallConfig().getCurrency(),
                    item.getPriceMin(), item.getPriceMax(), 100));

            // The points section appears only for a non-empty label, and the multiplier only when
            // the item has one, shown as the point rate followed by the suffix string, for example
            // 5 plus the suffix.
            final String pointsLabelText = GMUtils.getPointsLabel(context.getResources(), MallConfigManager.INSTANCE.getMallConfig(), item);
            if (!TextUtils.isEmpty(pointsLabelText)) {
                holder.pointsSection.setVisibility(View.VISIBLE);
                holder.pointsLabel.setText(pointsLabelText);
                if (item.hasPointMultiplier()) {
                    holder.pointsMultiplier.setVisibility(View.VISIBLE);
                    holder.pointsMultiplier.setText(item.getItemPointRate() + context.getString(R.string.points_multiplier_suffix));
                } else {
                    holder.pointsMultiplier.setVisibility(View.GONE);
                }
            } else
                holder.pointsSection.setVisibility(View.GONE);

            // The review score must be a numeric string. A non-zero score shows the bar at score
            // divided by 100, so "450" gives a rating of 4.5. The count appears only when it also
            // parses to a non-zero number.
            if (!TextUtils.isEmpty(item.getReviewScore()) && Float.parseFloat(item.getReviewScore()) != 0.0f) {
                final String reviewCount = item.getReviewCount();
                if (!TextUtils.isEmpty(reviewCount) && Long.parseLong(reviewCount) != 0L) {
                    holder.ratingCount.setText(String.format(context.getString(R.string.rating_count_format), reviewCount));
                    holder.ratingCount.setVisibility(View.VISIBLE);
                } else
                    holder.ratingCount.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(Float.parseFloat(item.getReviewScore()) / 100.0f);

            } else {
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.ratingCount.setVisibility(View.INVISIBLE);
            }


            return view;
        }

        /**
         * Always reports non-empty, so the grid never switches to an empty view of its own; the
         * response handlers toggle mEmptyView instead.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }

        /**
         * Shared by both listeners to reset rankingLoaded and hide the progress footer.
         */
        private void clearLoadingState() {

            // clear the loaded flag
            if (rankingLoaded) {
                rankingLoaded = false;
            }

            hideProgressView();
        }

        final void hideProgressView() {
            // Looks for the indicator inside the footer; if the layout has no view with that id,
            // nothing changes.
            View progressView = progressPullupView.findViewById(com.valvilio.shopping.R.id.progress_pullup_layout_id);
            if (progressView != null)
                progressView.setVisibility(View.GONE);
        }

        private void loadRanking() {
            // A request is already in flight, so this call only stops the spinner and lets that
            // request finish.
            if (pendingToken != null) {
                mSwipeLayout.setRefreshing(false);
                return;
            }

            // The label is refreshed before the request, which also fills in a missing category
            // name from the tree when the tree has it.
            setRakutenCategoryAsLabel();

            final SearchInflateService<GMItemSearchDocs> searchService = new SearchInflateServiceImpl();
            if (selectedCategory != null && !TextUtils.isEmpty(selectedCategory.getRakutenCategoryId()))
                categoryId = selectedCategory.getRakutenCategoryId();

            // The token is kept so onRefresh can cancel this request; the result comes back to
            // this adapter in onResponse or onErrorResponse.
            pendingToken = searchService.getRankingItems(rankingPeriod, categoryId)
                    .setResponseListener((ResponseListener) this)
                    .setErrorListener((ErrorListener) this)
                    .setLatencyTracker(latencyTracker)
                    .execute();
        }

        @Override
        public final void onResponse(Object response) {
            // Unchecked cast: the ranking request's response is used as a list of item and ranking
            // document pairs.
            final List<Pair<ItemSearchDocs, GMRankingDoc>> itemSearchDocsPair = (List<Pair<ItemSearchDocs, GMRankingDoc>>) response;
            // Clearing the token first lets the next loadRanking go ahead.
            pendingToken = null;
            clearLoadingState();

            if (pendingRequest == null) {
                mSwipeLayout.setRefreshing(false);
            }

            // Fewer than three items counts as no ranking: for example, a response of two items
            // shows the empty message, hides the footer and leaves items empty.
            if (itemSearchDocsPair == null || itemSearchDocsPair.size() < 3) {
                mEmptyView.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
                ViewCompat.setNestedScrollingEnabled(mGridView, false);
            } else {
                mEmptyView.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                // Items are appended, which depends on onRefresh having cleared the list before
                // this request.
                items.addAll(itemSearchDocsPair);
                ViewCompat.setNestedScrollingEnabled(mGridView, true);
                mGridView.smoothScrollToPosition(0);
            }
            notifyDataSetChanged();
        }

        @Override
        public final void onErrorResponse(final Exception error) {
            pendingToken = null;
            clearLoadingState();

            mSwipeLayout.setRefreshing(false);

            // Non-Volley exceptions are wrapped in a VolleyError, so GMServerError can build the
            // dialog from either kind.
            GMServerError.fromVolleyError(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error))
                    .showErrorDialogWithMessage(ProductRankingActivity.this, getSupportFragmentManager());
            mEmptyView.setVisibility(View.VISIBLE);

            if (pendingRequest == null) {
                mSwipeLayout.setRefreshing(false);
            }
        }

        @Override
        public void onRefresh() {
            mEmptyView.setVisibility(View.GONE);
            // Clearing and notifying at once removes the old ranking from the screen while the new
            // one loads.
            items.clear();
            footerLayout.setVisibility(View.GONE);
            notifyDataSetChanged();

            if (pendingToken != null) {
                pendingToken.cancel();
                pendingToken = null;
            }

            loadRanking();
        }
    }
}
