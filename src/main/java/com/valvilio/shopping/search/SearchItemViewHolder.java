/*
 * Holds every view of one product cell in a search result grid: images, stickers, title, prices,
 * shop, rating, points, the cart button, and optional delete and ranking parts. The adapter writes
 * to these fields directly while binding, which is why most of them are public.
 */
package com.valvilio.shopping.search;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.productlisting.ProductListingThumbnailView;

public class SearchItemViewHolder  extends RecyclerView.ViewHolder {

    /**
     * Shows the product picture loaded from a URL; itemNativeImage takes its place when the
     * adapter hides an item's details.
     */
    @BindView(com.valvilio.shopping.R.id.item_image)
    public ProductListingThumbnailView itemNetworkImage;
    @BindView(com.valvilio.shopping.R.id.item_native_image)
    public ImageView itemNativeImage;
    @BindView(com.valvilio.shopping.R.id.sales_status_sticker)
    public SalesStatusTextView salesStatusSticker;
    @BindView(com.valvilio.shopping.R.id.japan_specific_campaign_sticker)
    JapanSpecificCampaignTextView japanSpecificCampaignSticker;
    @BindView(com.valvilio.shopping.R.id.item_title)
    public TextView itemTitle;
    @BindView(com.valvilio.shopping.R.id.adult_contents_label)
    public TextView adultLabel;
    @BindView(com.valvilio.shopping.R.id.item_listed_price)
    public ItemListPriceTextView itemListedPrice;
    @BindView(com.valvilio.shopping.R.id.item_price)
    public TextView itemPrice;
    @BindView(com.valvilio.shopping.R.id.shop_name)
    public TextView shopName;
    @BindView(com.valvilio.shopping.R.id.shop)
    public LinearLayout shopButton;
    @BindView(com.valvilio.shopping.R.id.error_message)
    public TextView errorMessage;
    @BindView(com.valvilio.shopping.R.id.info_section)
    public LinearLayout infoSection;
    /**
     * The binding looks this up as optional, so it is null in row layouts without a delete
     * container; check before use.
     */
    @BindView(com.valvilio.shopping.R.id.delete_item_container)
    public LinearLayout deleteSection;
    @BindView(com.valvilio.shopping.R.id.item_rating)
    public RatingBar ratingBar;
    @BindView(com.valvilio.shopping.R.id.item_rating_count)
    public TextView ratingCount;
    @BindView(com.valvilio.shopping.R.id.item_points_container)
    public ProductListingPointView pointsSection;
    @BindView(com.valvilio.shopping.R.id.variant_options)
    public TextView variantOptions;
    @BindView(com.valvilio.shopping.R.id.button_add_to_cart_container)
    public View buttonAddToCartContainer;
    @BindView(com.valvilio.shopping.R.id.button_add_to_cart)
    public TextView buttonAddToCart;
    /**
     * Also optional in the binding, as are rankImage and rankNumber; each may be null when the
     * layout has no ranking block.
     */
    @BindView(com.valvilio.shopping.R.id.ranking_layout)
    public LinearLayout rankingLayout;
    @BindView(com.valvilio.shopping.R.id.ranking_icon)
    public ImageView rankImage;
    @BindView(com.valvilio.shopping.R.id.rank_number)
    public TextView rankNumber;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
