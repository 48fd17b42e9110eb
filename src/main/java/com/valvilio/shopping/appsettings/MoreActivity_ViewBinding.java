/*
 * Binds `MoreActivity`'s swipe-refresh root layout and its marketplace settings container, and
 * clears both on `unbind`.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

public class MoreActivity_ViewBinding implements Unbinder {
    private MoreActivity target;

    public MoreActivity_ViewBinding(MoreActivity target, View source) {
        this.target = target;
        // The root is cast to the app's custom swipe-refresh layout type; binding fails if the
        // view at this id is of another type.
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_more_root, "field 'mSwipeLayout'", RakutenSwipeRefreshLayout.class);
        // The marketplace container is kept as a plain `View`, without a cast.
        target.marketplaceSetting = Utils.findRequiredView(source, R.id.marketplace_fragment, "field 'marketplaceSetting'");
    }

    @Override
    public void unbind() {
        MoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeLayout = null;
        target.marketplaceSetting = null;
    }
}
