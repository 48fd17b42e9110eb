package com.valvilio.shopping.productdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.valvilio.shopping.webview.WebViewFragment;

public class ShopContactWebViewFragment extends WebViewFragment {

    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The URL comes from the arguments set in newInstance. Without arguments it stays
            // null.
            url = arguments.getString("URL");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void reloadWebView() {
        // Clears the page and the cache before loading, so a reload fetches the contact page
        // fresh.
        mWebView.clearView();
        mWebView.clearCache(true);
        loadUrl(mWebView, url, webViewClient);
    }

    public static ShopContactWebViewFragment newInstance(WebViewClient client, String url) {
        ShopContactWebViewFragment fragment = new ShopContactWebViewFragment();
        // The client is kept in a field because a WebViewClient cannot be put in a Bundle.
        fragment.webViewClient = client;

        Bundle bundle = new Bundle();
        bundle.putString("URL", url);

        fragment.setArguments(bundle);

        return fragment;
    }
}
