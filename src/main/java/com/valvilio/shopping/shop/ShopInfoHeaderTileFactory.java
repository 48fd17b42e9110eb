package com.valvilio.shopping.shop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.common.ui.widget.ReviewCountView;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;

/**
 * This class is the header for the shop details it includes the shop logo,
 * shop name and rating
 */
public class ShopInfoHeaderTileFactory extends TileFactory {

    /**
     * Fields for the shop name, logo, static icon and rating views, assigned by
     * ShopInfoHeaderTileFactory$Holder_ViewBinding.
     */
    static final class Holder {
        @BindView(com.valvilio.shopping.R.id.shop_name)
        TextView shopName;
        @BindView(com.valvilio.shopping.R.id.shop_logo)
        FadeInNetworkImageView shopLogo;
        @BindView(com.valvilio.shopping.R.id.shop_static_icon)
        ImageView shopStaticIcon;
        @BindView(com.valvilio.shopping.R.id.shop_rating)
        RatingBar ratingBar;
        @BindView(com.valvilio.shopping.R.id.shop_rating_count)
        ReviewCountView ratingCount;
        @BindView(com.valvilio.shopping.R.id.shop_rating_layout)
        LinearLayout ratingLayout;
    }

    /**
     * This header tile uses no lifecycle listener; each getter returns null.
     */
    @Override
    public TileRefreshListener getOnTileRefreshListener() {
        return null;
    }

    @Override
    public TileStartListener getOnTileStartListener() {
        return null;
    }

    @Override
    public TileStopListener getOnTileStopListener() {
        return null;
    }
}
