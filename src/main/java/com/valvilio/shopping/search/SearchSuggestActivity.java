/*
 * Shows the search box with a live suggestion list and lets the user switch between global and
 * in-shop search. When the user picks a suggestion, submits a keyword or returns from a category
 * pick, the screen sends the search to SearchResultActivity and then calls finish. IntentBuilder
 * packs the mode, category, keywords, shop and shop category into launch extras. The fields
 * searchMode, shopModel, shopUrl, shopCategory and rakutenCategory are inherited from
 * BaseSearchActivity and shared by all three search paths. onCreate clears the cached shop
 * category tree and sets up the toggle and category label for the mode. The loader callback shows
 * the list only while the box holds text and results exist.
 */
package com.valvilio.shopping.search;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.ui.widget.ClearableEditText;
import com.valvilio.shopping.common.ui.widget.CustomToggleButton;
import com.valvilio.shopping.search.model.CategoryTree;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.search.model.SearchSettingsWrapper;
import com.valvilio.shopping.searchsuggestions.SearchSuggestAdapter;
import com.valvilio.shopping.shop.search.model.BasicShopModel;
import com.valvilio.shopping.shop.search.model.ShopCategory;
import com.valvilio.shopping.shop.search.model.ShopCategoryTree;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;

public class SearchSuggestActivity extends BaseSearchActivity {
    @BindView(R.id.root) LinearLayout mRootView;

    /**
     * Made visible in onCreate; tapping it hides the keyboard and then goes back.
     */
    @BindView(R.id.btn_cancel) Button mCancelButton;

    /**
     * Callers set category, keywords and shopCategory directly as public fields, while the mode
     * comes from the constructor and the shop from setShopInfo.
     */
    public static class IntentBuilder {
        private SearchMode searchMode;
        private String keyword;
        private BasicShopModel shopModel;
        public RakutenCategory category;
        public ArrayList<String> keywords;
        public ShopCategory shopCategory;
        private String shopCategoryKeyword;

        public IntentBuilder(SearchMode searchMode) {
            this.searchMode = searchMode;
        }

        /**
         * The keyword is kept even when the shop details are incomplete. An empty id, merchant id
         * or name drops the shop model, so no partial shop reaches the intent. Example:
         * setShopInfo("k", "12", "", "Name") leaves shopModel null but still sends "k".
         */
        public final IntentBuilder setShopInfo(String keyword, String shopId,
                String merchantId, String shopName) {
            this.keyword = keyword;
            if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(merchantId)
                    || TextUtils.isEmpty(shopName)) {
                shopModel = null;
            } else {
                shopModel = new BasicShopModel(shopName, shopId, merchantId);
            }
            return this;
        }

        /**
         * The mode is always added, and any other value becomes an extra only when it is non-null
         * or non-empty. A shop category object takes precedence: the shop category keyword is
         * added only when no object is set.
         */
        public final Intent buildIntent(Context context) {
            Intent intent = new Intent(context, SearchSuggestActivity.class);
            intent.putExtra(modeKey, searchMode);
            if (category != null) {
                intent.putExtra(categoryKey, category);
            }
            if (keywords != null) {
                intent.putExtra(genreIdsKey, keywords);
            }
            if (shopModel != null) {
                intent.putExtra(SearchSuggestActivity.shopDataKey, shopModel);
            }
            if (!TextUtils.isEmpty(this.keyword)) {
                // The keyword travels under shopUrlKey, the same key that onItemClick later reads
                // back as the shop URL.
                intent.putExtra(SearchSuggestActivity.shopUrlKey, keyword);
            }
            if (shopCategory != null) {
                intent.putExtra(SearchSuggestActivity.shopCategoryKey, shopCategory);
            } else if (!TextUtils.isEmpty(shopCategoryKeyword)) {
                intent.putExtra(SearchSuggestActivity.shopCategoryNameKey, shopCategoryKeyword);
            }
            return intent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_suggest);
        ButterKnife.bind(this);
        // Clears both the in-memory shop category tree and, below, its stored copy in the mall
        // config preferences before the views are set up.
        ShopCategoryTree.INSTANCE.categories = null;

        SharedPreferences.Editor editor = GMUtils.getMallConfigPrefs(this).edit();
        // Writing null for a key with SharedPreferences.Editor removes that key, and apply()
        // persists the change asynchronously.
        editor.putString("shop_category_tree", null);
        editor.apply();

        initViews();

