package com.valvilio.shopping.shop;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;

/**
 * Tile for the shop navigation bar. Its Holder is filled by the matching Holder_ViewBinding class.
 */
public class ShopNavigationBarFactory extends TileFactory {

    public static final class Holder {

        @BindView(com.valvilio.shopping.R.id.shop_top_navigation_bar_label)
        TextView navigationBarTitle;

        @BindView(com.valvilio.shopping.R.id.shop_top_navigation_bar)
        RelativeLayout navigationBarLayout;

        @BindView(com.valvilio.shopping.R.id.navigation_bottom_line)
        View bottomLine;

        @BindView(com.valvilio.shopping.R.id.navigation_bottom_space)
        Space bottomSpace;

    }

    @Override
    public TileStartListener getOnTileStartListener() {
        // This tile has no start hook, so callers receive null.
        return null;
    }

    @Override
    public TileStopListener getOnTileStopListener() {
        return null;
    }

    @Override
    public TileRefreshListener getOnTileRefreshListener() {
        return null;
    }
}
