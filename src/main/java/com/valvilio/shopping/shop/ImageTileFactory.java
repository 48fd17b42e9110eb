package com.valvilio.shopping.shop;

import android.view.View;

import butterknife.BindView;

import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;

/**
 * This tile uses no refresh, start or stop listener; all three getters return null.
 */
public class ImageTileFactory extends TileFactory {
    /**
     * Its fields are assigned by ImageTileFactory$Holder_ViewBinding from the tile layout.
     */
    public static final class Holder {
        @BindView(com.valvilio.shopping.R.id.tile_content_image)
        FadeInNetworkImageView contentImage;
        @BindView(com.valvilio.shopping.R.id.separator_space)
        View space;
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