        // A launch without a mode falls back to FIX_GLOBAL, which hides the toggle entirely.
        if (searchMode == null) {
            searchMode = SearchMode.FIX_GLOBAL;
        }
        // GLOBAL shows the toggle on its default side with the category label. Every mode other
        // than GLOBAL and FIX_GLOBAL, such as IN_SHOP, starts with the right side checked. The
        // category button then shows the shop category name, or the default text when there is
        // none.
        switch (searchMode) {
            case GLOBAL:
                mSearchModeToggleButton.setVisibility(View.VISIBLE);
                setRakutenCategoryAsLabel();
                mSearchModeToggleButton.setListener(searchModeListener);
                break;
            case FIX_GLOBAL:
                mSearchModeToggleButton.setVisibility(View.GONE);
                mCategoryButton.setText(getString(R.string.refine_default_categories));
                break;
            default:
                mSearchModeToggleButton.setVisibility(View.VISIBLE);
                mSearchModeToggleButton.setChecked(CustomToggleButton.Button.RIGHT);
                if (shopCategory != null) {
                    mCategoryButton.setText(shopCategory.getName());
                    mSearchModeToggleButton.setListener(searchModeListener);
                } else {
                    mCategoryButton.setText(getString(R.string.refine_default_categories));
                    mSearchModeToggleButton.setListener(searchModeListener);
                }
                break;
        }

        mSearchBox.requestFocus();
        mCancelButton.setVisibility(View.VISIBLE);

        rootCategoryCountListener = new RootCategoryCountListener(getSearchPageType());

        // The list stays hidden until a loader delivers results while the box has text.
        mSuggestList.setVisibility(View.GONE);

