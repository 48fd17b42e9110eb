/*
 * Assigns the activity's swipe-refresh layout field from the source view on construction and sets
 * it back to null in unbind.
 */
package com.valvilio.shopping.webview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.mSwipeLayout = Utils.b(source, R.id.layout_root, "field 'mSwipeLayout'", RakutenSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // The target is cleared before the field, so a second unbind fails this null check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeLayout = null;
    }

}
