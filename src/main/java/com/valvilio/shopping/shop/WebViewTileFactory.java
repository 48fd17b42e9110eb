package com.valvilio.shopping.shop;

import android.support.v4.widget.Space;
import android.webkit.WebView;

import butterknife.BindView;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;

/**
 * Tile that shows shop information in a WebView with a Space below it. Holder_ViewBinding fills
 * Holder.
 */
public class WebViewTileFactory extends TileFactory {

    public static final class Holder {
        @BindView(com.valvilio.shopping.R.id.shop_info)
        WebView shopInfo;

        @BindView(com.valvilio.shopping.R.id.separator_space)
        Space space;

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
