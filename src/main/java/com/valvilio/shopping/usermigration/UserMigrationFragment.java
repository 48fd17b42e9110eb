/*
 * Shows one URL, passed in through the fragment arguments, in a WebView and reloads it on
 * pull-to-refresh. newInstance() stores the URL, onCreateView() configures and loads the WebView
 * and hands it to the host activity as its scroll view, and onRefreshStart() reloads whatever page
 * is current.
 */
package com.valvilio.shopping.usermigration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;
import com.valvilio.shopping.home.listeners.SwipeRefreshStartListener;
import com.valvilio.shopping.webview.DeeplinkableWebViewClient;
import com.valvilio.shopping.webview.ProgressBarWebViewFragment;
import com.valvilio.shopping.webview.WebViewFragment;

import jp.co.valvilio.Shopping.global.R;

public class UserMigrationFragment extends ProgressBarWebViewFragment implements SwipeRefreshStartListener {
    @BindView(com.valvilio.shopping.R.id.webView)
    WebView webView;
    @BindView(com.valvilio.shopping.R.id.webViewProgressBar)
    View progressBar;

    public static UserMigrationFragment newInstance(String userMigrationUrl) {
        UserMigrationFragment fragment = new UserMigrationFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle so the URL survives the fragment being recreated.
        bundle.putString("userMigrationUrl", userMigrationUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_migration, container, false);
        ButterKnife.bind(this, view);

        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        // Without arguments the WebView is neither configured nor loaded.
        if (args != null) {
            WebViewFragment.setWebViewSettings(webView);
            webView.setWebViewClient(new DeeplinkableWebViewClient(true));
            webView.loadUrl(args.getString("userMigrationUrl"));
        }
        // Only a host implementing onEmbededScrollView, such as UserMigrationActivity, receives
        // the WebView.
        if (activity instanceof CustomSwipeRefreshLayout.onEmbededScrollView) {
            ((CustomSwipeRefreshLayout.onEmbededScrollView) activity).setScrollView(webView);
        }
        return view;
    }

    @Override
    protected View getProgressBar() {
        // Supplies the bound progress bar view to the base class.
        return progressBar;
    }

    @Override
    public final void onRefreshStart() {
        // Reloads by loading the current URL again; the null check covers calls when the view is
        // not bound.
        if (webView != null) {
            webView.loadUrl(webView.getUrl());
        }
    }
}
