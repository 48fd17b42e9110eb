/*
 * Connects a ShopCampaignHolder to its sixteen row views. The constructor looks each id up in the
 * source view, casts the view to the field's type and assigns it; unbind releases them. Each
 * construction pairs with at most one unbind.
 */
package com.valvilio.shopping.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.productlisting.ProductListingThumbnailView;
import com.valvilio.shopping.common.ui.widget.BundleProductQuantityView;
import com.valvilio.shopping.search.ItemListPriceTextView;
import com.valvilio.shopping.search.JapanSpecificCampaignTextView;
import com.valvilio.shopping.search.ProductListingPointView;
import com.valvilio.shopping.search.SalesStatusTextView;

public final class ShopCampaignHolder_ViewBinding implements Unbinder {
    public ShopCampaignHolder_ViewBinding(final ShopCampaignHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the layout lacks the id
        // or holds a view of another type, so the row layout must contain all sixteen views.
        target.itemNetworkImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemNetworkImage'", ProductListingThumbnailView.class);
        target.itemNativeImage = Utils.findRequiredViewAsType(source, R.id.item_native_image, "field 'itemNativeImage'", ImageView.class);
        target.salesStatusTextView = Utils.findRequiredViewAsType(source, R.id.sales_status_sticker, "field 'salesStatusTextView'", SalesStatusTextView.class);
        target.japanSpecificCampaignSticker = Utils.findRequiredViewAsType(source, R.id.japan_specific_campaign_sticker, "field 'japanSpecificCampaignSticker'", JapanSpecificCampaignTextView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.itemListedPrice = Utils.findRequiredViewAsType(source, R.id.item_listed_price, "field 'itemListedPrice'", ItemListPriceTextView.class);
        target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
        target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
        target.infoSection = Utils.findRequiredViewAsType(source, R.id.info_section, "field 'infoSection'", LinearLayout.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.item_rating, "field 'ratingBar'", RatingBar.class);
        target.ratingCount = Utils.findRequiredViewAsType(source, R.id.item_rating_count, "field 'ratingCount'", TextView.class);
        target.pointsSection = Utils.findRequiredViewAsType(source, R.id.item_points_container, "field 'pointsSection'", ProductListingPointView.class);
        // The stepper and its minus and plus buttons are required even though the adapter hides
        // the stepper for campaigns other than SHOP_BUNDLE.
        target.bundleProductQuantityView = Utils.findRequiredViewAsType(source, R.id.bundle_product_quantity_view, "field 'bundleProductQuantityView'", BundleProductQuantityView.class);
        target.minusButton = Utils.findRequiredViewAsType(source, R.id.minus_button, "field 'minusButton'", ImageButton.class);
        target.plusButton = Utils.findRequiredViewAsType(source, R.id.plus_button, "field 'plusButton'", ImageButton.class);
        target.quantityValue = Utils.findRequiredViewAsType(source, R.id.product_total_quantity, "field 'quantityValue'", TextView.class);
    }

    /**
     * Set by the constructor and held until unbind; null afterwards.
     */
    private ShopCampaignHolder target;

    @Override
    public void unbind() {
        ShopCampaignHolder target = this.target;
        // Throws on a second unbind, because the reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds on to the holder.
        this.target = null;

        // Nulling every field drops the holder's references to the row views while the holder
        // object itself may live on.
        target.itemNetworkImage = null;
        target.itemNativeImage = null;
        target.salesStatusTextView = null;
        target.japanSpecificCampaignSticker = null;
        target.itemTitle = null;
        target.itemListedPrice = null;
        target.itemPrice = null;
        target.errorMessage = null;
        target.infoSection = null;
        target.ratingBar = null;
        target.ratingCount = null;
        target.pointsSection = null;
        target.bundleProductQuantityView = null;
        target.minusButton = null;
        target.plusButton = null;
        target.quantityValue = null;
    }
}