        // Animate
        Animation slideDown = AnimationUtils.loadAnimation(
                this, androidx.appcompat.R.anim.abc_slide_in_top);
        mSearchInterface.startAnimation(slideDown);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current mode under modeKey; the toggle listener may have changed it since
        // launch.
        if (searchMode != null) {
            outState.putSerializable(modeKey, searchMode);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stale suggestions are hidden on every restart. The mode is tracked each time the screen
        // starts and again on each toggle.
        mSuggestList.setVisibility(View.GONE);
        App.get().getTracker().trackSearchMode(searchMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The soft keyboard is forced open on each resume and hidden again in onPause.
        showSuggestions();
        refreshCategoryTree();

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
            .toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has completed; each toggle switch calls ensureCategoryTree again.
        ensureCategoryTree();
    }

    @Override
    public void finish() {
        super.finish();
        // Every path that closes this screen through finish uses a fade in place of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The left side switches to GLOBAL and shows the suggestion list. The right side switches to
     * IN_SHOP, prepares in-shop search and hides the list. Both re-check the category tree and
     * relabel the category button before tracking the new mode.
     */
    private final CustomToggleButton.CustomToggleButtonsListener searchModeListener =
            new CustomToggleButton.CustomToggleButtonsListener() {
                @Override
                public void onLeftSelected() {
                    searchMode = SearchMode.GLOBAL;
                    ensureCategoryTree();
                    mSuggestList.setVisibility(View.VISIBLE);
                    setRakutenCategoryAsLabel();
                    App.get().getTracker().trackSearchMode(searchMode);
                }

                @Override
                public void onRightSelected() {
                    searchMode = SearchMode.IN_SHOP;
                    ensureCategoryTree();
                    GMUtils.prepareInShopSearch();
                    setRakutenCategoryAsLabel();
                    mSuggestList.setVisibility(View.GONE);
                    App.get().getTracker().trackSearchMode(searchMode);
                }
            };

    @SuppressWarnings("unused")
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        if (loader.getId() != 0) {
            onSuggestionsLoaded((List<String>) data);
        } else {
            Cursor c = (Cursor) data;

            suggestAdapter.changeCursor(c);

            if (c == null || c.getCount() == 0 || !c.moveToFirst()
                    || TextUtils.isEmpty(mSearchBox.getText())) {
                mSuggestList.setVisibility(View.GONE);
            } else {
                mSuggestList.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Keywords loaded as a list rather than a cursor: the list shows only while some are loaded. */
    private void onSuggestionsLoaded(List<String> suggestions) {
        mSuggestList.setVisibility(suggestions == null || suggestions.isEmpty()
                || TextUtils.isEmpty(mSearchBox.getText()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is stored in categoryPosition before the check, so a cancelled pick also
        // updates it.
        categoryPosition = resultCode;
        if (resultCode != RESULT_OK) {
            return;
        }
        SearchResultActivity.IntentBuilder intentBuilder1 = new SearchResultActivity.IntentBuilder(searchMode);
        // Selected categories are copied into the builder only for request code 98. The shop, the
        // mode and the user's saved search settings are added for any OK result.
        if (requestCode == 98 && data.hasExtra("key_selectedcategory")) {
            intentBuilder1.category = data.getParcelableExtra("key_selectedcategory");
        }
        if (requestCode == 98 && data.hasExtra("key_selectedshopcategory")) {
            intentBuilder1.shopCategory = data.getParcelableExtra("key_selectedshopcategory");
        }
        if (shopModel != null) {
            intentBuilder1.withShop(shopUrl, shopModel.getShopId(),
                    shopModel.getMerchantId(), shopModel.getShopName());
        }
        intentBuilder1.settingsWrapper = new SearchSettingsWrapper(App.get().getUserSession().getSearchSettings());

        Intent intent = intentBuilder1.build(this);
        // The parent category lookup runs for any result that carries key_selectedcategory,
        // whatever the request code. The id string is parsed as an int, so a non-numeric id throws
        // NumberFormatException.
        if (data.hasExtra("key_selectedcategory")) {
            RakutenCategory rakutenCategory = data.getParcelableExtra("key_selectedcategory");

            if (rakutenCategory != null && CategoryTree.INSTANCE.findParentCategory(
                    Integer.parseInt(rakutenCategory.getRakutenCategoryId())) != null) {

                intent.putExtra("root_category_id", CategoryTree.INSTANCE.findParentCategory(
                        Integer.parseInt(rakutenCategory.getRakutenCategoryId())).getRakutenCategoryId());
            }
        }
        startActivity(intent);
        finish();
    }

    @SuppressWarnings("unused")
    @OnItemClick( R.id.suggest_list )
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Column 1 of the cursor row holds the shown text. For an entry such as "bag / Women", the
        // category is looked up in keywordCategories by the full text, and the search uses only
        // "bag". An entry without " / " leaves rakutenCategory at whatever value it already had.
        String result = ((Cursor)parent.getItemAtPosition(position)).getString(1);
        if (result.contains(" / ")) {
            String[] resultWithCategory = result.split(" / ");
            rakutenCategory = SearchSuggestAdapter.keywordCategories.get(result);
            result = resultWithCategory[0];
        }

        App.get().getUserSession();
        SearchSettingsWrapper settingsWrapper
                = new SearchSettingsWrapper(result, null);
        // This path reads the shop URL and shop back from the launch extras instead of from the
        // shared fields that the other two paths use.
        Bundle bundle = getIntent().getExtras();
        String shopUrl = bundle.getString(shopUrlKey);
        BasicShopModel shopData = getIntent().getExtras().getParcelable(shopDataKey);

        SearchResultActivity.IntentBuilder intentBuilder
                = new SearchResultActivity.IntentBuilder(searchMode);
        intentBuilder.category = rakutenCategory;
        intentBuilder.keyword = result;

        intentBuilder = intentBuilder.withShop(shopUrl, shopData);
        intentBuilder.settingsWrapper = settingsWrapper;
        intentBuilder.shopCategory = shopCategory;
        startActivity(intentBuilder.build(view.getContext()));
        this.finish();
    }

    @SuppressWarnings("unused")
    @OnEditorAction( R.id.search_text )
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Only the search action is handled; returning false leaves other actions to the default
        // handling. Input of only spaces trims to empty and is consumed without starting a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mSearchBox.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                return true;
            }

            App.get().getUserSession();
            SearchSettingsWrapper settingsWrapper
                = new SearchSettingsWrapper(keyword, null);

            SearchResultActivity.IntentBuilder intentBuilder
                    = new SearchResultActivity.IntentBuilder(searchMode);
            intentBuilder.keyword = keyword;
            intentBuilder.settingsWrapper = settingsWrapper;
            // The shop here comes from the shopModel field, and the category and shop category are
            // copied only when set.
            if (shopModel != null) {
                intentBuilder.withShop(shopUrl, shopModel.getShopId(),
                        shopModel.getMerchantId(), shopModel.getShopName());
            }
            if (rakutenCategory != null) {
                intentBuilder.category = rakutenCategory;
            }
            if (shopCategory != null) {
                intentBuilder.shopCategory = shopCategory;
            }
            Intent intent = intentBuilder.build(view.getContext());
            startActivity(intent);
            hideKeyboard();
            finish();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    @OnClick( R.id.btn_cancel )
    public void onClickButtonCancel(View v) {
        hideKeyboard();
        onBackPressed();
    }

    @Override
    public final void onImeBack(ClearableEditText v, String s) {
        // Back pressed inside the box only hides the cursor; the text and the screen stay as they
        // are.
        v.setCursorVisible(false);
    }

    @Override
    public String getCustomTitle() {
        return null;
    }
}
