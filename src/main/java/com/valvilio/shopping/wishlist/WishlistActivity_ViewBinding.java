/*
 * Assigns the activity's message text, grid and swipe layout fields by looking up required views
 * by id in the given root view. unbind sets those fields back to null.
 */
package com.valvilio.shopping.wishlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class WishlistActivity_ViewBinding implements Unbinder {
    private WishlistActivity target;

    public WishlistActivity_ViewBinding(WishlistActivity target, View source) {
        this.target = target;

        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message2, "field 'mMessageView'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", CustomGridView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WishlistActivity target = this.target;
        // Bindings can be cleared only once; a second unbind call throws because target was
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageView = null;
        target.mGridView = null;
        target.mSwipeLayout = null;
    }
}
