/*
 * Builds the views of one shop-top product section: a header with the title and a "see more" link,
 * and one two-cell row per item. The link shows only when hasSeeMore was passed to the
 * constructor. Each row item must be a SearchItemPair whose two sides are ItemSearchDocs or null,
 * and a null side leaves that cell empty. The tile needs no refresh, start or stop handling, so
 * all three listener getters return null.
 */
package com.valvilio.shopping.shop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.home.contenttile.TileSection;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;

/**
 * A product section of the shop top (new arrivals, featured products): its title, a "see more"
 * link to the shop's page when the section holds more products than it shows, and rows of two
 * products (SearchItemPair) that open their product details.
 */
public class SearchItemTileFactory extends TileFactory {
    private final String title;
    private final String shopId;
    private final String merchantId;
    private final String shopUrl;
    private final boolean hasSeeMore;

    public SearchItemTileFactory(Context context, String title, String shopId, String merchantId, String shopUrl,
                                 boolean hasSeeMore) {
        super(context);
        this.title = title;
        this.shopId = shopId;
        this.merchantId = merchantId;
        this.shopUrl = shopUrl;
        this.hasSeeMore = hasSeeMore;
    }

    @Override
    public View createSectionView(TileSection section, View convertView, ViewGroup parent) {
        // A reused convertView gets its title, link visibility and click listener set again on
        // every call, not only when it is first inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.tile_shop_items_header, parent, false);
        ((TextView) view.findViewById(com.valvilio.shopping.R.id.shop_items_title)).setText(title);
        View seeMore = view.findViewById(com.valvilio.shopping.R.id.shop_items_see_more);
        seeMore.setVisibility(hasSeeMore ? View.VISIBLE : View.GONE);
        seeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop page URL is looked up from the current mall config at tap time, not
                // when the view is built; an empty result makes the tap do nothing.
                String url = MallConfigManager.INSTANCE.getMallConfig().getShopPageUrl(shopUrl);
                if (!TextUtils.isEmpty(url)) {
                    ActivityLauncher.openUrl(v.getContext(), url);
                }
            }
        });
        return view;
    }

    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.tile_shop_items_row, parent, false);
        // The casts are unchecked, so any other item type, or a pair side that is not
        // ItemSearchDocs, throws ClassCastException here.
        SearchItemPair row = (SearchItemPair) item;
        bindCell(view.findViewById(com.valvilio.shopping.R.id.shop_item_first), (ItemSearchDocs) row.getPair().first);
        bindCell(view.findViewById(com.valvilio.shopping.R.id.shop_item_second), (ItemSearchDocs) row.getPair().second);
        return view;
    }

    /** A product cell: image, name and price; an empty (invisible) cell without a product. */
    private void bindCell(View cell, final ItemSearchDocs docs) {
        // INVISIBLE keeps the cell's space in the layout, unlike GONE. A recycled cell from an
        // earlier full row is made visible again when it gets a product.
        cell.setVisibility(docs == null ? View.INVISIBLE : View.VISIBLE);
        if (docs == null) {
            return;
        }
        ((FadeInNetworkImageView) cell.findViewById(com.valvilio.shopping.R.id.shop_item_image))
                .setImageUrl(docs.getItemImageUrl1(), App.get().getImageLoader());
        ((TextView) cell.findViewById(com.valvilio.shopping.R.id.shop_item_name)).setText(docs.getItemName());
        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        String price = "";
        // For example, priceMin "1200" parses to 1200.0 and is formatted with the mall's currency.
        // A non-numeric or null priceMin throws a RuntimeException, and the raw priceMin string is
        // shown as it is.
        try {
            price = GMUtils.formatPrice(Double.parseDouble(docs.getPriceMin()), mallConfig.getCurrency());
        } catch (RuntimeException e) {
            price = docs.getPriceMin();
        }
        ((TextView) cell.findViewById(com.valvilio.shopping.R.id.shop_item_price)).setText(price);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product details screen receives the whole search document under the
                // "search_result" extra. The listener is replaced on each bind, so a recycled cell
                // opens its current product.
                Intent intent = new Intent(v.getContext(), ProductDetailsActivity.class);
                intent.putExtra("search_result", docs);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public TileRefreshListener getOnTileRefreshListener() {
        // Null means the section registers no refresh callback; the start and stop getters below
        // do the same.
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
