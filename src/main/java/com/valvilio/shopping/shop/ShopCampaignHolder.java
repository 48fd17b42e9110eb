/*
 * Caches the views of one campaign product row so the adapter can refill a recycled row without
 * looking them up again. The constructor binds all fields through ButterKnife and stores the
 * holder as the view's tag. from() returns that tag when present, so each row view is bound once
 * and then reused through its tag.
 */
package com.valvilio.shopping.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.productlisting.ProductListingThumbnailView;
import com.valvilio.shopping.common.ui.widget.BundleProductQuantityView;
import com.valvilio.shopping.search.ItemListPriceTextView;
import com.valvilio.shopping.search.JapanSpecificCampaignTextView;
import com.valvilio.shopping.search.ProductListingPointView;
import com.valvilio.shopping.search.SalesStatusTextView;

import jp.co.valvilio.Shopping.global.R;

public final class ShopCampaignHolder {
    @BindView(com.valvilio.shopping.R.id.item_image)
    public ProductListingThumbnailView itemNetworkImage;
    @BindView(com.valvilio.shopping.R.id.item_native_image)
    public ImageView itemNativeImage;
    @BindView(com.valvilio.shopping.R.id.sales_status_sticker)
    public SalesStatusTextView salesStatusTextView;
    /**
     * Package-visible, unlike the other fields, which are public.
     */
    @BindView(com.valvilio.shopping.R.id.japan_specific_campaign_sticker)
    JapanSpecificCampaignTextView japanSpecificCampaignSticker;
    @BindView(com.valvilio.shopping.R.id.item_title)
    public TextView itemTitle;
    @BindView(com.valvilio.shopping.R.id.item_listed_price)
    public ItemListPriceTextView itemListedPrice;
    @BindView(com.valvilio.shopping.R.id.item_price)
    public TextView itemPrice;
    @BindView(com.valvilio.shopping.R.id.error_message)
    public TextView errorMessage;
    @BindView(com.valvilio.shopping.R.id.info_section)
    public LinearLayout infoSection;
    @BindView(com.valvilio.shopping.R.id.item_rating)
    public RatingBar ratingBar;
    @BindView(com.valvilio.shopping.R.id.item_rating_count)
    public TextView ratingCount;
    @BindView(com.valvilio.shopping.R.id.item_points_container)
    public ProductListingPointView pointsSection;
    @BindView(com.valvilio.shopping.R.id.bundle_product_quantity_view)
    public BundleProductQuantityView bundleProductQuantityView;
    @BindView(com.valvilio.shopping.R.id.minus_button)
    public ImageButton minusButton;
    @BindView(com.valvilio.shopping.R.id.plus_button)
    public ImageButton plusButton;
    @BindView(com.valvilio.shopping.R.id.product_total_quantity)
    public TextView quantityValue;

    private ShopCampaignHolder(View v) {
        // Binding fills every annotated field before the null check and error-image setup below
        // read itemNetworkImage.
        ButterKnife.bind(this, v);
        // Tagging the view lets from() recognise it later and reuse this holder instead of binding
        // again.
        v.setTag(this);
        if (itemNetworkImage != null) {
            // Rows whose product image fails to load fall back to the default no-image drawable.
            itemNetworkImage.setErrorImageResId(R.drawable.default_no_image);
        }
    }

    /**
     * Returns or creates a holder for use when binding adapters
     *
     * @param v View to use
     * @return Holder for the view
     */
    public static ShopCampaignHolder from(View v) {
        // Any other tag, including null, leads to a fresh holder, and its constructor overwrites
        // the tag with itself.
        return v.getTag() instanceof ShopCampaignHolder ? (ShopCampaignHolder) v.getTag() : new ShopCampaignHolder(v);
    }
}
