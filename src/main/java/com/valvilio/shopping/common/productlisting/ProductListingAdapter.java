/*
 * Backs a grid of product cards shared by the wishlist, recommendation, browsing history and shop
 * product screens. The screen type is fixed at construction and decides which parts of each card
 * appear. The list holds either search docs or pairs of search docs and wishlist entries. getView
 * reads each card field from the docs when present, falls back to the wishlist entry, and then
 * fills a recycled grid_layout_narrow view through its holder. A listener receives a request for
 * more items as the user nears the end, and receives the items the user asks to delete.
 */
package com.valvilio.shopping.common.productlisting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.model.ShopStatusGSP;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMCurrency;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMWishlistItem;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemSearchDocs;

/**
 * Product listing adapter for wishlist,recommendation,browsing history,
 * shop product list screen.
 */
public class ProductListingAdapter extends BaseAdapter {

    /**
     * flag that indicates the screen where the product listing adapter is used,
     * fixed at the time of adapter creation
     */
    private final ScreenType screenType;

    /**
     * flag that indicates the type of screen type
     */
    public static enum ScreenType {
        WISHLIST,
        RECOMMENDATION,
        BROWSINGHISTORY,
        SHOPPRODUCTS
    }

    /**
     * Elements are ItemSearchDocs, or Pair objects whose first is an ItemSearchDocs (possibly
     * null) and whose second is a GMWishlistItem. getView builds cards only for these two shapes.
     */
    protected final List<?> items = new ArrayList<>();
    protected final Context context;
    private int pageSize;
    /**
     * Optional; both places that call it check it for null first.
     */
    ProductListingListener listener;

    public ProductListingAdapter(final Context context,
                                 ScreenType screenType) {
        this.context = context;
        this.screenType = screenType;
        // The page size is fixed at 30 and is used only for the prefetch threshold in getView and
        // by getPageSize.
        this.pageSize = 30;
    }

    public void setListeners(ProductListingListener listener) {
        this.listener = listener;
    }

    /**
     * Neither clear nor addItems notifies observers, so the caller must call notifyDataSetChanged
     * after changing the list.
     */
    public final void clear() {
        this.items.clear();
    }

    /**
     * The collection is added unchecked, so its elements should match the shapes getView accepts.
     */
    public final void addItems(Collection items) {
        this.items.addAll(items);
    }

