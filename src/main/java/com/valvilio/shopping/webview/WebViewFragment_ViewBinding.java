/*
 * Assigns three fields of the fragment (web view, progress bar and relative layout) from the
 * source view on construction, and clears all three in unbind. The target reference is dropped
 * first, so a repeated unbind throws IllegalStateException.
 */
package com.valvilio.shopping.webview;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.b(source, R.id.web_view, "field 'mWebView'", WebViewWithTitle.class);
        // Unlike the other two fields, progressBar is taken through findRequiredView with no view
        // class given, so it is assigned as a plain View.
        target.progressBar = Utils.findRequiredView(source, R.id.webViewProgressBar, "field 'progressBar'");
        target.mRelativeLayout = Utils.b(source, R.id.layout, "field 'mRelativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.progressBar = null;
        target.mRelativeLayout = null;
    }

}
