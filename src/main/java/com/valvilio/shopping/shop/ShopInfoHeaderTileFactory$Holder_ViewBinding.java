/*
 * Connects a ShopInfoHeaderTileFactory.Holder to the header views: shop name, logo, static icon,
 * and the rating row with its bar and count. unbind sets each field back to null.
 */
package com.valvilio.shopping.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.common.ui.widget.ReviewCountView;

public final class ShopInfoHeaderTileFactory$Holder_ViewBinding implements Unbinder {
    public ShopInfoHeaderTileFactory$Holder_ViewBinding(final ShopInfoHeaderTileFactory.Holder target, View source) {
        this.target = target;

        // Every id must be present with the right view type, or the lookup throws
        // IllegalStateException naming the field.
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shopLogo'", FadeInNetworkImageView.class);
        target.shopStaticIcon = Utils.findRequiredViewAsType(source, R.id.shop_static_icon, "field 'shopStaticIcon'", ImageView.class);
        target.ratingLayout = Utils.findRequiredViewAsType(source, R.id.shop_rating_layout, "field 'ratingLayout'", LinearLayout.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.shop_rating, "field 'ratingBar'", RatingBar.class);
        target.ratingCount = Utils.findRequiredViewAsType(source, R.id.shop_rating_count, "field 'ratingCount'", ReviewCountView.class);
    }

    /**
     * Set by the constructor and held until unbind clears it.
     */
    private ShopInfoHeaderTileFactory.Holder target;

    @Override
    public void unbind() {
        ShopInfoHeaderTileFactory.Holder target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopName = null;
        target.shopLogo = null;
        target.shopStaticIcon = null;
        target.ratingLayout = null;
        target.ratingBar = null;
        target.ratingCount = null;
    }
}
