/*
 * Binds HeadHolder's two header views from an inflated view and clears them again on unbind. Both
 * views are required, and a second unbind call throws.
 */
package com.valvilio.shopping.shop.search.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ShopCategorySelectActivity$HeadHolder_ViewBinding implements Unbinder {
    private ShopCategorySelectActivity.HeadHolder target;

    public ShopCategorySelectActivity$HeadHolder_ViewBinding(ShopCategorySelectActivity.HeadHolder target, View source) {
        this.target = target;
        target.headerList = Utils.findRequiredViewAsType(source, R.id.headerlist, "field 'headerList'", LinearLayout.class);
        target.headerText = Utils.findRequiredViewAsType(source, R.id.highlightheader, "field 'headerText'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopCategorySelectActivity.HeadHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.headerList = null;
        target.headerText = null;
    }
}
