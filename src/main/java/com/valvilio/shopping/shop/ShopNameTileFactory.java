/*
 * Tile factory that shows a shop's name with its network logo, or a placeholder image when there
 * is no logo URL. It has no refresh, start or stop listeners.
 */
package com.valvilio.shopping.shop;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import com.valvilio.shopping.App;

public class ShopNameTileFactory extends TileFactory {

    public static final class Holder {
        @BindView(com.valvilio.shopping.R.id.shop_name)
        TextView shopName;
        @BindView(com.valvilio.shopping.R.id.shop_logo)
        FadeInNetworkImageView shopLogo;
        @BindView(com.valvilio.shopping.R.id.shop_logo_placeholder)
        ImageView shopLogoPlaceHolder;

    }

    public ShopNameTileFactory(Context context) {
        super(context);
    }

    /** The shop header (a ShopHeaderModel): its name, and its logo or the placeholder without one. */
    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        // The view's tag is cast to Holder, so itemView must leave one tagged on the result.
        View view = itemView(convertView, parent, jp.co.valvilio.Shopping.global.R.layout.tile_shop_name, Holder::new);
        Holder holder = (Holder) view.getTag();
        // The item must be a ShopHeaderModel, or the cast throws ClassCastException.
        ShopHeaderModel header = (ShopHeaderModel) item;
        holder.shopName.setText(header.getShopName());
        // An empty or null URL hides the logo, shows the placeholder and passes null to the logo
        // view. A non-empty URL does the reverse and loads that URL.
        boolean hasLogo = !TextUtils.isEmpty(header.getLogoImageUrl());
        holder.shopLogo.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
        holder.shopLogoPlaceHolder.setVisibility(hasLogo ? View.GONE : View.VISIBLE);
        holder.shopLogo.setImageUrl(hasLogo ? header.getLogoImageUrl() : null, App.get().getImageLoader());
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
