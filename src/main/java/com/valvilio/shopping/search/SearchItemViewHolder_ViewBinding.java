/*
 * Fills each view field of a search item holder from the row view and clears them all on unbind.
 * Most views are required, so a layout missing one of them fails at bind time. The delete
 * container and the three ranking views are optional and stay null when the layout lacks them.
 * Unbind releases the stored target first and then nulls each field, so the holder refers to no
 * views afterwards.
 */
package com.valvilio.shopping.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.productlisting.ProductListingThumbnailView;

public class SearchItemViewHolder_ViewBinding implements Unbinder {
  private SearchItemViewHolder target;

  public SearchItemViewHolder_ViewBinding(SearchItemViewHolder target, View source) {
    // The target is kept only so that unbind can reach the same holder later.
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view is
    // not of the given class.
    target.itemNetworkImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemNetworkImage'", ProductListingThumbnailView.class);
    target.itemNativeImage = Utils.findRequiredViewAsType(source, R.id.item_native_image, "field 'itemNativeImage'", ImageView.class);
    target.salesStatusSticker = Utils.findRequiredViewAsType(source, R.id.sales_status_sticker, "field 'salesStatusSticker'", SalesStatusTextView.class);
    target.japanSpecificCampaignSticker = Utils.findRequiredViewAsType(source, R.id.japan_specific_campaign_sticker, "field 'japanSpecificCampaignSticker'", JapanSpecificCampaignTextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.adultLabel = Utils.findRequiredViewAsType(source, R.id.adult_contents_label, "field 'adultLabel'", TextView.class);
    target.itemListedPrice = Utils.findRequiredViewAsType(source, R.id.item_listed_price, "field 'itemListedPrice'", ItemListPriceTextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopButton = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shopButton'", LinearLayout.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    target.infoSection = Utils.findRequiredViewAsType(source, R.id.info_section, "field 'infoSection'", LinearLayout.class);
    // Optional lookup: a layout without this container leaves deleteSection null instead of
    // failing.
    target.deleteSection = Utils.findOptionalViewAsType(source, R.id.delete_item_container, "field 'deleteSection'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.item_rating, "field 'ratingBar'", RatingBar.class);
    target.ratingCount = Utils.findRequiredViewAsType(source, R.id.item_rating_count, "field 'ratingCount'", TextView.class);
    target.pointsSection = Utils.findRequiredViewAsType(source, R.id.item_points_container, "field 'pointsSection'", ProductListingPointView.class);
    target.variantOptions = Utils.findRequiredViewAsType(source, R.id.variant_options, "field 'variantOptions'", TextView.class);
    // Looked up as a plain View because the field is declared as View, so no class check applies.
    target.buttonAddToCartContainer = Utils.findRequiredView(source, R.id.button_add_to_cart_container, "field 'buttonAddToCartContainer'");
    target.buttonAddToCart = Utils.findRequiredViewAsType(source, R.id.button_add_to_cart, "field 'buttonAddToCart'", TextView.class);
    // The ranking group, its icon and its number are all optional, so layouts without a ranking
    // block still bind.
    target.rankingLayout = Utils.findOptionalViewAsType(source, R.id.ranking_layout, "field 'rankingLayout'", LinearLayout.class);
    target.rankImage = Utils.findOptionalViewAsType(source, R.id.ranking_icon, "field 'rankImage'", ImageView.class);
    target.rankNumber = Utils.findOptionalViewAsType(source, R.id.rank_number, "field 'rankNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchItemViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views so they are not kept
    // alive through it.
    target.itemNetworkImage = null;
    target.itemNativeImage = null;
    target.salesStatusSticker = null;
    target.japanSpecificCampaignSticker = null;
    target.itemTitle = null;
    target.adultLabel = null;
    target.itemListedPrice = null;
    target.itemPrice = null;
    target.shopName = null;
    target.shopButton = null;
    target.errorMessage = null;
    target.infoSection = null;
    target.deleteSection = null;
    target.ratingBar = null;
    target.ratingCount = null;
    target.pointsSection = null;
    target.variantOptions = null;
    target.buttonAddToCartContainer = null;
    target.buttonAddToCart = null;
    target.rankingLayout = null;
    target.rankImage = null;
    target.rankNumber = null;
  }
}
