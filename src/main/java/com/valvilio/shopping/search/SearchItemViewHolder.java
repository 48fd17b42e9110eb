package com.valvilio.shopping.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.productlisting.ProductListingThumbnailView;

/**
 * Holds the views of one search result cell. deleteSection, rankingLayout, rankImage and
 * rankNumber may be null when the layout lacks them; all other views are required.
 */
public class SearchItemViewHolder  extends RecyclerView.ViewHolder {

    @BindView
    public ProductListingThumbnailView itemNetworkImage;
    @BindView
    public ImageView itemNativeImage;
    @BindView
    public SalesStatusTextView salesStatusSticker;
    @BindView
    JapanSpecificCampaignTextView japanSpecificCampaignSticker;
    @BindView
    public TextView itemTitle;
    @BindView
    public TextView adultLabel;
    @BindView
    public ItemListPriceTextView itemListedPrice;
    @BindView
    public TextView itemPrice;
    @BindView
    public TextView shopName;
    @BindView
    public LinearLayout shopButton;
    @BindView
    public TextView errorMessage;
    @BindView
    public LinearLayout infoSection;
    @BindView
    public LinearLayout deleteSection;
    @BindView
    public RatingBar ratingBar;
    @BindView
    public TextView ratingCount;
    @BindView
    public ProductListingPointView pointsSection;
    @BindView
    public TextView variantOptions;
    @BindView
    public View buttonAddToCartContainer;
    @BindView
    public TextView buttonAddToCart;
    @BindView
    public LinearLayout rankingLayout;
    @BindView
    public ImageView rankImage;
    @BindView
    public TextView rankNumber;

    /**
     * Binding throws if any required view is absent from itemView.
     */
    public SearchItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
