package com.valvilio.shopping.shop.slidebanner;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

/**
 * Tile for the shop slide show banner. BannerTileHolder holds the pager and the frame for its
 * indicator.
 */
public class ShopSlideShowBannerTileFactory extends TileFactory {

    public static final class BannerTileHolder {

        @BindView(com.valvilio.shopping.R.id.pager)
        RollPagerView pagerView;

        @BindView(com.valvilio.shopping.R.id.indicatorContainer)
        FrameLayout indicatorContainer;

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
