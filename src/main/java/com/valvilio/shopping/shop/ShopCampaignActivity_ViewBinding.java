/*
 * Wires a ShopCampaignActivity's grid, swipe-refresh layout and sticky add-bundle-to-cart button
 * from the source view into its fields, and unbind clears them again.
 */
package com.valvilio.shopping.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.StickyAddBundleToCartButton;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

public class ShopCampaignActivity_ViewBinding implements Unbinder {
    public ShopCampaignActivity_ViewBinding(final ShopCampaignActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the layout lacks the id
        // or holds a view of another type.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", CustomGridView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mSwipeLayout'", RakutenSwipeRefreshLayout.class);
        target.mAddBundleToCartButton = Utils.findRequiredViewAsType(source, R.id.sticky_add_bundle_to_cart_button, "field 'mAddBundleToCartButton'", StickyAddBundleToCartButton.class);
    }

    private ShopCampaignActivity target;

    @Override
    public void unbind() {
        ShopCampaignActivity target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mSwipeLayout = null;
        target.mAddBundleToCartButton = null;
    }
}
