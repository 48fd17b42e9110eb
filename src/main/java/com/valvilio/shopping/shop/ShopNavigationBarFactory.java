/*
 * Builds the rows of a shop's top navigation bar as tiles; each row shows one GMNavigationLinks
 * entry's text and opens its URL when tapped. createItemView gets a recycled or new row from
 * TileFactory.itemView, with a Holder as its tag, fills that row, and shows the bottom line and
 * space only under the last row. The three tile listener getters return null.
 */
package com.valvilio.shopping.shop;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import android.content.Context;
import android.view.ViewGroup;
import android.text.TextUtils;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import jp.co.valvilio.api.globalmall.model.GMNavigationLinks;

public class ShopNavigationBarFactory extends TileFactory {

    /**
     * Views of one row; ShopNavigationBarFactory$Holder_ViewBinding fills these fields from the
     * ids in their annotations.
     */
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

    public ShopNavigationBarFactory(Context context) {
        super(context);
    }

    /**
     * One link of the shop's navigation bar (a GMNavigationLinks): its text, opening its URL on a
     * tap. The bottom line and space close the bar after its last link.
     */
    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        View view = itemView(convertView, parent, jp.co.valvilio.Shopping.global.R.layout.tile_shop_navigation_bar, Holder::new);
        // The cast relies on itemView having stored a Holder of this factory as the view's tag.
        Holder holder = (Holder) view.getTag();
        final GMNavigationLinks link = (GMNavigationLinks) item;
        // A link without multi-language text shows an empty label, which also overwrites the text
        // a recycled row held before.
        holder.navigationBarTitle.setText(link.getLinkTextMultiLang() == null ? "" : link.getLinkTextMultiLang().value);
        holder.navigationBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read when the row is tapped, from the link captured for this row; a
                // missing or empty URL makes the tap do nothing.
                String url = link.getLinkUrlMultiLang() == null ? null : link.getLinkUrlMultiLang().value;
                if (!TextUtils.isEmpty(url)) {
                    ActivityLauncher.openUrl(v.getContext(), url);
                }
            }
        });
        // Both views are set on every call, so a recycled row that used to be last loses its
        // closing line and space.
        holder.bottomLine.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        holder.bottomSpace.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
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
