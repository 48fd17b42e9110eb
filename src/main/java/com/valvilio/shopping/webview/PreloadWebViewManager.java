/*
 * Keeps one WebView alive for the process so that a page can be loaded ahead of time and later
 * handed to a screen. preloadUrl builds the WebView, its client and a MutableContextWrapper once,
 * then loads the URL and tells registered listeners that loading has begun. preload and getWebView
 * feed it the mall home screen URL. updateContext swaps the wrapper's base context, so the same
 * WebView can move to whichever screen shows it.
 */
package com.valvilio.shopping.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.Log;

import com.valvilio.shopping.common.GMErrorUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;

import java.util.ArrayList;
import java.util.List;

public enum PreloadWebViewManager {
    INSTANCE;

    private static final String TAG = PreloadWebViewManager.class.getSimpleName();
    private MutableContextWrapper contextWrapper;
    private WebViewWithTitle webView;
    private DeeplinkableWebViewClient webViewClient;
    /**
     * Listeners are kept in registration order and may hold duplicates; removing drops one
     * occurrence.
     */
    private List<PreloadListener> listeners = new ArrayList<>();

    public void preload(Context context) {
        preloadUrl(context,
                MallConfigManager.INSTANCE.getMallConfig().getLocalizedMobileHomeScreenUrlSinceBuildSwitch().getValue());
    }

    public void preloadUrl(Context context, String url) {
        // The WebView, wrapper and client are built only on the first call; later calls reuse them
        // and only load a new URL.
        if (webView == null) {
            contextWrapper = new MutableContextWrapper(context);
            webView = new WebViewWithTitle(contextWrapper);
            webViewClient = new DeeplinkableWebViewClient(false);
        }

        // Settings are reapplied on every call, including when the WebView is reused.
        WebViewFragment.setWebViewSettings(webView);

        if (url != null) {
            Log.d(TAG, "start to do WebView preload...." + url);

            webView.setWebViewClient(webViewClient);
            webView.loadUrl(url);
            // Listeners hear only that loading started; one added after this call is not notified
            // for it.
            if (listeners != null) {
                for (PreloadListener listener : listeners) {
                    listener.onStartPreload();
                }
            }
        } else {
            // A null URL loads nothing and leaves any WebView already built in place.
            GMErrorUtils.showError(context, GMErrorUtils.GenericErrorType.SYSTEM_ERROR);
        }
    }

    /**
     * Return the preload 'WebView' instance for re-use.
     * If it is not be preloaded, it will execute preload automatically.
     */
    public WebViewWithTitle getWebView(Context context) {
        // Once any preloadUrl call has built the WebView, even one with a null URL, it is returned
        // as is without loading again.
        if (webView == null) {
            preload(context);
        }
        return webView;
    }

    /**
     * Replaces the base context of the preloaded WebView.
     * Returns false if nothing has been preloaded yet.
     */
    public boolean updateContext(Context context) {
        if (contextWrapper != null) {
            contextWrapper.setBaseContext(context);
            return true;
        }
        return false;
    }

    public void addPreloadListener(PreloadListener listener) {
        if (listeners != null) {
            Log.d(TAG, "registerPreloadCreatedListener() called with: listener = [" + listener + "]");
            listeners.add(listener);
        }
    }

    public void removePreloadListener(PreloadListener listener) {
        if (listeners != null) {
            Log.d(TAG, "unregisterPreloadCreatedListener() called with: listener = [" + listener + "]");
            listeners.remove(listener);
        }

    }

    public DeeplinkableWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public interface PreloadListener {
        void onStartPreload();
    }
}
