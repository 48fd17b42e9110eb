/*
 * Abstract base for search screens that keeps the current search settings, shows keyword
 * suggestions and opens the category picker. onCreate builds a SearchSettingsWrapper from the
 * saved state or the launch extras. Each value it finds goes into a field, and the category,
 * keyword, shop ids and shop category also go into the wrapper. When the shared CategoryTree has
 * no data, onCreate enqueues a background category load. Subclasses must call initViews after
 * views are bound, because it uses the bound widgets and creates the suggestion adapter and the
 * category count listener. Typing in a global mode restarts loader 0 and a SuggestTask, and while
 * resumed, a "category_tree_updated" broadcast from CategoryLoadService refreshes the category
 * button label.
 */
package com.valvilio.shopping.search;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valvilio.shopping.App;
import com.valvilio.shopping.applaunch.session.UserSession;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.common.ui.TouchDelegateComposite;
import com.valvilio.shopping.common.ui.widget.ClearableEditText;
import com.valvilio.shopping.common.ui.widget.CustomToggleButton;
import com.valvilio.shopping.search.filter.CategorySelectActivity;
import com.valvilio.shopping.search.model.CategoryTree;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.searchsuggestions.SearchSuggestAdapter;
import com.valvilio.shopping.searchsuggestions.provider.SearchSuggestionProvider;
import com.valvilio.shopping.shop.search.model.BasicShopModel;
import com.valvilio.shopping.shop.search.model.ShopCategory;
import com.valvilio.shopping.shop.search.model.ShopCategoryTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.io.RaeBaseRequest;
import jp.co.valvilio.api.globalmall.model.GMCategoryListResult;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.GMShopCategory;
import jp.co.valvilio.api.globalmall.model.MultiLang;

/**
 * Base class for activities that let the user search for items.
 */
