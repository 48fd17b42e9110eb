/*
 * Shows paged item search results in a two-column grid and lets the user switch between searching
 * all shops and searching one shop. It also loads related keywords and root-category counts, asks
 * for age confirmation before restricted categories, and reports the first items of each page to
 * tracking. onPostCreate attaches the adapter and calls onRefresh. onRefresh either resolves the
 * shop first or goes to reloadSearch, which writes keyword, category and shop fields into the
 * search settings before requestSearchPage fetches pages of 10. Pages are appended to the adapter
 * as the grid scrolls to its end. searchToken is the single in-flight page request that the
 * response, error and cancel paths all clear. IntentBuilder packs the launch extras, including the
 * settings bundle that onCreate unpacks.
 */
package com.valvilio.shopping.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.Config;
import com.valvilio.shopping.applaunch.session.UserSearchSettings;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.async.AsyncToken;
import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.network.apidomain.RaeDatacenter;
import com.valvilio.shopping.common.tracking.FirebaseLatencyTracker;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.common.tracking.adjust.AdjustTracking;
import com.valvilio.shopping.common.ui.widget.ClearableEditText;
import com.valvilio.shopping.common.ui.widget.CustomToggleButton;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.feature.FeatureFactory;
import com.valvilio.shopping.productdetail.restrictions.AgeConfirmationDialog;
import com.valvilio.shopping.search.filter.BaseSearchFilterDialogFragment;
import com.valvilio.shopping.search.filter.RestrictionRuleUtils;
import com.valvilio.shopping.search.filter.SearchFilterDialogFragment;
import com.valvilio.shopping.search.model.CategoryTree;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.searchsuggestions.SearchSuggestAdapter;
import com.valvilio.shopping.shop.search.model.BasicShopModel;
import com.valvilio.shopping.shop.search.model.ShopCategory;
import com.valvilio.shopping.shop.search.model.ShopCategoryTree;

import android.os.Parcelable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.GMShopFindRequest;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;
import jp.co.valvilio.api.globalmall.model.GMItemSearchResult;
import jp.co.valvilio.api.globalmall.model.GMLabel;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMRestriction;
import jp.co.valvilio.api.globalmall.model.GMRule;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.GMRuleComponentDefinition;
import jp.co.valvilio.api.globalmall.model.GMShopCategory;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;
import jp.co.valvilio.api.globalmall.io.search.RelatedWordsRequest;

import org.json.JSONArray;

/**
 * Receives pull-to-refresh, the three age-dialog outcomes and filter-dialog changes. Most of the
 * search state (searchMode, keyword, rakutenCategory, shop data, categoryPosition) lives in
 * inherited fields that several callbacks read and write.
 */
