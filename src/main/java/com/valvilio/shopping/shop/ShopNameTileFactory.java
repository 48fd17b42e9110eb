package com.valvilio.shopping.shop;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;

/**
 * Tile with the shop name, logo and a logo placeholder. Like the other shop tiles, it uses no
 * lifecycle listeners.
 */
public class ShopNameTileFactory extends TileFactory {

    /**
     * Assigned by ShopNameTileFactory$Holder_ViewBinding.
     */
    public static final class Holder {
        @BindView(com.valvilio.shopping.R.id.shop_name)
        TextView shopName;
        @BindView(com.valvilio.shopping.R.id.shop_logo)
        FadeInNetworkImageView shopLogo;
        @BindView(com.valvilio.shopping.R.id.shop_logo_placeholder)
        ImageView shopLogoPlaceHolder;

    }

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
