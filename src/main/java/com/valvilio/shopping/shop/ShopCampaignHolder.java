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

/**
 * Views of one campaign grid row. Each instance lives in its row view's tag.
 */
public final class ShopCampaignHolder {
    @BindView
    public ProductListingThumbnailView itemNetworkImage;
    @BindView
    public ImageView itemNativeImage;
    @BindView
    public SalesStatusTextView salesStatusTextView;
    @BindView
    JapanSpecificCampaignTextView japanSpecificCampaignSticker;
    @BindView
    public TextView itemTitle;
    @BindView
    public ItemListPriceTextView itemListedPrice;
    @BindView
    public TextView itemPrice;
    @BindView
    public TextView errorMessage;
    @BindView
    public LinearLayout infoSection;
    @BindView
    public RatingBar ratingBar;
    @BindView
    public TextView ratingCount;
    @BindView
    public ProductListingPointView pointsSection;
    @BindView
    public BundleProductQuantityView bundleProductQuantityView;
    @BindView
    public ImageButton minusButton;
    @BindView
    public ImageButton plusButton;
    @BindView
    public TextView quantityValue;

    /**
     * Binding and then tagging the view lets from() find this holder the next time the same view
     * is bound.
     */
    private ShopCampaignHolder(View v) {
        ButterKnife.bind(this, v);
        v.setTag(this);
        // The no-image drawable is shown when the thumbnail fails to load; the field is checked
        // for null first.
        if (itemNetworkImage != null) {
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
        // A tag of any other type is replaced, since the constructor overwrites it.
        return v.getTag() instanceof ShopCampaignHolder ? (ShopCampaignHolder) v.getTag() : new ShopCampaignHolder(v);
    }
}
