/*
 * Shows the home page in a web view that is preloaded and kept by PreloadWebViewManager, with a
 * search area inflated from a view stub above it. onCreateView inflates the stub and then moves
 * the shared web view into this fragment's container. Pull-to-refresh clears the web view and
 * reloads the mall's localized home URL. newInstance records the URL in a static field shared by
 * all instances and returns the search subclass.
 */
package com.valvilio.shopping.home.mobilewebhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.valvilio.shopping.common.GMErrorUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;
import com.valvilio.shopping.databinding.IncludeSearchAreaBinding;
import com.valvilio.shopping.webview.BaseWebViewClient;
import com.valvilio.shopping.webview.BaseWebViewFragment;
import com.valvilio.shopping.webview.DeeplinkableWebViewClient;
import com.valvilio.shopping.webview.PreloadWebViewManager;
import com.valvilio.shopping.webview.WebViewWithTitle;

/**
 * Fragment for Home Screen WebView
 */
public class HomeWebViewFragment extends BaseWebViewFragment {

    //The current Url String
    static String currentUrl = "";

    protected IncludeSearchAreaBinding searchAreaBinding;
    protected WebViewWithTitle webView;

    public HomeWebViewFragment() {
        super(new DeeplinkableWebViewClient());
    }

    /**
     * Instance constructor
     */
    public static HomeWebViewFragment newInstance(BaseWebViewClient baseWebViewClient, String url) {
        // Builds the subclass, so callers always get the version with the search bar.
        HomeWebViewFragment instance = new HomeWebViewSearchFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        // Static, so the value is shared by every instance and is overwritten by each newInstance
        // call.
        currentUrl = url;
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        // The listener has to be set before inflate() so bindSearchArea assigns searchAreaBinding;
        // otherwise the rootLayout access below would dereference null.
        binding.searchAreaStub.setOnInflateListener(this::bindSearchArea);
        if (!binding.searchAreaStub.isInflated() && binding.searchAreaStub.getViewStub() != null) {
            binding.searchAreaStub.getViewStub().inflate();
        }
        if (searchAreaBinding.rootLayout != null) {
            searchAreaBinding.rootLayout.setVisibility(View.VISIBLE);
        }
        addCartJavascriptInterface();
        return parent;
    }

    private void bindSearchArea(ViewStub stub, View inflated) {
        searchAreaBinding = DataBindingUtil.bind(inflated);
    }

    private void addCartJavascriptInterface() {
        //get rid of placeholder
        if (binding.webViewContainer != null) {
            // The placeholder only holds the slot until the real web view takes its place.
            binding.webViewContainer.removeView(binding.placeholderView);
        }
        //get preloaded webView from manager, add to container
        webView = PreloadWebViewManager.INSTANCE.getWebView(getActivity());
        //check status of webView while pulling homepage from cache
        if (webView != null) {
            // The preloaded web view may still be attached to an earlier fragment's container, and
            // a View with a parent cannot be added to another one.
            if (webView.getParent() != null) {
                ((ViewGroup) (webView.getParent())).removeView(webView);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            // Index 0 puts the web view behind the container's other children.
            binding.webViewContainer.addView(webView, 0);
            //set up
            super.setUpWebView(webView);
        }

        // Hosts that embed a scroll view in the swipe-refresh layout are handed this web view,
        // which can be null if none was preloaded.
        if (activity instanceof RakutenSwipeRefreshLayout.onEmbededScrollView) {
            ((RakutenSwipeRefreshLayout.onEmbededScrollView) activity).setScrollView(webView);
        }
    }

    @Override
    public void onRefreshStart() {
        // Clears both what is shown and the cache so the home page is fetched again. A null URL
        // from the config shows a system error instead.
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
    public void loadUrlOrPost(WebView webViewToLoad, String url) {
        webViewToLoad.loadUrl(url);
    }
}
