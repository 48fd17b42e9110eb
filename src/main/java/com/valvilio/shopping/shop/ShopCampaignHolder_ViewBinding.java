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
    /**
     * Assigns every holder field from the view with the matching id under source; each quoted
     * string names the field.
     */
    public ShopCampaignHolder_ViewBinding(final ShopCampaignHolder target, View source) {
        this.target = target;

        // The thumbnail goes through a different Utils call than all the other fields.
        target.itemNetworkImage = Utils.a(source, R.id.item_image, "field 'itemNetworkImage'", ProductListingThumbnailView.class);
        target.itemNativeImage = Utils.b(source, R.id.item_native_image, "field 'itemNativeImage'", ImageView.class);
        target.salesStatusTextView = Utils.b(source, R.id.sales_status_sticker, "field 'salesStatusTextView'", SalesStatusTextView.class);
        target.japanSpecificCampaignSticker = Utils.b(source, R.id.japan_specific_campaign_sticker, "field 'japanSpecificCampaignSticker'", JapanSpecificCampaignTextView.class);
        target.itemTitle = Utils.b(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.itemListedPrice = Utils.b(source, R.id.item_listed_price, "field 'itemListedPrice'", ItemListPriceTextView.class);
        target.itemPrice = Utils.b(source, R.id.item_price, "field 'itemPrice'", TextView.class);
        target.errorMessage = Utils.b(source, R.id.error_message, "field 'errorMessage'", TextView.class);
        target.infoSection = Utils.b(source, R.id.info_section, "field 'infoSection'", LinearLayout.class);
        target.ratingBar = Utils.b(source, R.id.item_rating, "field 'ratingBar'", RatingBar.class);
        target.ratingCount = Utils.b(source, R.id.item_rating_count, "field 'ratingCount'", TextView.class);
        target.pointsSection = Utils.b(source, R.id.item_points_container, "field 'pointsSection'", ProductListingPointView.class);
        // The quantity view, its buttons and the total text are bound as separate fields. The
        // adapter sets click listeners on the buttons directly.
        target.bundleProductQuantityView = Utils.b(source, R.id.bundle_product_quantity_view, "field 'bundleProductQuantityView'", BundleProductQuantityView.class);
        target.minusButton = Utils.b(source, R.id.minus_button, "field 'minusButton'", ImageButton.class);
        target.plusButton = Utils.b(source, R.id.plus_button, "field 'plusButton'", ImageButton.class);
        target.quantityValue = Utils.b(source, R.id.product_total_quantity, "field 'quantityValue'", TextView.class);
    }

    private ShopCampaignHolder target;
}
