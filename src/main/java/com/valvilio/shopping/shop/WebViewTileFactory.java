/*
 * Shows each tile item as HTML in a WebView row. createItemView gets a recycled or new row from
 * TileFactory.itemView, then loads the item's string form through ViewUtils with the screen type
 * chosen at construction. The tile listener getters return null.
 */
package com.valvilio.shopping.shop;

import android.support.v4.widget.Space;
import android.webkit.WebView;

import butterknife.BindView;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.valvilio.shopping.common.ui.ViewUtils;

public class WebViewTileFactory extends TileFactory {

    public static final class Holder {
        @BindView(com.valvilio.shopping.R.id.shop_info)
        WebView shopInfo;

        @BindView(com.valvilio.shopping.R.id.separator_space)
        Space space;

    }

    /**
     * Passed to ViewUtils.loadContent with every item; it is UNDEFINED when the one-argument
     * constructor is used.
     */
    private final ViewUtils.ScreenType screenType;

    public WebViewTileFactory(Context context) {
        this(context, ViewUtils.ScreenType.UNDEFINED);
    }

    /** HTML items shown in a web view, wrapped for the given screen. */
    public WebViewTileFactory(Context context, ViewUtils.ScreenType screenType) {
        super(context);
        this.screenType = screenType;
    }

    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        View view = itemView(convertView, parent, jp.co.valvilio.Shopping.global.R.layout.tile_shop_webview, Holder::new);
        Holder holder = (Holder) view.getTag();
        // A null item loads an empty string; any other object is rendered through toString, so a
        // String item is loaded as it is.
        ViewUtils.INSTANCE.loadContent(holder.shopInfo, item == null ? "" : item.toString(), screenType);
        return view;
    }

    @Override
    public TileStartListener getOnTileStartListener() {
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
