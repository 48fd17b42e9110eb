package com.valvilio.shopping.memberservice;

import android.os.Bundle;
import android.webkit.WebView;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.network.GMServerError;
import com.valvilio.shopping.webview.BaseWebViewClient;
import com.valvilio.shopping.webview.WebViewFragment;

import java.util.ArrayList;

import jp.co.valvilio.api.APIEnvConfig;
import jp.co.valvilio.api.globalmall.model.WebSession;

public class SessionWebViewFragment extends WebViewFragment {

    /**
     * Stays true until the first page load. Later loads skip the session refresh.
     */
    private boolean sessionCheckNeeded = true;

    public SessionWebViewFragment() {
    }

    public SessionWebViewFragment(BaseWebViewClient client) {
        super(client);
    }

    /**
     * Creates a new instance of SessionWebViewFragment
     *
     * @param client     the Client used to interact with the WebView
     * @param linkToLoad The URL to load on the WebView
     * @param cookies    A list of Cookies to set to the WebView
     * @return SessionWebViewFragment instance
     */
    public static SessionWebViewFragment newInstance(BaseWebViewClient client, String linkToLoad,
                                                     ArrayList<String> cookies) {
        SessionWebViewFragment frag = new SessionWebViewFragment(client);
        Bundle args = new Bundle();
        args.putString("URL", linkToLoad);
        // The cookies key is left out of the arguments when no list is given.
        if (null != cookies) {
            args.putStringArrayList("cookies", cookies);
        }
        frag.setArguments(args);

        return frag;
    }

    @Override
    protected final void loadUrlOrPost(final WebView view, final String url) {

        // Should check the Session if the session check is needed and it is a web login session.
        if (!APIEnvConfig.isTestEnvironment && sessionCheckNeeded && GMTokenManager.INSTANCE.isSignedIn()) {
            // The refresh is asynchronous, so the page is loaded only from these callbacks, after
            // it has finished.
            GMTokenManager.INSTANCE.webLogin(new GMTokenManager.GMWebLoginListener() {
                @Override
                public final void onSuccess(WebSession session) {
                    if (session != null) {

                        // web session found successfully put all cookies
                        session.updateCookies(App.get().getCookieManager());
                    }

                    // in any case load the web page
                    loadWebPage(view, url);
                }

                @Override
                public final void onError(GMServerError error) {
                    // error here is just about refreshing session so just do a normal page load
                    loadWebPage(view, url);
                }
            });
            // Returning here keeps the page from loading a second time before the refresh
            // completes.
            return;
        }
        loadWebPage(view, url);

    }

    private void loadWebPage(WebView view, String url) {
        super.loadUrlOrPost(view, url);
        // Cleared after every load, whether the refresh succeeded, failed or was skipped. Until
        // then, each loadUrl call starts its own refresh.
        sessionCheckNeeded = false;
    }
}
