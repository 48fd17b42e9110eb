package com.valvilio.shopping.appsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvilio.shopping.webview.BaseWebViewClient;
import com.valvilio.shopping.webview.WebViewFragment;

/**
 * Web view fragment that hands its web view to {@link MyRakutenActivity} as the swipe layout's scroll view.
 */
public class MyRakutenFragment extends WebViewFragment {

    public MyRakutenFragment() {
    }

    public MyRakutenFragment(BaseWebViewClient webViewClient) {
        super(webViewClient);
    }

    /**
     * Only the URL goes into the arguments bundle, under "URL". The client is handed to the
     * constructor.
     */
    public static MyRakutenFragment newInstance(BaseWebViewClient webViewClient, String contentUrl) {
        MyRakutenFragment fragment = new MyRakutenFragment(webViewClient);
        Bundle arguments = new Bundle();
        arguments.putString("URL", contentUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Super creates the web view first. The host must be a MyRakutenActivity, or the cast
        // throws.
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        ((MyRakutenActivity) activity).setScrollView(getBinding().webView);
        return fragmentView;
    }
}