public abstract class BaseSearchActivity extends BaseSplitActionBarActivity
        implements LoaderManager.LoaderCallbacks, Response.Listener,
        ClearableEditText.ClearTextListener, ClearableEditText.EditTextImeBackListener {

    /**
     * Prefix for bundle keys
     */
    protected static final String keyPrefix = BaseSearchActivity.class.getSimpleName();

    /** Extra: Search Mode */
    public static final String modeKey = keyPrefix + "_mode";

    /** Extra: Category */
    protected static final String categoryKey = keyPrefix + "_category";

    /** Recommended genre ids */
    protected static final String genreIdsKey = keyPrefix + "_genre_ids";

    /** Extra: Search keyword */
    protected static final String keywordKey = keyPrefix + "_keyword";

    /** Extra: Shop URL */
    protected static final String shopUrlKey = keyPrefix + "_shop_url";

    /** Shop Model **/
    protected static final String shopDataKey = keyPrefix + "_shop_data";

    /** Shop Category name key**/
    protected static final String shopCategoryNameKey = keyPrefix + "_shop_category";

    /** Keep Shop Category**/
    protected static final String shopCategoryKey = keyPrefix + "_shop_category_key";

    /** Current search configurations */
    protected SearchSettingsWrapper searchSettings;

    /** Request in progress */
    protected RaeBaseRequest<?> pendingRequest;

    /** Category count listener. */
    protected RootCategoryCountListener rootCategoryCountListener;

    /**
     * Text field for keywords.
     */
    @BindView(com.valvilio.shopping.R.id.search_text)
    ClearableEditText mSearchBox;

    /**
     * Current suggest list
     */
    @BindView(com.valvilio.shopping.R.id.suggest_list)
    ListView mSuggestList;

    /**
     * Category selection button.
     */
    @BindView(com.valvilio.shopping.R.id.button_category_selection)
    Button mCategoryButton;

    /**
     * Search mode toggle button
     */
    @BindView(com.valvilio.shopping.R.id.toggle_button_search_mode)
    CustomToggleButton mSearchModeToggleButton;

    /**
     * Root view for Integrated Keyword Search interface.
     */
    @BindView(com.valvilio.shopping.R.id.search_box)
    View mSearchInterface;


    /** Suggest list adapter */
    protected SearchSuggestAdapter suggestAdapter;

    /** Current suggest task */
    protected SuggestTask suggestTask;

    /** Suggest list state */
    protected boolean suppressSuggest = false;

    /**
     * Volley error callback built in onCreate; it clears pendingRequest and shows a server error
     * dialog unless the activity is finishing.
     */
    protected Response.ErrorListener errorListener;

    /** The currently selected category */
    protected RakutenCategory rakutenCategory;

    /**
     * Genre ids read from the launch bundle; the label update walks them from the last one toward
     * index 1 to find a category path in the loaded tree.
     */
    protected ArrayList<String> genreIds;

    /**
     * Keyword from the bundle; onClear sets it to the empty string and writes that into the
     * settings too.
     */
    protected String keyword;

    /** Search mode */
    protected SearchMode searchMode = SearchMode.FIX_GLOBAL;

    protected int defaultIndex = -1;

    /**
     * Reset to 0 each time the category button is tapped.
     */
    protected int categoryPosition;

    /**
     * Sent to the picker as the "focus_position" extra; no code in this class assigns it, so it
     * keeps its default of 0 unless a subclass sets it.
     */
    protected int focusPosition;

    /** The shop URL */
    protected String shopUrl;

    /** The basic shop model**/
    protected BasicShopModel shopModel;

    /** The selected shop category name */
    protected String shopCategoryName;

    /** The selected shop category */
    protected ShopCategory shopCategory;

    /**
     * Callback handlers when category tree was refreshed
     */
    private BroadcastReceiver categoryUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only runs while the activity is resumed, because onResume registers this receiver
            // and onPause unregisters it.
            setRakutenCategoryAsLabel();
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is used instead of the launch extras when both exist. With neither,
        // searchSettings stays null and searchMode keeps FIX_GLOBAL.
        if (savedInstanceState != null) {
            // restore from the saved state
            setSearchSettings(searchSettingsFromBundle(savedInstanceState));
        } else if (getIntent().getExtras() != null) {
            // launch from intent with extras
            setSearchSettings(searchSettingsFromBundle(getIntent().getExtras()));
        }

        // make sure we have category data
        if (CategoryTree.INSTANCE.getCategoryTree() == null) {
            // Runs after the settings are read so that searchMode already reflects the bundle;
            // ensureCategoryTree checks pendingRequest and the tree again before enqueuing.
            ensureCategoryTree();
        }

        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Cleared first so that ensureCategoryTree, which returns early while a request is
                // pending, can start a new load after a failure.
                pendingRequest = null;
                if (!isFinishing()) {
                    GMServerError.fromVolleyError(error)
                            .showErrorDialogWithMessage(BaseSearchActivity.this, getSupportFragmentManager());
                }
                new StringBuilder(" error message ").append(error.toString());
            }
        };
    }

    /**
     * Must run after view binding, since every widget below is dereferenced. It reads searchMode,
     * so the settings must already be restored, as onCreate does.
     */
    protected final void initViews() {
        // Indicate what this search field is for
        mSearchBox.setHint(getString(R.string.search_hint));

        final GMRuleComponent.Page pageType = getSearchPageType();
        // The page type follows searchMode: GLOBAL and FIX_GLOBAL select the global search page,
        // and every other mode, including null, gives SHOP_SEARCH.
        rootCategoryCountListener = new RootCategoryCountListener(pageType);

        final Object keywordCategories = SearchSuggestAdapter.keywordCategories;
        final String[] from = {"suggest_text_1"};
        final int[] to = {android.R.id.text1};

        // The adapter is tied to the search box; onLoaderReset later swaps its cursor to null.
        suggestAdapter = new SearchSuggestAdapter(mSearchBox, this);
        mSuggestList.setAdapter(suggestAdapter);

        mSuggestList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the ListView still process the touch, so scrolling and item
                // taps keep working while the first touch closes the keyboard.
                return false;
            }
        });

        // Increase the touch area of 'mCategoryButton' and 'mSearchBox'
        mSearchInterface.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout, when getHitRect returns real positions; before
                // layout the rectangles would be empty.
                final TouchDelegateComposite touchDelegateComposite =
                        new TouchDelegateComposite(mSearchInterface);
                final Rect buttonBounds = new Rect();
                mCategoryButton.getHitRect(buttonBounds);
                // The button's touch area is stretched to the container's left and top edges, 6 px
                // lower and 32 px further right. For example, a hit rect of (10,4,110,44) becomes
                // (0,0,142,50). These are raw pixels, not density-scaled.
                buttonBounds.bottom += 6;
                buttonBounds.top = 0;
                buttonBounds.right += 32;
                buttonBounds.left = 0;
                touchDelegateComposite.addDelegate(new TouchDelegate(buttonBounds,
                        mCategoryButton));

                final Rect textBounds = new Rect();
                mSearchBox.getHitRect(textBounds);
                // The text box grows the same way but also reaches 6 px above its top. For
                // example, (120,4,400,44) becomes (0,-2,432,60), so it overlaps the button's
                // enlarged area.
                textBounds.bottom += 16;
                textBounds.top -= 6;
                textBounds.right += 32;
                textBounds.left = 0;
                touchDelegateComposite.addDelegate(new TouchDelegate(textBounds, mSearchBox));
                // A View holds only one TouchDelegate, which is why both enlarged areas are
                // wrapped in one composite.
                mSearchInterface.setTouchDelegate(touchDelegateComposite);
            }
        });
    }

    @Override
    public void onImeBack(final ClearableEditText ctrl, final String text) {
        // Pressing back while typing hides the suggestions and the caret but keeps the typed text.
        mSuggestList.setVisibility(View.GONE);
        mSearchBox.setCursorVisible(false);
    }


    /**
     * Gets search settings applied on this activity.
     * @return Search settings.
     */
    protected final SearchSettingsWrapper getSearchSettings() {
        return this.searchSettings;
    }

    /**
     * Sets search settings to be applied on this activity.
     * @param s New search settings.
     */
    protected final void setSearchSettings(final SearchSettingsWrapper s) {
        this.searchSettings = s;
    }

    /**
     * Helper method to the instantiate a search settings instance from a
     * bundle.
     *
     * @param b
     *            Bundle instance from which to retrieve the settings.
     * @return A {@link SearchSettingsWrapper} instance.
     */
    private SearchSettingsWrapper searchSettingsFromBundle(final Bundle b) {
        App.get().getUserSession();
        // Starts from a new wrapper around the session's search settings, then overlays only the
        // keys present in b. Absent keys leave both the wrapper and this activity's fields as they
        // were.
        SearchSettingsWrapper searchSettings = new SearchSettingsWrapper(UserSession.getSearchSettings());

        SearchMode mode = (SearchMode) b.getSerializable(modeKey);
        // A missing or null mode keeps the current searchMode, which is FIX_GLOBAL by default.
        if (mode != null) {
            this.searchMode = mode;
        }

        if (b.containsKey(categoryKey)) {
            // containsKey is true even for a stored null, so a null parcel here sets a null
            // category in the wrapper.
            this.rakutenCategory = b.getParcelable(categoryKey);
            searchSettings.setRakutenCategory(this.rakutenCategory);
        }

        if (b.containsKey(BaseSearchActivity.genreIdsKey)) {
            this.genreIds = b.getStringArrayList(BaseSearchActivity.genreIdsKey);
        }

        if (b.containsKey(keywordKey)) {
            this.keyword = b.getString(keywordKey);

            searchSettings.setKeyword(this.keyword);
        }

        if (b.containsKey(BaseSearchActivity.shopDataKey)) {
            this.shopModel = b.getParcelable(BaseSearchActivity.shopDataKey);

            // Shop and merchant ids are copied only from a non-null model; otherwise the wrapper
            // keeps the ids it was built with.
            if (this.shopModel != null) {
                searchSettings.setShopId(
                        this.shopModel.getShopId());
                searchSettings.setMerchantId(
                        this.shopModel.getMerchantId());
            }
        }

        if (b.containsKey(BaseSearchActivity.shopUrlKey)) {
            // shopUrl and shopCategoryName are only kept on the activity and are not written into
            // the settings wrapper.
            this.shopUrl = b.getString(BaseSearchActivity.shopUrlKey);
        }

        if (b.containsKey(BaseSearchActivity.shopCategoryKey)) {
            this.shopCategory = b.getParcelable(BaseSearchActivity.shopCategoryKey);
            searchSettings.setShopCategory(this.shopCategory);
        }

        if (b.containsKey(BaseSearchActivity.shopCategoryNameKey)) {
            this.shopCategoryName = b.getString(
                    BaseSearchActivity.shopCategoryNameKey);
        }
        return searchSettings;
    }

    @Override
    public void onResponse(final Object response) {
        pendingRequest = null;
        // Only a non-empty list whose first element is a GMShopCategory is stored into
        // ShopCategoryTree, and the cast assumes every element has that type. Any other response
        // just clears pendingRequest.
        if (response instanceof List) {
            List<?> results = (List<?>) response;

            if (!results.isEmpty()) {
                if (!isFinishing()) {
                    if (results.get(0) instanceof GMShopCategory) {
                        ShopCategoryTree.INSTANCE.setCategoryTree(
                                (List<GMShopCategory>) results,
                                BaseSearchActivity.this);
                    }
                }
            }
        }
    }

    /**
     * Ensures that the category tree data is available for use.
     */
    protected final void ensureCategoryTree() {
        // A pending request or a null mode skips the load. The tree is checked again so that a
        // direct call does not reload a tree that is already present.
        if (pendingRequest != null || searchMode == null) {
            return;
        }
        if (!prepareForSearchMode()) {
            return;
        }
        if (CategoryTree.INSTANCE.getCategoryTree() != null) {
            return;
        }

        startCategoryLoad();
    }

    private void startCategoryLoad() {
        final Intent categoryLoadIntent = new Intent(this, CategoryLoadService.class);
        // Id 0 tells CategoryLoadService to fetch from the root. On success it replaces the whole
        // shared tree and broadcasts "category_tree_updated".
        categoryLoadIntent.putExtra("category_id", 0);
        CategoryLoadService.enqueueCategoryLoad(this, categoryLoadIntent);
    }

    /**
     * Refreshes category tree cache.
     */
    protected final void refreshCategoryTree() {
        // Unlike ensureCategoryTree, this always enqueues a root load, even when the tree is
        // loaded or a request is pending.
        if (this.shopModel != null) {
            GMUtils.prepare();
        }
        startCategoryLoad();
    }

    /**
     * Displays the suggest list.
     */
    protected final void showSuggestions() {
        // Also registers this activity for IME-back and clear events, both of which hide the list
        // again.
        mSearchBox.setOnEditTextImeBackListener(this);
        mSuggestList.setVisibility(View.VISIBLE);
        mSearchBox.setClearTextListener(this);
    }

    /**
     * React when the text changes in the keyword search box.
     *
     * @param value New text value
     */
    @OnTextChanged
    void onTextChanged(final CharSequence value) {
        // Lets a caller change the text without fetching suggestions. afterTextChanged resets the
        // flag after each edit, so only one edit is skipped.
        if (suppressSuggest) {
            return;
        }

        // Any running suggest task is cancelled first, even when the new text is empty or the mode
        // is a shop mode, so an older query stops before a newer one starts.
        if (suggestTask != null && !suggestTask.isCancelled()) {
            suggestTask.cancel(true);
        }

        if (searchMode == SearchMode.GLOBAL
                || searchMode == SearchMode.FIX_GLOBAL) {
            // Suggestions come from two sources: loader 0 queries SearchSuggestionProvider for the
            // typed text, and SuggestTask runs on the box's current text. Empty text starts
            // neither.
            if (value.length() > 0) {

                final Bundle args = new Bundle();
                args.putString("query", value.toString());

                // restartLoader discards the previous loader with id 0, so the cursor always
                // matches the newest text.
                getLoaderManager().restartLoader(0, args, this);
                suggestTask = new SuggestTask(suggestAdapter);

                suggestTask.execute(mSearchBox.getText().toString());
            }
        }
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(final CharSequence value) {
        // Runs after onTextChanged for the same edit, so resetting here ends a suppression set
        // before the edit.
        suppressSuggest = false;

        if (TextUtils.isEmpty(value)) {
            mSuggestList.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClear() {
        // The empty keyword is also written to searchSettings when searchSettings is set.
        this.keyword = "";
        if (this.getSearchSettings() != null) {
            this.getSearchSettings().setKeyword(this.keyword);
        }
        mSuggestList.setVisibility(View.GONE);
    }


    /**
     * Method invoked when the categories button is tapped
     *
     * @param unusedView
     *            View that was tapped. Will always be the categories button.
     */
    @OnClick(com.valvilio.shopping.R.id.button_category_selection)
    public void categoriesBtnOnClicked(final View unusedView) {
        categoryPosition = 0;

        if (!prepareForSearchMode()) {
            return;
        }

        final Intent categoryIntent = new Intent(this, CategorySelectActivity.class);
        // Requires searchSettings to be set, as onCreate does when there is saved state or extras.
        // It also requires initViews to have run, since rootCategoryCountListener supplies the
        // category counts.
        categoryIntent.putExtra("key_selectedcategory", this.getSearchSettings().getRakutenCategory());
        categoryIntent.putExtra("key_categorycount", rootCategoryCountListener.facetFields);
        categoryIntent.putExtra(BaseSearchActivity.modeKey, searchMode);
        categoryIntent.putExtra("focus_position", focusPosition);
        // Request code 98 lets onActivityResult recognise this picker's result.
        startActivityForResult(categoryIntent, 98);
    }

    /**
     * Global modes need no setup, and other modes call GMUtils.prepare() first. Both branches
     * return true.
     */
    private boolean prepareForSearchMode() {
        if (searchMode == SearchMode.GLOBAL
                || searchMode == SearchMode.FIX_GLOBAL) {
            return true;
        }

        GMUtils.prepare();
        return true;
    }

    /**
     * Hides the keyboard.
     */
    protected final void hideKeyboard() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mSearchBox.getWindowToken(), 0);
    }



    @Override
    public Loader onCreateLoader(final int loaderId, final Bundle args) {
        // Only id 0, the one onTextChanged uses, is handled; any other id returns null.
        switch (loaderId) {
            case 0:
                final Uri uri = SearchSuggestionProvider.CONTENT_URI;
                final String[] projection = {"_id", "suggest_text_1", "mall_id", "input_keyword"};
                final String where = "input_keyword = ? AND mall_id = ?";
                final List<String> paramlist = new ArrayList<String>();
                // Selection arguments bind the query from onTextChanged and the current mall id in
                // the order of the two placeholders. For example, typing "shoe" gives ["shoe",
                // mallId], and rows come back with the newest date_time first.
                paramlist.add(args.getString("query"));
                paramlist.add(MallConfigManager.INSTANCE.getMallConfig().getMallId());
                final String[] paramters = new String[paramlist.size()];
                paramlist.toArray(paramters);
                final String desc = " DESC";
                final CursorLoader cursorLoader = new CursorLoader(this, uri,
                        projection, where, paramters,
                        "date_time" + desc);
                return cursorLoader;

            default:
                return null;
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        // Drops the adapter's cursor so it no longer reads from a cursor the loader is releasing.
        suggestAdapter.swapCursor(null);
    }

    /**
     * Returns the page type
     *
     * @return the page type
     */
    protected GMRuleComponent.Page getSearchPageType() {
        // A null mode falls back to SHOP_SEARCH, as does any mode other than GLOBAL and
        // FIX_GLOBAL.
        if (searchMode != null) {
            switch (searchMode) {
            case GLOBAL:
            case FIX_GLOBAL:
                return GMRuleComponent.Page.RAKUTEN_SEARCH;
            default:
                return GMRuleComponent.Page.SHOP_SEARCH;
            }
        }
        return GMRuleComponent.Page.SHOP_SEARCH;
    }


    /**
     * Update label for category button
     */
    protected void setRakutenCategoryAsLabel() {
        // Without a selected category, the button shows the default label.
        if (this.rakutenCategory == null) {
            mCategoryButton.setText(getString(R.string.refine_default_categories));
            return;
        }

        // A category with an id but no name gets its name from the shared tree, and the result is
        // written back into the category object.
        if (TextUtils.isEmpty(this.rakutenCategory.getName())) {
            GMUtils.prepare();
            List<GMCategoryListResult> catList = null;
            final CategoryTree tree = CategoryTree.INSTANCE;

            final ArrayList<String> genreIds = this.genreIds;
            // The genre-id path is tried first, but only when the tree is loaded and genre ids
            // exist.
            if (tree.isCategoryTreeLoaded() && genreIds != null && !genreIds.isEmpty()) {
                // A made-up root node with the default category's priority and name, whose
                // children are the loaded top-level list, gives findPathTo a single tree to
                // search.
                final RakutenCategory rootCat = RakutenCategory.createDefault();
                final GMCategoryListResult rootCatModel = new GMCategoryListResult();
                rootCatModel.setPriority(Integer.parseInt(rootCat.getPriority()));
                rootCatModel.setName(new MultiLang(rootCat.getName()));
                rootCatModel.setChildren(tree.categoryTree);
                // search from the last genre id backwards, skipping the first one
                for (int i = genreIds.size() - 1; i > 0; i--) {
                    // Example: ids ["100","205","310"] try 310 and then 205; "100" at index 0 is
                    // never tried, and the first id with a path wins. Integer.parseInt throws on a
                    // non-numeric id.
                    catList = tree.findPathTo(Integer.parseInt(genreIds.get(i)), rootCatModel);
                    if (catList != null) {
                        break;
                    }
                }
            }

            if (catList == null) {
                // The fallback looks up the category's own id, which must also parse as an int.
                catList = CategoryTree.INSTANCE.getCategoryPath(
                        Integer.parseInt(this.rakutenCategory.getRakutenCategoryId()));
            }

            if (catList != null && !catList.isEmpty()) {
                // The last path element is the deepest node, so its name, localized to the default
                // locale, and its id become the label and the category's new values.
                final String catName = catList.get(catList.size() - 1)
                        .getName().localize(Locale.getDefault());
                final String catId = "" + catList.get(catList.size() - 1)
                        .getRakutenCategoryId();
                this.rakutenCategory.setRakutenCategoryId(catId);
                this.rakutenCategory.setName(catName);
                mCategoryButton.setText(catName);
            } else {
                // The category stays unnamed here, so the next call repeats the lookup, which can
                // succeed once the tree has loaded.
                mCategoryButton.setText(getString(R.string.refine_default_categories));
            }
        } else {
            mCategoryButton.setText(this.rakutenCategory.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; a tree update broadcast while paused does not
        // change the label.
        LocalBroadcastManager.getInstance(this).registerReceiver(categoryUpdateReceiver,
                new IntentFilter("category_tree_updated"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(categoryUpdateReceiver);
    }
}
