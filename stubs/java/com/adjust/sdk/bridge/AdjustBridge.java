/*
 * Stand-in for Adjust's web bridge (adjust-android-webbridge is not served): pages in a WebView
 * send events through it to the served Adjust SDK.
 */
package com.adjust.sdk.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public final class AdjustBridge {
    private static final AdjustBridge defaultInstance = new AdjustBridge();
    private Context applicationContext;
    private WebView webView;

    private AdjustBridge() {
    }

    public static AdjustBridge getDefaultInstance() {
        return defaultInstance;
    }

    public static void setApplicationContext(Context context) {
        defaultInstance.applicationContext = context.getApplicationContext();
    }

    public static void setWebView(WebView webView) {
        defaultInstance.webView = webView;
    }

    /** Called by a page with an event token. */
    @JavascriptInterface
    public void trackEvent(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }
}