    /**
     * Notifies observers only when an equal element was found and removed.
     */
    public final void removeItem(Object item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null rather than an exception; a position outside a non-empty list
        // still throws from List.get.
        if (items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        // The id is the element's hashCode, or -1 when there is no item.
        return item != null ? item.hashCode() : -1;
    }

    /**
     * Views are recycled, so when a branch shows a part or sets a listener, a matching branch has
     * to hide or clear it for the next card bound to the same view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
        ItemSearchDocs clickedDocs = null;
        GMWishlistItem clickedWishlist = null;
        String itemName;
        String itemShopName;
        String shopId;
        String merchantId;
        String shopUrl;
        String itemImageUrl;
        Object item = getItem(position);
        if (item instanceof ItemSearchDocs) {
            clickedDocs = (ItemSearchDocs) item;
        } else if ((item instanceof Pair)) {
            Pair pair = (Pair) item;
            clickedDocs = (ItemSearchDocs) pair.first;
            clickedWishlist = (GMWishlistItem) pair.second;
        }

        // Elements of any other type, and pairs with both sides null, produce no view.
        if (null == clickedDocs && null == clickedWishlist) {
            return null;
        }

        // Each field comes from the search docs when they exist, otherwise from the wishlist
        // entry.
        itemName = (clickedDocs != null ? clickedDocs.getItemName() : clickedWishlist.getItemName());
        itemShopName = (clickedDocs != null ? clickedDocs.getShopName() : clickedWishlist.getShopName());
        shopId = (clickedDocs != null ? clickedDocs.getShopId() : clickedWishlist.getShopId());
        merchantId = (clickedDocs != null ? clickedDocs.getMerchantId() : clickedWishlist.getMerchantId());
        shopUrl = (clickedDocs != null ? clickedDocs.getShopUrl() : clickedWishlist.getShopUrl());
        itemImageUrl = (clickedDocs != null ? clickedDocs.getItemImageUrl1() : clickedWishlist.getItemImageUrl());

        // Request the next page when the list is scrolled close to its end
        if (position > getCount() - (pageSize / 2) && listener != null) {
            // With 60 items and a page size of 30, the threshold is 60 - 15 = 45, so binding any
            // position from 46 to 59 reports it. The listener can therefore receive several
            // reports while the user scrolls that range.
            listener.onPositionChanged(position);
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_layout_narrow, parent, false);
        }
        // Captured as final for the click listeners; for a pair without docs, tapping the card
        // does nothing.
        final ItemSearchDocs finalClickedDocs = clickedDocs;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == finalClickedDocs) {
                    return;
                }
                final Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("searchResult", finalClickedDocs);
                context.startActivity(intent);
            }
        });
        final ProductListingHolder holder = ProductListingHolder.fromView(convertView);

        holder.itemTitle.setText(itemName);
        holder.shopName.setText(itemShopName);
        //Item price yen/usd currencybased on the mall
        if (screenType == ScreenType.WISHLIST) {
            if (clickedWishlist != null) {
                GMCurrency primaryCurrency = mallConfig.getCurrency();
                // The wishlist price is passed as both ends of a range, so a single price is shown
                // in the mall's primary currency.
                holder.itemPrice.setText(GMUtils.formatPriceRangeSpan(context.getResources(), primaryCurrency, clickedWishlist.getPrice() + "",
                        clickedWishlist.getPrice() + "", 1));
            }
        } else {
            GMUtils.prepare();
            final GMCurrency primaryCurrency = mallConfig.getCurrencyByCode(MallConfigManager.INSTANCE.getCurrencyCode());
            final GMCurrency yenCurrency = mallConfig.getCurrencyByCode(Currency.getInstance(Locale.JAPAN).getCurrencyCode());

            RGMItemSearchDocs rgmItemSearchDocs = (RGMItemSearchDocs) clickedDocs;
            if (rgmItemSearchDocs != null) {
                Spannable yenSpannedPriceStr = GMUtils.formatPrice(context.getResources(), primaryCurrency, rgmItemSearchDocs.getItemConvertedPrice());
                // When GMUtils.isJapaneseYen is true, only the yen price is shown. Otherwise the
                // card shows the converted price in the user's currency followed by the yen price
                // in parentheses.
                boolean showYenPrice = GMUtils.isJapaneseYen();
                if (showYenPrice) {
                    Spannable yenSpannedItemPriceStr = GMUtils.formatPrice(context.getResources(), yenCurrency, rgmItemSearchDocs.getPrice());
                    holder.itemPrice.setText(yenSpannedItemPriceStr);
                } else {
                    String yenCurrencyFormattedPriceStr = GMUtils.formatPrice(context.getResources(), yenCurrency, rgmItemSearchDocs.getPrice()).toString();
                    holder.itemPrice.setText(TextUtils.concat(yenSpannedPriceStr, " (", yenCurrencyFormattedPriceStr, ")"));
                }
            }
        }

        if (screenType == ScreenType.SHOPPRODUCTS) {
            //Shop specific button should be hidden in shop products screen
            holder.shopButton.setVisibility(View.GONE);
        } else {
            // Copied into finals for the anonymous listener; only the shop URL is used, and it
            // opens in a web view.
            final String finalShopUrl = shopUrl;
            final String finalShopId = shopId;
            final String finalMerchantId = merchantId;
            holder.shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GMUtils.prepare();
                    Intent intent = ActivityLauncher.createWebViewIntent(context, finalShopUrl);
                    context.startActivity(intent);
                }
            });
        }


        if (null != holder.itemNetworkImage) {
            holder.itemNetworkImage.setImageUrl(itemImageUrl);
        }

        if (null != clickedDocs) {
            holder.salesStatusSticker.setSalesStatus(clickedDocs);
        }

        // Setting prices(LIP, SALE PRICE) and campaigns stickers only for the non-wishlist screens
        if (screenType != ScreenType.WISHLIST) {
            holder.itemListedPrice.setListedPrice(clickedDocs);
            holder.japanSpecificCampaignSticker.setCampaign(clickedDocs);
        } else {
            holder.itemListedPrice.setVisibility(View.GONE);
            holder.japanSpecificCampaignSticker.setVisibility(View.GONE);
        }

        if (clickedDocs instanceof GMItemSearchDocs) {
            GMItemSearchDocs gmItemSearchDocs = (GMItemSearchDocs) clickedDocs;
            // Shops whose status is neither the LIVE nor the STAGING ordinal show the error
            // message. For wishlist cards, the wishlist block below resets this and checks again.
            if (gmItemSearchDocs.getShopStatus() != ShopStatusGSP.LIVE.ordinal()
                    && gmItemSearchDocs.getShopStatus() != ShopStatusGSP.STAGING.ordinal()) {
                holder.errorMessage.setVisibility(View.VISIBLE);
            } else {
                holder.errorMessage.setVisibility(View.GONE);
            }
        } else {
            holder.errorMessage.setVisibility(View.GONE);
        }
        if (null != holder.deleteSection) {
            // Only wishlist and browsing history cards offer deletion. The listener receives the
            // raw list element, either the docs or the Pair.
            if (screenType == ScreenType.WISHLIST || screenType == ScreenType.BROWSINGHISTORY) {
                holder.deleteSection.setVisibility(View.VISIBLE);
                holder.deleteSection.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRemoveItem(item);
                        }
                    }
                });
            } else {
                holder.deleteSection.setVisibility(View.GONE);
            }
        }
        if (clickedDocs != null) {
            String pointLabel;
            if (screenType == ScreenType.WISHLIST) {
                // Wishlist points use the price scaled by 100 as text, given as both ends of the
                // range. A price of 12.5 becomes "1250.0" for both.
                pointLabel = clickedWishlist != null ? GMUtils.getPointsLabelForPrice(context.getResources(), mallConfig, clickedWishlist.getPrice() * 100.0F + "", (clickedWishlist.getPrice() * 100.0F) + "", clickedDocs) : null;
            } else {
                pointLabel = GMUtils.getPointsLabel(context.getResources(), mallConfig, clickedDocs);
            }
            if (!TextUtils.isEmpty(pointLabel)) {
                holder.pointsSection.setVisibility(View.VISIBLE);
                holder.pointsLabel.setText(pointLabel);
                if (clickedDocs.hasPointMultiplier()) {
                    String pointsMultplierLabel = clickedDocs.getItemPointRate() + context.getString(R.string.points_multiplier_suffix);
                    holder.pointsMultiplier.setText(pointsMultplierLabel);
                    holder.pointsMultiplier.setVisibility(View.VISIBLE);
                } else {
                    holder.pointsMultiplier.setVisibility(View.GONE);
                }
            } else {
                // INVISIBLE rather than GONE keeps the space the section occupies.
                holder.pointsSection.setVisibility(View.INVISIBLE);
            }
        } else {
            // Hide points if item details not found
            holder.pointsSection.setVisibility(View.INVISIBLE);
        }

        //Ratings section
        if (clickedDocs != null && !TextUtils.isEmpty(clickedDocs.getReviewScore())
                && Float.parseFloat(clickedDocs.getReviewScore()) != 0) {
            // Stars appear only when the score text parses to a non-zero number. The count is
            // hidden when it is empty or zero, so a card can show stars without a count.
            String ratingCount = clickedDocs.getReviewCount();
            if (TextUtils.isEmpty(ratingCount) || Long.parseLong(ratingCount) == 0) {
                holder.ratingCount.setVisibility(View.INVISIBLE);
            } else {
                holder.ratingCount.setText(String.format(context.getString(R.string.rating_count_format), ratingCount));
                holder.ratingCount.setVisibility(View.VISIBLE);
            }
            holder.ratingBar.setVisibility(View.VISIBLE);
            GMUtils.prepare();
            holder.ratingBar.setRating(Float.parseFloat(clickedDocs.getReviewScore()));
        } else {
            holder.ratingBar.setVisibility(View.INVISIBLE);
            holder.ratingCount.setVisibility(View.INVISIBLE);
        }

        //Wishlist variant name
        //Wishlist add to cart button
        if (screenType == ScreenType.WISHLIST) {

            //Variant name
            String variantName = clickedWishlist.getParsedVariantName();
            if (!TextUtils.isEmpty(variantName)) {
                holder.variantOptions.setText(variantName);
                holder.variantOptions.setVisibility(View.VISIBLE);
            } else {
                holder.variantOptions.setVisibility(View.GONE);
            }
            // The button starts enabled, and each check below may disable it. The checks run in
            // order, so a later match replaces the error text of an earlier one.
            holder.buttonAddToCartContainer.setVisibility(View.VISIBLE);
            holder.buttonAddToCart.setEnabled(true);
            holder.buttonAddToCartContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == finalClickedDocs) {
                        return;
                    }
                    // Tapping add to cart opens the product details screen with the same extra as
                    // a card tap, rather than adding the item directly.
                    final Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("searchResult", finalClickedDocs);
                    context.startActivity(intent);
                }
            });

            // Clears any shop-status message set above, so wishlist cards show only the messages
            // chosen in this block.
            holder.errorMessage.setVisibility(View.GONE);
            //Invalid items should not be allowed to add to cart
            if (clickedDocs == null) {
                holder.buttonAddToCart.setEnabled(false);
                holder.buttonAddToCartContainer.setOnClickListener(null);
                holder.errorMessage.setVisibility(View.VISIBLE);
                holder.errorMessage.setText(R.string.common_msg_error_product_not_available);
            } else {
                if (TextUtils.isEmpty(clickedWishlist.getVariantId())) {
                    holder.buttonAddToCart.setEnabled(false);
                    holder.buttonAddToCartContainer.setOnClickListener(null);
                    holder.errorMessage.setVisibility(View.VISIBLE);
                    holder.errorMessage.setText(R.string.common_msg_error_product_not_available);
                }

                // A sold-out item disables the button and hides the message, including one set by
                // the missing-variant check just before.
                if (clickedDocs.isSoldOut()) {
                    holder.buttonAddToCart.setEnabled(false);
                    holder.buttonAddToCartContainer.setOnClickListener(null);
                    holder.errorMessage.setVisibility(View.GONE);
                }

                // The shop-status check runs last, so its maintenance message replaces any earlier
                // message.
                GMItemSearchDocs gmItemSearchDocs = (GMItemSearchDocs) clickedDocs;
                if (gmItemSearchDocs.getShopStatus() != ShopStatusGSP.LIVE.ordinal()
                        && gmItemSearchDocs.getShopStatus() != ShopStatusGSP.STAGING.ordinal()) {
                    holder.buttonAddToCart.setEnabled(false);
                    holder.buttonAddToCartContainer.setOnClickListener(null);
                    holder.errorMessage.setVisibility(View.VISIBLE);
                    holder.errorMessage.setText(R.string.brw_history_msg_shop_maintenance);
                }
            }
        }

        if (screenType != ScreenType.WISHLIST) {
            // Non-wishlist cards also pass the docs to the points section with a false flag;
            // wishlist cards rely only on the label set above.
            holder.pointsSection.setPoints(clickedDocs, false);
        }

        return convertView;
    }

    /**
     * Returns the fixed page size of 30 that sets the prefetch threshold.
     */
    public int getPageSize() {
        return pageSize;
    }
}
