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
    /**
     * Fills the header holder from views under source. The rating bar and count use shop_rating
     * ids rather than the item row ids.
     */
    public ShopInfoHeaderTileFactory$Holder_ViewBinding(final ShopInfoHeaderTileFactory.Holder target, View source) {
        this.target = target;

        target.shopName = Utils.b(source, R.id.shop_name, "field 'shopName'", TextView.class);
        target.shopLogo = Utils.b(source, R.id.shop_logo, "field 'shopLogo'", FadeInNetworkImageView.class);
        target.shopStaticIcon = Utils.b(source, R.id.shop_static_icon, "field 'shopStaticIcon'", ImageView.class);
        target.ratingLayout = Utils.b(source, R.id.shop_rating_layout, "field 'ratingLayout'", LinearLayout.class);
        target.ratingBar = Utils.b(source, R.id.shop_rating, "field 'ratingBar'", RatingBar.class);
        target.ratingCount = Utils.b(source, R.id.shop_rating_count, "field 'ratingCount'", ReviewCountView.class);
    }

    private ShopInfoHeaderTileFactory.Holder target;
}
