/*
 * Web view fragment that loads one URL given in its arguments and can reload it from a cleared
 * cache. newInstance stores the URL under the key URL and passes the web view client to the
 * constructor. onCreateView reads the URL back before the base class builds the view, so
 * reloadPage has it.
 */
package com.valvilio.shopping.productdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.valvilio.shopping.webview.BaseWebViewClient;
import com.valvilio.shopping.webview.BaseWebViewFragment;
import com.valvilio.shopping.webview.DeeplinkableWebViewClient;

public class ShopContactWebViewFragment extends BaseWebViewFragment {

    private String url;

    /** Used by the system when it recreates the fragment; the client is WebViewFragment's default. */
    public ShopContactWebViewFragment() {
        super(new DeeplinkableWebViewClient(false));
    }

    public ShopContactWebViewFragment(BaseWebViewClient client) {
        super(client);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments, url keeps its previous value, which is null on a new fragment.
        if (arguments != null) {
            url = arguments.getString("URL");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void reloadPage() {
        // Clears the displayed content and the cache, including disk files because of the true
        // flag, before loading the stored URL again.
        getBinding().webView.clearView();
        getBinding().webView.clearCache(true);
        loadUrlOrPost(getBinding().webView, url);
    }

    public static ShopContactWebViewFragment newInstance(BaseWebViewClient client, String url) {
        // The client is handed to the constructor because a WebViewClient cannot be put in a Bundle.
        ShopContactWebViewFragment fragment = new ShopContactWebViewFragment(client);

        Bundle bundle = new Bundle();
        bundle.putString("URL", url);

        fragment.setArguments(bundle);

        return fragment;
    }
}
