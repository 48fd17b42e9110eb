/*
 * Tile factory that builds the shop header from a ShopHeaderModel. It shows either the network
 * logo or a static icon, depending on whether a logo URL exists. A rating row with stars and
 * review count appears when a review list with an average score is present. Taps on that row go to
 * the click listener given at construction.
 */
package com.valvilio.shopping.shop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView;
import com.valvilio.shopping.common.ui.widget.ReviewCountView;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import com.valvilio.shopping.App;
import jp.co.valvilio.api.globalmall.model.review.GMReviewList;

/**
 * This class is the header for the shop details it includes the shop logo,
 * shop name and rating
 */
public class ShopInfoHeaderTileFactory extends TileFactory {

    static final class Holder {
        @BindView(com.valvilio.shopping.R.id.shop_name)
        TextView shopName;
        @BindView(com.valvilio.shopping.R.id.shop_logo)
        FadeInNetworkImageView shopLogo;
        @BindView(com.valvilio.shopping.R.id.shop_static_icon)
        ImageView shopStaticIcon;
        @BindView(com.valvilio.shopping.R.id.shop_rating)
        RatingBar ratingBar;
        @BindView(com.valvilio.shopping.R.id.shop_rating_count)
        ReviewCountView ratingCount;
        @BindView(com.valvilio.shopping.R.id.shop_rating_layout)
        LinearLayout ratingLayout;
    }

    /**
     * May be null; it is attached to the rating row on each bind that shows the row.
     */
    private final View.OnClickListener reviewClickListener;

    /** The shop info header; a tap on its rating opens the shop's reviews through the listener. */
    public ShopInfoHeaderTileFactory(Context context, View.OnClickListener reviewClickListener) {
        super(context);
        this.reviewClickListener = reviewClickListener;
    }

    @Override
    public View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild) {
        // The view's tag is cast to Holder, so itemView must leave a Holder tagged on the result.
        View view = itemView(convertView, parent, jp.co.valvilio.Shopping.global.R.layout.tile_shop_info_header, Holder::new);
        Holder holder = (Holder) view.getTag();
        // The item must be a ShopHeaderModel, or the cast throws ClassCastException.
        ShopHeaderModel header = (ShopHeaderModel) item;
        holder.shopName.setText(header.getShopName());
        // Exactly one of logo and static icon is visible. An empty URL hides the logo, shows the
        // icon and passes null to the logo view; a non-empty URL does the reverse and loads it.
        boolean hasLogo = !TextUtils.isEmpty(header.getLogoImageUrl());
        holder.shopLogo.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
        holder.shopStaticIcon.setVisibility(hasLogo ? View.GONE : View.VISIBLE);
        holder.shopLogo.setImageUrl(hasLogo ? header.getLogoImageUrl() : null, App.get().getImageLoader());
        // The rating row shows only once the shop's reviews are in.
        GMReviewList reviews = header.getReviewList();
        if (reviews != null && !TextUtils.isEmpty(reviews.getScoreAverage())) {
            holder.ratingLayout.setVisibility(View.VISIBLE);
            // A score such as "4.5" gives 4.5 stars; an unparseable one such as "n/a" gives 0
            // stars, but the row still shows.
            try {
                holder.ratingBar.setRating(Float.parseFloat(reviews.getScoreAverage()));
            } catch (NumberFormatException e) {
                holder.ratingBar.setRating(0f);
            }
            holder.ratingCount.setCount(reviews.getReviewCount());
            // Set only when the row is visible; a GONE row cannot be tapped even if it keeps an
            // older listener.
            holder.ratingLayout.setOnClickListener(reviewClickListener);
        } else {
            holder.ratingLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public TileRefreshListener getOnTileRefreshListener() {
        // The header has no refresh, start or stop hooks, so all three getters return null.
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
