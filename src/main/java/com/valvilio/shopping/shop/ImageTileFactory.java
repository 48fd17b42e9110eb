/*
 * Tile factory that shows a single image URL as a tile. It gets a new or recycled view through
 * itemView and fills the image in the view's Holder. It has no refresh, start or stop listeners.
 */
package com.valvilio.shopping.shop;

import android.view.View;

import butterknife.BindView;

import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import android.content.Context;
import android.view.ViewGroup;
import com.valvilio.shopping.App;
import android.text.TextUtils;

public class ImageTileFactory extends TileFactory {
    public static final class Holder {
        @BindView(com.valvilio.shopping.R.id.tile_content_image)
        FadeInNetworkImageView contentImage;
        @BindView(com.valvilio.shopping.R.id.separator_space)
        View space;
    }

    public ImageTileFactory(Context context) {
        super(context);
    }

    /** An image item: its URL shown full width, with the separator space below. */
    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        // The result's tag is cast to Holder, so itemView must leave a Holder built by Holder::new
        // tagged on the view.
        View view = itemView(convertView, parent, jp.co.valvilio.Shopping.global.R.layout.tile_shop_image, Holder::new);
        Holder holder = (Holder) view.getTag();
        String url = (String) item;
        // Empty and null URLs both reach the image view as null. The item must be a String, or the
        // cast above throws ClassCastException.
        holder.contentImage.setImageUrl(TextUtils.isEmpty(url) ? null : url, App.get().getImageLoader());
        return view;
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
