/*
 * Connects a ShopNameTileFactory.Holder to the shop name, logo and logo placeholder views found in
 * the source view, and unbind clears them.
 */
package com.valvilio.shopping.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;

public final class ShopNameTileFactory$Holder_ViewBinding implements Unbinder {
    public ShopNameTileFactory$Holder_ViewBinding(final ShopNameTileFactory.Holder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws IllegalStateException naming the field.
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shopLogo'", FadeInNetworkImageView.class);
        target.shopLogoPlaceHolder = Utils.findRequiredViewAsType(source, R.id.shop_logo_placeholder, "field 'shopLogoPlaceHolder'", ImageView.class);
    }

    private ShopNameTileFactory.Holder target;

    @Override
    public void unbind() {
        ShopNameTileFactory.Holder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopName = null;
        target.shopLogo = null;
        target.shopLogoPlaceHolder = null;
    }
}