public class SearchResultActivity extends BaseSearchActivity
        implements CustomSwipeRefreshLayout.OnRefreshListener, AgeConfirmationDialog.AgeConfirmationListener,
        BaseSearchFilterDialogFragment.OptionsDialogListener {
    /**
     * Shared by the span lookup, the end-of-list scroll check and scrollToTop, so it must stay the
     * manager attached to mRecyclerView.
     */
    private GridLayoutManager gridLayoutManager;
    private SearchResultAdapter resultAdapter;
    /**
     * Non-null exactly while a page request is outstanding. requestSearchPage starts nothing while
     * it is set, so both callbacks must null it or paging stops for good.
     */
    private AsyncToken searchToken;
    /**
     * Set only by onReferralPage and cleared by handleAgeDenied. onPostResume shows the age dialog
     * for a restricted category only while this is false.
     */
    private boolean ageConfirmed = false;
    /**
     * Built in onCreate with a name that depends on the search mode, handed to every page request
     * and stopped in onPause.
     */
    private FirebaseLatencyTracker latencyTracker;

    @BindView(R.id.message_text)
    TextView messageView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    CustomSwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.search_layout)
    View mSearchLayout;
    /**
     * Declared with the support-library RecyclerView type, unlike mRecyclerView, so its item
     * decoration below uses that library's types too.
     */
    @BindView(R.id.related_words)
    android.support.v7.widget.RecyclerView mRelatedWords;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * Starts empty in onCreate and is filled by the related-words request in reloadSearch. A
     * tapped keyword comes back through the callback set on it.
     */
    RelatedWordsAdapter relatedWordsAdapter;

    /**
     * The left button selects the all-shops search and the right button the in-shop search. Each
     * branch switches the adapter's page type before reloading, because reloadSearch derives the
     * restriction rule from that page type.
     */
    private CustomToggleButton.CustomToggleButtonsListener modeListener = new CustomToggleButton.CustomToggleButtonsListener() {
        @Override
        public final void onLeftSelected() {
            searchMode = SearchMode.GLOBAL;
            resultAdapter.setPageType(GMRuleComponent.Page.RAKUTEN_SEARCH);
            setRakutenCategoryAsLabel();
            //if the GLOBAL button is hit and there is a search string in the search field -> show suggestion
            //only if no category was chosen yet. Otherwise show the results
            if (mSearchBox.getText().length() > 0 &&
                    (rakutenCategory == null || rakutenCategory.getRakutenCategoryId().equals("0"))) {
                showSuggestList();
            } else {
                showResultList();
            }
            // Runs in both branches, so results load behind the suggestion list even while it
            // covers them.
            reloadSearch();
        }

        @Override
        public final void onRightSelected() {
            searchMode = SearchMode.IN_SHOP;
            resultAdapter.setPageType(GMRuleComponent.Page.SHOP_SEARCH);
            GMUtils.getLanguage();
            setRakutenCategoryAsLabel();
            // In-shop mode never shows suggestions, only results.
            showResultList();
            reloadSearch();
        }
    };

    /**
     * Builds a fresh first-page search from the current fields. The settings are updated before
     * requestSearchPage runs, because the search reads getSearchSettings at request time; the
     * related words and category counts follow.
     */
    private void reloadSearch() {
        getSearchSettings().setKeyword(keyword);
        resultAdapter.clearItems();
        //if we have chosen a category already, use it
        GMUtils.getLanguage();
        getSearchSettings().setRakutenCategory(rakutenCategory);
        // Both all-shops modes clear every shop field so a shop filter left from an earlier
        // in-shop search cannot narrow the global results.
        if (searchMode == SearchMode.FIX_GLOBAL || searchMode == SearchMode.GLOBAL) {
            getSearchSettings().setShopId(null);
            getSearchSettings().setShopUrl(null);
            getSearchSettings().setMerchantId(null);
        } else {
            //only use shop data for specific shop search
            if (shopModel != null) {
                getSearchSettings().setShopId(shopModel.getShopId());

                // The merchant id is overwritten only when non-empty; otherwise whatever value the
                // settings already held stays.
                if (!TextUtils.isEmpty(shopModel.getMerchantId())) {
                    getSearchSettings().setMerchantId(shopModel.getMerchantId());
                }
            }

            if (!TextUtils.isEmpty(shopUrl)) {
                getSearchSettings().setShopUrl(shopUrl);
            }
        }
        if (resultAdapter != null) {
            // The older request is cancelled before the list is emptied, so a late page for the
            // previous query cannot be appended to the new one. A cancelled token is also nulled,
            // which lets requestSearchPage start.
            cancelPendingSearch();
            SearchResultAdapter adapter = resultAdapter;
            adapter.items.clear();
            // Re-enables paging after a previous query reached its last page.
            adapter.allItemsLoaded = false;
            adapter.searchMode = searchMode;
            adapter.shopUrl = shopUrl;
            // Recomputed here because the mode toggle may have changed the adapter's page type
            // since the last search.
            adapter.restrictionRule = RestrictionRuleUtils.getRestrictionRule(adapter.pageType);
            adapter.notifyDataSetChanged();
            requestSearchPage();
        }

        // Related Words
        String relatedKeywordUrl = MallConfigManager.INSTANCE.getMallConfig().getRelatedKeywordUrl();
        // Related words appear only for a non-empty keyword with a configured URL, outside shop
        // mode, and with no category or category "0". For example, keyword "bag" in category "0"
        // while searching all shops sends a request; the same search in shop mode does not.
        boolean shouldShowRelatedWords = !(TextUtils.isEmpty(keyword)
                || TextUtils.isEmpty(relatedKeywordUrl)
                || searchMode == SearchMode.IN_SHOP
                || ((rakutenCategory != null) && !"0".equals(rakutenCategory.getRakutenCategoryId())));

        if (shouldShowRelatedWords) {
            // On success the keywords are replaced and the decorations invalidated so the
            // first-item and last-item spacing is recomputed for the new list. Errors are ignored,
            // leaving the previous keywords shown.
            RelatedWordsRequest request = new RelatedWordsRequest.Builder(keyword, relatedKeywordUrl).build(result -> {
                relatedWordsAdapter.setKeywords(result.getRelatedWords());
                mRelatedWords.invalidateItemDecorations();
            }, error -> { });
            App.get().getQueue().add(request);
        } else if (mRelatedWords.getVisibility() == View.VISIBLE) {
            relatedWordsAdapter.setKeywords(Collections.emptyList());
        }

        // Category List
        loadRootCategoryCounts();
        ensureCategoryTree();
    }

    /**
     * Fetches the next page of 10 for the current settings, passing the number of items the
     * adapter already holds. The response appends the docs and decides whether paging has ended;
     * the error path shows a dialog and empties the list.
     */
    private void requestSearchPage() {
        // The scroll listener calls this on every scroll near the end. This guard turns those
        // calls into at most one request at a time and none after the last page.
        if (searchToken == null && !resultAdapter.allItemsLoaded) {
            resultAdapter.setProgressVisible(true);
            searchToken = FeatureFactory.getSearchResultService()
                    .search(getSearchSettings(), resultAdapter.getSearchItemCount(), getSearchPageType(), 10, Config.SEARCH_OPTION)
                    .setResponseListener(new ResponseListener() {
                        @Override
                        public final void onResponse(Object response) {
                            GMItemSearchResult result = (GMItemSearchResult) response;
                            searchToken = null;
                            SearchResultAdapter adapter = resultAdapter;
                            if (result != null && result.getResponse() != null && result.getResponse().getDocs() != null) {
                                List docs = result.getResponse().getDocs();
                                adapter.items.addAll(docs);
                                // a short page means there is nothing more to load
                                if (docs.size() < adapter.pageSize) {
                                    adapter.allItemsLoaded = true;
                                }
                            } else {
                                // A missing result, response or docs list is treated as the end of
                                // the results, so scrolling does not retry.
                                adapter.allItemsLoaded = true;
                            }
                            // The adapter is notified before the title and tracking run, so
                            // showSearchResult sees the new item count.
                            adapter.notifyDataSetChanged();
                            showSearchResult(result);
                            trackSearchResults(result);
                        }
                    })
                    .setErrorListener(new ErrorListener() {
                        @Override
                        public final void onErrorResponse(Exception exception) {
                            // Cleared first so a later scroll or refresh can start a new request.
                            // Other exception types are wrapped because showError takes a
                            // VolleyError.
                            searchToken = null;
                            VolleyError error = exception instanceof VolleyError
                                    ? (VolleyError) exception : new VolleyError(exception);
                            showError(error);
                            resultAdapter.clearItems();
                        }
                    })
                    .setLatencyTracker(latencyTracker)
                    .execute();
            // Runs once the request has started. Among other things it disables the mode toggle,
            // which stays disabled until showSearchResult re-enables it two seconds after the
            // result arrives.
            showKeywordInBox();
        }
    }

    /**
     * Sends the keyword from the search settings together with the whole settings object and the
     * current mode.
     */
    private void trackSearch(boolean hasResults) {
        TrackingHelper tracker = App.get().getTracker();
        tracker.trackSearchResult(hasResults, searchMode, getSearchSettings().getKeyword(), searchSettings);
    }

    @Override
    public void onRefresh() {
        resultAdapter.clearItems();
        if (searchMode == SearchMode.IN_SHOP && shopModel == null) {
            getShopMerchantId();
        } else {
            reloadSearch();
        }
    }

    /**
     * Only for the local mall. Requests result counts for the root category with a copy of the
     * current settings, so setting the default category on the copy leaves the activity's own
     * settings untouched. Any earlier count request is cancelled first, and the old facet fields
     * are dropped so stale counts are not shown while the new request runs.
     */
    private void loadRootCategoryCounts() {
        if (GMUtils.isLocalMall()) {
            RootCategoryCountListener listener = rootCategoryCountListener;
            SearchSettingsWrapper currentSettings = getSearchSettings();
            if (listener.token != null && !listener.token.isDone()) {
                listener.token.cancel();
                listener.token = null;
            }
            listener.facetFields = null;
            App.get().getUserSession();
            // counts are requested for the root category with a copy of the current settings
            SearchSettingsWrapper wrapper = new SearchSettingsWrapper(
                    UserSession.copySearchSettings(currentSettings.getSettingsModel()));
            wrapper.setRakutenCategory(RakutenCategory.createDefault());
            listener.token = FeatureFactory.getSearchResultService()
                    .search(wrapper, 0, listener.page, 10, Config.SEARCH_OPTION)
                    .setResponseListener((ResponseListener) listener)
                    .setErrorListener((ErrorListener) listener)
                    .execute();
        }
    }

    /**
     * The single path for a new keyword from the search box, a suggestion or a related word. It
     * goes through onRefresh, so an in-shop search without shop data still resolves the shop
     * first.
     */
    private void applyQuery(String query, RakutenCategory category) {
        keyword = query;
        rakutenCategory = category;
        hideKeyboard();
        showResultList();
        onRefresh();
    }

    /**
     * Mirrors the settings keyword into the search box. suppressSuggest is raised only around this
     * setText, so this text change can be told apart from typing. The cursor is then placed at the
     * end of the text.
     */
    private void showKeywordInBox() {
        String keyword = getSearchSettings().getKeyword();
        mSearchModeToggleButton.setEnabled(false);
        messageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(keyword)) {
            suppressSuggest = true;
            mSearchBox.setText(keyword);
            mSearchBox.setSelection(keyword.length());
            suppressSuggest = false;
        }
    }

    /**
     * Results and errors both end here. After 2000 ms it stops the refresh spinner and re-enables
     * the toggle that showKeywordInBox disabled. The title count comes from numFound rather than
     * from the page size, and falls back to 0 when the result is null, such as after an error.
     */
    public final void showSearchResult(GMItemSearchResult result) {
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(false);
                mSearchModeToggleButton.setEnabled(true);
            }
        }, 2000);

        if (resultAdapter.getSearchItemCount() == 0) {
            messageView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // An empty adapter shows the message view with a zero-count title, whatever the result
            // says.
            setTitle(getResources().getQuantityString(R.plurals.search_result_count, 0, 0));
        } else {
            messageView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            int count = 0;
            if (result != null && result.getResponse() != null && result.getResponse().getDocs() != null) {
                count = result.getResponse().getNumFound();
            }
            setTitle(getResources().getQuantityString(R.plurals.search_result_count, count, GMUtils.formatNumber(count)));
            showResultList();
        }
    }

    /**
     * Called from the page and shop lookup error paths. The dialog is skipped while the activity
     * is finishing, but the spinner and toggle are always reset through showSearchResult(null).
     */
    public final void showError(VolleyError error) {
        GMServerError tError = GMServerError.fromVolleyError(error);
        //only show dialog if not finishing
        if (!isFinishing()) {
            tError.buildErrorAlertDialog(this).show();
            rootCategoryCountListener.cancelRequest();
        }
        showSearchResult(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // searchMode is read as it stands after super.onCreate, so the trace name matches the mode
        // the screen opens in.
        if (searchMode == SearchMode.IN_SHOP) {
            latencyTracker = new FirebaseLatencyTracker("Search Results Screen - In One Shop");
        } else {
            latencyTracker = new FirebaseLatencyTracker("Search Results Screen - In All Shops");
        }

        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);

        App.get().getUserSession();
        UserSearchSettings userSettings = UserSession.getSearchSettings();
        // A settings model passed by IntentBuilder.build replaces the session's search settings
        // for this screen only.
        Bundle bundleExtra = getIntent().getBundleExtra("KEY_SETTINGS_MODEL_BUNDLE");

        if (bundleExtra != null) {
            Parcelable bundle = bundleExtra.getParcelable("KEY_SETTINGS_MODEL");
            if (bundle != null) {
                userSettings = (UserSearchSettings) bundle;
            }
        }

        searchSettings = new SearchSettingsWrapper(userSettings);
        initViews();
        // getInt returns 0 when the extra is absent, and onPostResume only uses defaultIndex when
        // it is greater than 0.
        defaultIndex = getIntent().getExtras().getInt("root_category_id");//obtain the root category id
        focusPosition = getIntent().getExtras().getInt("focus_position");

        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);

        mSwipeLayout.setScrollView(mRecyclerView);

        // Two columns, with the first and the last adapter positions spanning the full width. For
        // 12 positions, 0 and 11 take both columns and 1 to 10 take one each.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                return ((position == 0) || (position == gridLayoutManager.getItemCount() - 1))
                        ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                getResources().getDimensionPixelSize(R.dimen.spacing_10dp), 1));

        messageView.setVisibility(View.GONE);

        // Created before the mode switch below, since modeListener and showKeywordInBox's callers
        // rely on resultAdapter being set.
        resultAdapter = new SearchResultAdapter(this, getSearchPageType());
        showKeywordInBox();

        // FIX_GLOBAL hides the toggle entirely, and GLOBAL checks the left button. IN_SHOP, any
        // other mode and a null mode all fall back to the right button.
        if (searchMode != null) {
            switch (searchMode) {
                case FIX_GLOBAL:
                    mSearchModeToggleButton.setVisibility(View.GONE);
                    break;
                case GLOBAL:
                    mSearchModeToggleButton.setVisibility(View.VISIBLE);
                    mSearchModeToggleButton.setChecked(CustomToggleButton.Button.LEFT);
                    mSearchModeToggleButton.setListener(modeListener);
                    break;
                case IN_SHOP:
                default:
                    setDefaultSearchMode();
                    break;
            }
        } else {
            setDefaultSearchMode();
        }

        // Measure mSearchInterface under the current searchMode
        int unspecifiedSpecs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mSearchInterface.measure(unspecifiedSpecs, unspecifiedSpecs);
        mSearchInterface.setBackgroundColor(getResources().getColor(R.color.white));

        relatedWordsAdapter = new RelatedWordsAdapter(this, Collections.emptyList());
        // A tapped related word reruns the search with the current category kept. The click is
        // tracked on the tracker's executor.
        relatedWordsAdapter.setCallback((keyword) -> {
            applyQuery(keyword, this.rakutenCategory);
            App.get().getTracker().executor.submit((Runnable) TrackingHelper::trackRelatedWordClick);
        });
        mRelatedWords.setAdapter(relatedWordsAdapter);
        // Only the first item gets the wider left inset and only the last gets a right inset; all
        // other items are separated by their left inset alone.
        mRelatedWords.addItemDecoration(new android.support.v7.widget.RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, android.support.v7.widget.RecyclerView parent, android.support.v7.widget.RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.spacing_16dp);
                } else {
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.spacing_10dp);
                }
                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.spacing_16dp);
                } else {
                    outRect.right = 0;
                }
            }
        });
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setScrollView(mRecyclerView);
    }

    /**
     * Checks the right (in-shop) button and attaches the same listener as GLOBAL mode.
     */
    private void setDefaultSearchMode() {
        mSearchModeToggleButton.setVisibility(View.VISIBLE);
        mSearchModeToggleButton.setChecked(CustomToggleButton.Button.RIGHT);
        mSearchModeToggleButton.setListener(modeListener);
    }

    @Override
    public final void onImeBack(ClearableEditText edittext, String keyword) {
        super.onImeBack(edittext, keyword);
        mRecyclerView.setVisibility(View.VISIBLE);
        mSwipeLayout.setEnabled(true);
    }

    @Override
    public final void onResponse(Object result) {
        // pendingRequest is cleared after the inherited handling, so onStop will not try to cancel
        // a request that has already answered.
        super.onResponse(result);
        pendingRequest = null;
        if (!isFinishing()) {
            // When the settings category has no name and the button is still blank, the name is
            // taken from the last entry of the category path, the deepest category, localized to
            // the device locale.
            if (TextUtils.isEmpty(getSearchSettings().getRakutenCategory().getName()) && mCategoryButton != null
                    && TextUtils.isEmpty(mCategoryButton.getText())) {
                String foundCategory;
                List<GMCategoryListResult> list = CategoryTree.INSTANCE.getCategoryPath(Integer.parseInt(getSearchSettings().getRakutenCategory().getRakutenCategoryId()));
                if (list != null && !list.isEmpty()) {
                    GMCategoryListResult category = list.get(list.size() - 1);
                    foundCategory = category.getName().localize(Locale.getDefault());
                    mCategoryButton.setText(foundCategory);
                }
            }
            // The shop category name is shown only in shop mode. If the deepest category on its
            // path is hidden, the shop category filter is dropped and the search reloaded without
            // it.
            if (shopCategory != null) {
                List<GMShopCategory> list = ShopCategoryTree.INSTANCE.getCategoryPath(this,
                        shopCategory.getShopCategoryId());
                if (!TextUtils.isEmpty(shopCategory.getName()) && searchMode == SearchMode.IN_SHOP) {
                    mCategoryButton.setText(shopCategory.getName());
                }
                if (!list.isEmpty()) {
                    if (list.get(list.size() - 1).isHidden) {
                        shopCategory = null;
                        getSearchSettings().setShopCategory(shopCategory);
                        reloadSearch();
                    }
                }
            }
        }
    }

    /**
     * The adapter is attached here, after the layout manager set in onCreate, and the first load
     * starts from here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mRecyclerView.setAdapter(resultAdapter);
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                // Fires once the last laid-out item reaches the end of the list. For example, with
                // 4 visible items, first visible position 18 and 22 items in total, 4 + 18 >= 22
                // requests the next page.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    requestSearchPage();
                }
            }
        };

        mRecyclerView.addOnScrollListener(onScrollListener);
        onRefresh();
        loadRootCategoryCounts();
    }

    /**
     * Hides the progress row and cancels the running page request; if the screen returns,
     * onPostResume starts a new search.
     */
    @Override
    public void onPause() {
        if (resultAdapter != null) {
            resultAdapter.setProgressVisible(false);
            resultAdapter.notifyDataSetChanged();
            cancelPendingSearch();
            mSwipeLayout.setRefreshing(false);
        }
        super.onPause();
        if (latencyTracker != null) {
            // The latency trace ends when the screen leaves the foreground.
            latencyTracker.stopTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The category request is cancelled only while no response has been delivered; otherwise
        // onResponse has already handled it.
        if (pendingRequest != null && !pendingRequest.hasHadResponseDelivered()) {
            pendingRequest.cancel();
        }
        if (suggestTask != null) {
            suggestTask.cancel(true);
        }
        if (rootCategoryCountListener != null) {
            rootCategoryCountListener.cancelRequest();
        }
    }

    /**
     * A token is nulled here only when it was still running. A finished token stays until its own
     * callback nulls it.
     */
    private void cancelPendingSearch() {
        if (searchToken != null && !searchToken.isDone()) {
            searchToken.cancel();
            searchToken = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showResultList();
    }

    /**
     * The filter button opens the options dialog on the current settings model. Any earlier
     * "dialog" fragment is removed in the same transaction so only one dialog shows. Changes come
     * back through onOptionsChanged.
     */
    @Override
    protected final View createActionBarView(ViewGroup parent) {
        View customView = LayoutInflater.from(this).inflate(R.layout.actionbar_search_result, parent, false);
        TextView filterView = (TextView) customView.findViewById(com.valvilio.shopping.R.id.search_filter);
        filterView.setVisibility(View.VISIBLE);
        filterView.setSoundEffectsEnabled(false);
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                BaseSearchFilterDialogFragment dialog = BaseSearchFilterDialogFragment.newInstance(searchSettings.getSettingsModel());
                dialog.show(ft, "dialog");
            }
        });
        return customView;
    }

    @Override
    public String getCustomTitle() {
        return getString(R.string.search_label_search_result_title);
    }

    /**
     * Expands the app bar with animation and jumps the grid to its first item with no offset.
     */
    protected final void scrollToTop() {
        mAppBarLayout.setExpanded(true, true);
        gridLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * The counterpart of showSuggestList; which one is shown also decides whether pull-to-refresh
     * is enabled.
     */
    private void showResultList() {
        messageView.setVisibility(View.GONE);
        mSuggestList.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mSwipeLayout.setEnabled(true);
    }

    /**
     * For the all-shops modes this checks whether the category about to be searched needs age
     * confirmation. onActivityResult stores the result code in categoryPosition, and
     * Activity.RESULT_OK is -1, so -1 means a screen has just returned a selection. In that case
     * the newly picked rakutenCategory is checked and, if allowed, applied and searched. Shop mode
     * always refreshes.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        showSuggestions();
        UserSearchSettings searchSettings;

        App.get().getUserSession();
        searchSettings = UserSession.getSearchSettings();
        final SearchSettingsWrapper wrapper = new SearchSettingsWrapper(searchSettings);

        if (searchMode == SearchMode.GLOBAL || searchMode == SearchMode.FIX_GLOBAL) {
            String categoryId = null;
            //if a category was chosen in categorytree or same category exist, use it
            if (categoryPosition == -1) {
                if (rakutenCategory != null) {
                    categoryId = rakutenCategory.getRakutenCategoryId();
                }
            } else if (getSearchSettings().getRakutenCategory() != null) {
                categoryId = getSearchSettings().getRakutenCategory().getRakutenCategoryId();
            } else {
                categoryId = "";
            }
            boolean sameCategory = false;
            // In the local mall a positive root category id from the intent replaces the chosen
            // id, so the check runs on the root category.
            if (GMUtils.isLocalMall() && defaultIndex > 0) {
                categoryId = String.valueOf(defaultIndex);
            }
            GMMallConfig config = MallConfigManager.INSTANCE.getMallConfig();
            GMRestriction restrictions = config.getRestrictions();
            if (restrictions != null) {
                GMRule rule = config.getRestrictions().
                        findEnabledRule(GMRule.Type.ADULT_PRODUCTS_PLACEHOLDER_PAGE);

                // The check applies only when the rule exists and is enforced, either by its
                // frequency or because the user is not age-verified. The rule must also have a
                // placeholder page for shop categories, and there must be a category id to test.
                if (rule != null &&
                        ((rule.getFrequency() == GMRule.Frequency.DEFAULT
                                || rule.getFrequency() == GMRule.Frequency.ALWAYS
                                || !App.get().getUserSession().isAgeVerified())) &&
                        rule.hasComponent(GMRuleComponent.Page.SHOP_CATEGORY, GMRuleComponent.Type.PLACEHOLDER_PAGE) &&
                        !TextUtils.isEmpty(categoryId)) {

                    GMRuleComponentDefinition ruleComponentDefinition = config.getRestrictions().
                            getComponent().getPlaceholderPage().get(0);

                    GMLabel adultLabel = GMUtils.getAdultLabel(config);
                    boolean isRestricted = false;
                    boolean restrictedLabel = false;
                    if (adultLabel != null) {
                        restrictedLabel = adultLabel.contains(categoryId);
                    }

                    // A category counts as restricted if it, its top-level category or the adult
                    // label matches. For example, picking category 123 under top-level 100 prompts
                    // when only 100 is restricted.
                    GMCategoryListResult categoryListResult = CategoryTree.INSTANCE.getTopLevelCategory(Integer.valueOf(categoryId));

                    if (categoryListResult != null) {
                        String rootIdOfSelectedCategoryString = "" + categoryListResult.getRakutenCategoryId();
                        isRestricted = MallConfigManager.INSTANCE.getMallConfig().
                                getRestrictions().isRestricted(categoryId, rule)
                                || MallConfigManager.INSTANCE.getMallConfig().getRestrictions().
                                isRestricted(rootIdOfSelectedCategoryString, rule);
                    } else {
                        isRestricted = MallConfigManager.INSTANCE.getMallConfig().
                                getRestrictions().isRestricted(categoryId, rule);
                    }

                    // While the dialog is pending, the running search is cancelled and
                    // sameCategory blocks the reload below. The user's answer arrives in
                    // onReferralPage, onRakutenTop or onClose.
                    if ((isRestricted || restrictedLabel) && !ageConfirmed) {
                        sameCategory = true;
                        cancelPendingSearch();
                        AgeConfirmationDialog.show(this, ruleComponentDefinition);
                    }
                }
            }
            // Resetting categoryPosition to 0 applies a picked category only once per return from
            // the picker.
            if (!sameCategory && categoryPosition == -1) {
                getSearchSettings().setRakutenCategory(rakutenCategory);
                categoryPosition = 0;
                onRefresh();
                loadRootCategoryCounts();
            }
        } else {
            onRefresh();
            loadRootCategoryCounts();
        }
        showResultList();
        setShopInfo(shopModel);

        if (searchMode != SearchMode.GLOBAL
                && searchMode != SearchMode.FIX_GLOBAL) {
            GMUtils.getLanguage();
        }

        setRakutenCategoryAsLabel();
    }

    /**
     * The filter dialog's model replaces the settings, but the category, keyword, shop category
     * and shop id are carried over from the current settings before the reload.
     */
    @Override
    public final void onOptionsChanged(UserSearchSettings settingsModel) {
        SearchSettingsWrapper wrapper = new SearchSettingsWrapper(settingsModel);
        wrapper.setRakutenCategory(getSearchSettings().getRakutenCategory());
        wrapper.setKeyword(getSearchSettings().getKeyword());
        wrapper.setShopCategory(getSearchSettings().getShopCategory());
        wrapper.setShopId(getSearchSettings().getShopId());
        setSearchSettings(wrapper);
        onRefresh();
        loadRootCategoryCounts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is stored as categoryPosition, so a successful result leaves -1
        // (Activity.RESULT_OK) for onPostResume to act on and a cancel leaves 0.
        categoryPosition = resultCode;
        // Request code 98 carries the picked category back.
        if (resultCode == Activity.RESULT_OK && requestCode == 98) {
            if (searchMode != SearchMode.GLOBAL
                    && searchMode != SearchMode.FIX_GLOBAL) {
                GMUtils.getLanguage();
            }
            rakutenCategory = data.getParcelableExtra("key_selectedcategory");
        }
        // The shop category is taken whenever the extra is present in shop mode, whatever the
        // result code.
        if (data != null && data.hasExtra("key_selectedshopcategory") &&
                searchMode == SearchMode.IN_SHOP) {
            shopCategory = data.getParcelableExtra("key_selectedshopcategory");
        }
        if (resultCode == Activity.RESULT_OK &&
                data != null && data.hasExtra("focus_position")) {
            focusPosition = data.getIntExtra("focus_position", -1);
        }
        if (resultCode == Activity.RESULT_OK) {
            if (searchMode != SearchMode.GLOBAL
                    && searchMode != SearchMode.FIX_GLOBAL) {
                GMUtils.getLanguage();
            }
            // The picked category's parent id becomes defaultIndex and is also written back into
            // the launch intent, since onCreate reads root_category_id and focus_position from
            // there.
            if (rakutenCategory != null) {
                GMCategoryListResult categoryListResult = CategoryTree.INSTANCE.
                        findParentCategory(Integer.parseInt(rakutenCategory.getRakutenCategoryId()));
                if (categoryListResult != null) {
                    defaultIndex = categoryListResult.getRakutenCategoryId();
                    getIntent().putExtra("root_category_id", defaultIndex);
                    getIntent().putExtra("focus_position", focusPosition);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The shop fields are saved only when a shop model exists, so all-shops searches save just
        // the mode, keyword and category.
        outState.putSerializable(modeKey, searchMode);
        outState.putString(keywordKey, keyword);
        outState.putParcelable(categoryKey, rakutenCategory);
        if (shopModel != null) {
            outState.putParcelable(shopDataKey, shopModel);
            outState.putParcelable(shopCategoryKey, shopCategory);
            outState.putString(shopUrlKey, shopUrl);
            outState.putString(shopCategoryNameKey, shopCategoryName);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Column 1 of the suggestion cursor holds the text. A suggestion tied to a category starts
     * loading that category and searches in it; otherwise the current category is kept.
     */
    @OnItemClick
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
        String keyword = cursor.getString(1);
        RakutenCategory category = SearchSuggestAdapter.keywordCategories.get(keyword);
        if (category != null) {
            CategoryTree.INSTANCE.startCategoryLoad(this, category.getRakutenCategoryId());
        } else {
            category = rakutenCategory;
        }

        // "keyword / category" -> take the keyword part
        applyQuery(keyword.contains(" / ") ? keyword.split(" / ")[0] : keyword, category);
        setRakutenCategoryAsLabel();
    }

    @OnEditorAction(R.id.search_box)
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // An empty query returns true so the search action is treated as handled and nothing runs.
        // A real query returns false, leaving the default editor action to run after the search
        // starts.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = mSearchBox.getText().toString().trim();
            if (TextUtils.isEmpty(query)) {
                return true;
            }
            applyQuery(query, rakutenCategory);
            return false;
        }
        return false;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Loader 0 delivers suggestions as a cursor, which replaces the adapter's cursor. The
        // suggestion list shows only when the cursor has rows and the box has text. Other loaders
        // deliver a plain list.
        if (loader.getId() == 0) {
            Cursor cursor = (Cursor) data;
            suggestAdapter.changeCursor(cursor);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToFirst() &&
                    !TextUtils.isEmpty(mSearchBox.getText())) {
                showSuggestList();
            } else {
                showResultList();
            }
        } else {
            onListLoaded((List) data);
        }
    }

    /** Keywords loaded as a list rather than a cursor: the suggestions show only while some are loaded. */
    private void onListLoaded(List suggestions) {
        if (suggestions != null && !suggestions.isEmpty() && !TextUtils.isEmpty(mSearchBox.getText())) {
            showSuggestList();
        } else {
            showResultList();
        }
    }

    /**
     * Hides the grid and turns off pull-to-refresh so a pull over the suggestions does not start a
     * reload.
     */
    private void showSuggestList() {
        mRecyclerView.setVisibility(View.GONE);
        mSuggestList.setVisibility(View.VISIBLE);
        mSwipeLayout.setEnabled(false);
    }

    @Override
    public final void onRakutenTop() {
        handleAgeDenied();
    }

    /**
     * Confirmation path. Local-mall users are marked age-verified, and the adult search rule is
     * recorded as verified. A category picked just before the dialog is applied, and ageConfirmed
     * stops onPostResume from asking again before the search reloads.
     */
    @Override
    public final void onReferralPage() {
        UserSession userSession = App.get().getUserSession();
        if (GMUtils.isLocalMall()) {
            userSession.setAgeVerified(true);
            userSession.setSearchAgeRestriction(true);
        }
        userSession.setRuleVerificationState(MallConfigManager.INSTANCE.getMallConfig().
                getRestrictions().findEnabledRule(GMRule.Type.ADULT_PRODUCTS_SEARCH),
                UserSession.VerificationState.VERIFY_SUCCESS);

        if (categoryPosition == -1) {
            categoryPosition = 0;
            getSearchSettings().setRakutenCategory(rakutenCategory);
        }
        ageConfirmed = true;
        onRefresh();
        loadRootCategoryCounts();
    }

    @Override
    public final void onClose() {
        handleAgeDenied();
    }

    /**
     * If the dialog followed a category pick, only the pick is dropped: the settings keep their
     * previous category and the screen stays. Otherwise the restricted category is the one the
     * screen was opened with, so the screen closes.
     */
    private void handleAgeDenied() {
        ageConfirmed = false;
        if (categoryPosition == -1) {
            categoryPosition = 0;
        } else {
            finish();
        }
    }

    /**
     * Resolves the shop before searching. An existing model is reused directly. With only a URL,
     * the shop and merchant are looked up and the model built from the answer before reloading.
     * With neither, there is nothing to search and the screen closes.
     */
    private void getShopMerchantId() {
        if (shopModel != null) {
            setShopInfo(shopModel);
            if (!TextUtils.isEmpty(shopCategoryName) &&
                    shopCategory == null) {
                GMUtils.getLanguage();
            }
            reloadSearch();

        } else if (!TextUtils.isEmpty(shopUrl)) {
            RaeBaseRequest request = new GMShopFindRequest.Builder(shopUrl,
                    MallConfigManager.INSTANCE.getMallConfig().getMallId()).build(
                    (result) -> {
                        shopModel = new BasicShopModel(
                                result.getShop().getName(),
                                result.getShop().getShopId(),
                                result.getMerchant().getMerchantId());
                        setShopInfo(shopModel);
                        if (!TextUtils.isEmpty(shopCategoryName) &&
                                shopCategory == null) {
                            GMUtils.getLanguage();
                        }
                        reloadSearch();
                    },
                    (error) -> {
                        showError(error);
                    });

            // The lookup is queued with an auth token for its own URL, sending the copy returned
            // by withAuthToken.
            Uri uri = Uri.parse(request.getUrl());
            RaeBaseRequest datacenterRequest = request.withAuthToken(RaeDatacenter.getAuthTokenForUri(uri));
            App.get().getQueue().add(datacenterRequest);
        } else {
            finish();
        }
    }

    private void setShopInfo(BasicShopModel shopInfo) {
        resultAdapter.setShopInfo(shopInfo);
    }

    /**
     * Runs for every page, including later ones. At most the first five docs are reported, and
     * only when the first one is an ItemSearchDocs. Product ids take the form "shopUrl:sku". The
     * local mall uses the base SKU; otherwise the SKU is the last path segment of the item URL, so
     * "a/b/item-1" gives "item-1". Prices are collected in the same order as the ids.
     */
    private void trackSearchResults(GMItemSearchResult result) {
        if (result != null && result.getResponse() != null && result.getResponse().getDocs() != null) {
            List docs = result.getResponse().getDocs();
            // only the first five items are reported
            int trackedCount = Math.min(docs.size(), 5);
            if (trackedCount > 0 && docs.get(0) instanceof ItemSearchDocs) {
                JSONArray productIds = new JSONArray();
                for (int index = 0; index < trackedCount; index++) {
                    ItemSearchDocs item = (ItemSearchDocs) docs.get(index);
                    String baseSku;
                    if (GMUtils.isLocalMall()) {
                        baseSku = item.getBaseSku();
                    } else {
                        String[] urlParts = item.getItemUrl().split("/");
                        baseSku = urlParts[urlParts.length - 1];
                    }
                    productIds.put(item.getShopUrl() + ":" + baseSku);
                }
                JSONArray productPrices = new JSONArray();
                for (int index = 0; index < trackedCount; index++) {
                    ItemSearchDocs item = (ItemSearchDocs) docs.get(index);
                    if (GMUtils.isLocalMall()) {
                        productPrices.put(AdjustTracking.getSkuPrice(item));
                    } else {
                        productPrices.put(AdjustTracking.getItemPrice(item));
                    }
                }
                trackSearch(true);
                AdjustTracking tracking = new AdjustTracking();
                AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                event.addPartnerParameter("Content_Type", "product");
                event.addPartnerParameter("Product_ID", productIds.toString());
                event.addPartnerParameter("Currency", tracking.getAdjustCurrencyCode());
                event.addPartnerParameter("Product_Price", productPrices.toString());
                Adjust.trackEvent(event);
                return;
            }
            // Reached with no docs at all, such as a later page that comes back empty, and
            // reported as a search without results.
            if (trackedCount == 0) {
                trackSearch(false);
            }
        }
    }

    /**
     * Only the mode is required; shop data goes through withShop, while the public fields are set
     * directly before build.
     */
    public static class IntentBuilder {
        private SearchMode searchMode;
        private BasicShopModel shopModel;
        private String shopUrl;
        public SearchSettingsWrapper settingsWrapper;
        public String shopCategoryId;
        public ShopCategory shopCategory;
        public String keyword;
        public RakutenCategory category;

        public IntentBuilder(SearchMode mode) {
            this.searchMode = mode;
        }

        /*************** optional ********************/
        public final IntentBuilder withShop(String url, String shopId, String merchantId, String shopName) {
            this.shopUrl = url;
            if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(shopName)) {
                this.shopModel = new BasicShopModel(shopName, shopId, merchantId);
            } else {
                this.shopModel = null;
            }
            return this;
        }

        public final IntentBuilder withShop(String url, BasicShopModel shopInfo) {
            this.shopUrl = url;
            this.shopModel = shopInfo;
            return this;
        }

        /*************** build ********************/
        public final Intent build(Context context) {
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra(modeKey, this.searchMode);
            if (this.shopModel != null) {
                intent.putExtra(shopDataKey, this.shopModel);
            }
            if (!TextUtils.isEmpty(shopUrl)) {
                intent.putExtra(shopUrlKey, shopUrl);
            }
            if (shopCategory != null) {
                intent.putExtra(shopCategoryKey, shopCategory);
            } else if (!TextUtils.isEmpty(shopCategoryId)) {
                intent.putExtra(shopCategoryNameKey, shopCategoryId);
            }
            if (!TextUtils.isEmpty(keyword)) {
                intent.putExtra(keywordKey, keyword);
            }
            if (category != null) {
                intent.putExtra(categoryKey, category);
            }
            if (settingsWrapper != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_SETTINGS_MODEL", settingsWrapper.getSettingsModel());
                intent.putExtra("KEY_SETTINGS_MODEL_BUNDLE", bundle);
            }
            return intent;
        }
    }
}
