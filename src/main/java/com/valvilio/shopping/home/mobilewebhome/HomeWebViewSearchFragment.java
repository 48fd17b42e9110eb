/*
 * Adds a collapsing search bar to the home web view: tapping or long-pressing the search box opens
 * search suggestions, and the category button opens the category list. It uses the
 * searchAreaBinding and webView prepared by the superclass's onCreateView, so that call has to
 * come first. A placeholder of the bar's height is embedded as the web view's title bar, and the
 * web view's scroll callback slides the real bar out when scrolling down and back in when
 * scrolling up or near the top. After layout the tap areas of the two controls are enlarged
 * through one composite touch delegate on the bar.
 */
package com.valvilio.shopping.home.mobilewebhome;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.valvilio.shopping.category.CategoryListActivity;
import com.valvilio.shopping.category.RakutenCategory;
import com.valvilio.shopping.common.GMErrorUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.ui.TouchDelegateComposite;
import com.valvilio.shopping.search.SearchIntent;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.suggest.SearchSuggestActivity;
import com.valvilio.shopping.visualassets.VisualAssetsUtils;
import com.valvilio.shopping.webview.WebViewWithTitle;

import jp.co.valvilio.Shopping.global.R;

public class HomeWebViewSearchFragment extends HomeWebViewFragment {

    protected View searchBarContainer;
    protected View searchInput;
    protected View categoryButton;

    /**
     * Method for creating view
     * Sets up the layout and everything about it
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass call fills searchAreaBinding and webView, which are read right below.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        searchBarContainer = searchAreaBinding.rootLayout;
        searchInput = searchAreaBinding.searchText;
        categoryButton = searchAreaBinding.categoryButton;
        applySearchBoxBackground();
        if (webView != null) {
            addSearchPlaceholder(inflater, webView);
        }
        // Posted so the hit rectangles are read after layout; before that they are still empty.
        searchBarContainer.post(this::expandTouchTargets);
        searchInput.setOnClickListener(this::openSearchSuggest);
        // Both gestures open suggestions, and returning true consumes the long click.
        searchInput.setOnLongClickListener(this::onSearchBoxLongClick);
        categoryButton.setOnClickListener(this::openCategoryList);
        return parent;
    }

    /**
     * The touched area is not big enough for the corner button and search box
     * Also, the category button and search box are overlapping with spaces below
     */
    private void expandTouchTargets() {
        // A view holds only one TouchDelegate, so both enlarged regions go through one composite.
        TouchDelegateComposite composite = new TouchDelegateComposite(searchBarContainer);

        // Expand the category button to a larger rectangle upward and to the left
        Rect touchField = new Rect();
        // Sizes are raw pixels. For example a button hit rect of (200,10,248,58) becomes
        // (0,0,280,64): reaching the left and top edges, 32 px further right and 6 px lower.
        categoryButton.getHitRect(touchField);
        touchField.bottom += 6;
        touchField.top = 0;
        touchField.right += 32;
        touchField.left = 0;
        composite.addDelegate(new TouchDelegate(touchField, categoryButton));

        // Expand the search box to a larger rectangle upward and to the left
        Rect touchField2 = new Rect();
        searchInput.getHitRect(touchField2);
        touchField2.bottom += 16;
        touchField2.top -= 6;
        touchField2.right += 32;
        touchField2.left = 0;
        composite.addDelegate(new TouchDelegate(touchField2, searchInput));

        searchBarContainer.setTouchDelegate(composite);
    }

    private boolean onSearchBoxLongClick(View v) {
        openSearchSuggest(v);
        return true;
    }

    /**
     * Open the category list
     *
     * @param v the view clicked
     */
    private void openCategoryList(View v) {
        Intent intent = new Intent(activity, CategoryListActivity.class);
        // Opens with a default-constructed category as the selection, and request code 98 sends
        // the result to the host activity.
        intent.putExtra("category_type", RakutenCategory.Type.SEARCH);
        /* Select the default category since we are coming from Home screen */
        RakutenCategory selectedCategory = new RakutenCategory();
        intent.putExtra("selected_category", selectedCategory);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, 98);
    }

    /**
     * Sets the search box background from the visual assets, if any
     */
    private void applySearchBoxBackground() {
        Drawable bg = VisualAssetsUtils.getSearchBoxBackground(getActivity());
        // With no visual asset the layout's own background stays.
        if (bg != null) {
            searchBarContainer.setBackground(bg);
        }
    }


    private void addSearchPlaceholder(LayoutInflater inflater, WebViewWithTitle webView) {
        //add a placeholder for search box to reopen search box when scrolled up to top
        View searchbarPlaceholder = inflater.inflate(R.layout.placeholder_search_ui_in_home, null);
        searchbarPlaceholder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.homescreen_search_ui_height)));
        webView.setEmbeddedTitleBar(searchbarPlaceholder);
        webView.setOnScrollChangedCallback(this::onScrollChanged);
    }

    private void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Near the top (y below 100) the bar is always shown. Otherwise it is hidden on downward
        // scrolls and shown on upward ones. For example oldy 150 to y 180 hides it, and 180 to 90
        // shows it through the first branch. No change in y does nothing.
        if (y < 100) {
            initWebView();
        } else if (y > oldy) {
            hideSearchBar();
        } else if (oldy > y) {
            initWebView();
        }
    }

    @Override
    public void onRefreshStart() {
        // Same refresh as the superclass: clear the view and cache, then reload the localized home
        // URL or show a system error if it is null.
        if (webView != null) {
            webView.clearView();
            webView.clearCache(true);

            String url = MallConfigManager.INSTANCE.getMallConfig().getLocalizedMobileHomeScreenUrlSinceBuildSwitch().getValue();
            if (url != null) {
                loadUrlOrPost(webView, url);
            } else {
                GMErrorUtils.showError(getActivity(), GMErrorUtils.GenericErrorType.SYSTEM_ERROR);
            }
        }
    }

    @Override
    public boolean shouldShowProgressBar() {
        // The home web view is shown without the progress bar.
        return false;
    }

    @Override
    public void loadUrlOrPost(WebView webViewToLoad, String url) {
        webViewToLoad.loadUrl(url);
    }

    /**
     * Method shows search box when scroll up
     */
    private void initWebView() {
        // The visibility check keeps the slide-in from restarting on every scroll event while the
        // bar is already shown.
        if (searchBarContainer.getVisibility() != View.VISIBLE) {
            Animation slideInTopAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
            searchBarContainer.startAnimation(slideInTopAnim);
            searchBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method hides search box when scroll to bottom
     */
    private void hideSearchBar() {
        // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
        if (searchBarContainer.getVisibility() != View.GONE) {
            Animation slideOutTopAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
            searchBarContainer.startAnimation(slideOutTopAnim);
            searchBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void openSearchSuggest(View v) {
        startActivity(new SearchIntent.Builder().createIntentFor(activity,
                SearchMode.FIX_GLOBAL, SearchSuggestActivity.class));
        // Fades into the suggestion screen instead of the default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
