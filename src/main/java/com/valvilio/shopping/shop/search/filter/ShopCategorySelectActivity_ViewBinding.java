/*
 * Binds the activity's list, bottom edge and cancel button, and wires the button to
 * cancelBtnOnClicked through a debouncing listener. unbind clears the fields, detaches the
 * listener and throws if it is called twice.
 */
package com.valvilio.shopping.shop.search.filter;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class ShopCategorySelectActivity_ViewBinding implements Unbinder {
    private ShopCategorySelectActivity target;

    private View cancelButton;

    public ShopCategorySelectActivity_ViewBinding(final ShopCategorySelectActivity target, View source) {
        this.target = target;
        View view;
        target.listBottomEdge = Utils.findRequiredView(source, R.id.category_list_bottom_edge, "field 'listBottomEdge'");
        target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", ListView.class);
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancelBtnOnClicked'");
        cancelButton = view;
        // DebouncingOnClickListener drops rapid repeat taps, so cancel cannot run twice from a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.cancelBtnOnClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ShopCategorySelectActivity target = this.target;
        // A repeated unbind throws here before cancelButton, which is already null, is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listBottomEdge = null;
        target.list = null;
        // Detaching the listener drops its reference to the activity held through target.
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
