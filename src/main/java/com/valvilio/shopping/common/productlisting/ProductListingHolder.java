package com.valvilio.shopping.common.productlisting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvilio.shopping.App;
import com.valvilio.shopping.R;
import com.valvilio.shopping.productdetail.ThumbnailUrlBuilder;
import com.valvilio.shopping.search.ItemListPriceTextView;
import com.valvilio.shopping.search.JapanSpecificCampaignTextView;
import com.valvilio.shopping.search.SalesStatusTextView;

import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;

/**
 * The views of one grid cell of the older product listings (grid_layout_narrow, grid_layout_wide):
 * wishlist, recommendations, ranking. It is looked up once and kept in the cell's tag. Views a
 * layout does not hold stay null. The stickers, list price and points take the older item type
 * (ItemSearchDocs) and hand it to the current listing views where it is a search document.
 */
public final class ProductListingHolder {

    public TextView itemTitle;
    public TextView shopName;
    public TextView itemPrice;
    public View shopButton;
    public Thumbnail itemNetworkImage;
    public Sticker salesStatusSticker;
    public Sticker itemListedPrice;
    public Sticker japanSpecificCampaignSticker;
    public TextView errorMessage;
    public View deleteSection;
    public Points pointsSection;
    public TextView pointsLabel;
    public TextView pointsMultiplier;
    public TextView ratingCount;
    public RatingBar ratingBar;
    public TextView variantOptions;
    public View buttonAddToCartContainer;
    public View buttonAddToCart;
    public View rankingLayout;
    public TextView rankNumber;
    public ImageView rankImage;

    public static ProductListingHolder from(View view) {
        return fromView(view);
    }

    public static ProductListingHolder fromView(View view) {
        Object tag = view.getTag(R.id.product_listing_holder);
        if (tag instanceof ProductListingHolder) {
            return (ProductListingHolder) tag;
        }
        ProductListingHolder holder = new ProductListingHolder();
        holder.itemTitle = view.findViewById(R.id.item_title);
        holder.shopName = view.findViewById(R.id.shop_name);
        holder.itemPrice = view.findViewById(R.id.item_price);
        holder.shopButton = view.findViewById(R.id.shop_button);
        ProductListingThumbnailView image = view.findViewById(R.id.item_network_image);
        holder.itemNetworkImage = image != null ? new Thumbnail(image) : null;
        holder.salesStatusSticker = view.findViewById(R.id.sales_status_sticker) != null
                ? new Sticker(view.findViewById(R.id.sales_status_sticker)) : null;
        holder.itemListedPrice = view.findViewById(R.id.item_listed_price) != null
                ? new Sticker(view.findViewById(R.id.item_listed_price)) : null;
        holder.japanSpecificCampaignSticker = view.findViewById(R.id.japan_specific_campaign_sticker) != null
                ? new Sticker(view.findViewById(R.id.japan_specific_campaign_sticker)) : null;
        holder.errorMessage = view.findViewById(R.id.error_message);
        holder.deleteSection = view.findViewById(R.id.delete_section);
        holder.pointsSection = view.findViewById(R.id.points_section) != null
                ? new Points(view.findViewById(R.id.points_section)) : null;
        holder.pointsLabel = view.findViewById(R.id.points_label);
        holder.pointsMultiplier = view.findViewById(R.id.points_multiplier);
        holder.ratingCount = view.findViewById(R.id.rating_count);
        holder.ratingBar = view.findViewById(R.id.rating_bar);
        holder.variantOptions = view.findViewById(R.id.variant_options);
        holder.buttonAddToCartContainer = view.findViewById(R.id.button_add_to_cart_container);
        holder.buttonAddToCart = view.findViewById(R.id.button_add_to_cart);
        holder.rankingLayout = view.findViewById(R.id.ranking_layout);
        holder.rankNumber = view.findViewById(R.id.rank_number);
        holder.rankImage = view.findViewById(R.id.rank_image);
        view.setTag(R.id.product_listing_holder, holder);
        return holder;
    }

    /** The cell's product image. */
    public static final class Thumbnail {
        public final ProductListingThumbnailView view;
        /** Side of the square image cell, and its padding, in pixels. */
        public final int thumbnailSize;
        public final int padding;

        Thumbnail(ProductListingThumbnailView view) {
            this.view = view;
            this.thumbnailSize = view.getResources().getDimensionPixelSize(R.dimen.product_listing_thumbnail_size);
            this.padding = view.getPaddingLeft();
        }

        public void setImageUrl(String url) {
            view.loadProductImage(url);
        }

        /** Loads the image scaled to a square of the given side. */
        public void loadImage(String url, int sideLength) {
            if (TextUtils.isEmpty(url) || sideLength <= 0) {
                view.loadProductImage(url);
            } else {
                view.setImageUrl(ThumbnailUrlBuilder.buildThumbnailUrl(url, sideLength, sideLength), App.get().getImageLoader());
            }
        }
    }

    /**
     * The sales status sticker, the struck-through list price or the campaign sticker: each shows
     * what its current view shows for a search document, and hides for any other item.
     */
    public static final class Sticker {
        public final View view;

        Sticker(View view) {
            this.view = view;
        }

        public void setVisibility(int visibility) {
            view.setVisibility(visibility);
        }

        public void setItem(ItemSearchDocs item) {
            SearchDocs docs = item instanceof SearchDocs ? (SearchDocs) item : null;
            if (view instanceof SalesStatusTextView) {
                ((SalesStatusTextView) view).updateStatus(docs);
            } else if (view instanceof ItemListPriceTextView) {
                ((ItemListPriceTextView) view).updatePrice(docs);
            } else if (docs instanceof RGMSearchDocs && view instanceof JapanSpecificCampaignTextView) {
                ((JapanSpecificCampaignTextView) view).updateCampaign(docs);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        public void setSalesStatus(ItemSearchDocs item) {
            setItem(item);
        }

        public void setListedPrice(ItemSearchDocs item) {
            setItem(item);
        }

        public void setCampaign(ItemSearchDocs item) {
            setItem(item);
        }
    }

    /** The points section: the points label and multiplier, or the item's point rewards. */
    public static final class Points {
        public final View view;

        Points(View view) {
            this.view = view;
        }

        public void setVisibility(int visibility) {
            view.setVisibility(visibility);
        }

        /** Hides the section when asked or when there is no item; otherwise it keeps what the row set. */
        public void setPoints(ItemSearchDocs item, boolean hide) {
            if (hide || item == null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
