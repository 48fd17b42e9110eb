/*
 * Feeds a grid of campaign products. The items list holds the search results, and getView turns
 * each one into a row through ShopCampaignHolder, showing title, a price in two currencies,
 * stickers, points and rating. For SHOP_BUNDLE campaigns it also fills a quantity stepper from
 * selectedProductList and the matching GMShopItem in shopItems. Plus and minus taps go to the
 * Listeners, or to the activity's variant dialog for multi-variant items. Binding a row near the
 * end of the list asks the listeners to load more. campaignType, selectedProductList and shopItems
 * are read on every bind, so they must be set before rows are drawn.
 */
package com.valvilio.shopping.shop;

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
import com.valvilio.shopping.common.ProductAvailabilityUtil;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.model.ShopStatusGSP;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.CartItem;
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMCurrency;
import jp.co.valvilio.api.globalmall.model.GMItem;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMShopItem;
import jp.co.valvilio.api.globalmall.model.search.RGMSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;
import jp.co.valvilio.api.globalmall.model.search.TWSearchDocs;

/**
 * Adapter class used as a bridge between ShopCampaignActivity and ShopCampaignHolder.
 * This class sets the initial states of the bundle product quantity views in the holders,
 * handler for click of plus and minus buttons, and binding of holder objects to
 * each activity's product list items.
 */
public class ShopCampaignAdapter extends BaseAdapter {

    private static final String TAG = ShopCampaignAdapter.class.getSimpleName();

    private final Context context;

    /**
     * Rows in grid order. getView accepts either a SearchDocs or a Pair whose first element is a
     * SearchDocs. The list is package-visible so it can be written directly.
     */
    final List<Object> items = new ArrayList<>();

    /**
     * Read once in the constructor and used only for formatPointsText.
     */
    private final GMMallConfig mallConfig;
    // The page size of the grid
    private int pageSize;

    // Shop items matched to the search results by item id
    List<GMShopItem> shopItems = new ArrayList<>();

    // True when maximum products on the bundle is reached
    boolean maximumProductsCase = false;

    /**
     * Only SHOP_BUNDLE shows the quantity stepper; any other value, including null, hides it.
     */
    private GMBridgeCampaign.Type campaignType;

    /**
     * May be null; load-more and quantity callbacks are skipped then.
     */
    private Listeners listeners;

    /**
     * Cart entries already chosen for the bundle; getView sums their quantities per item id. It
     * must be non-null whenever campaignType is SHOP_BUNDLE, because the loop in getView iterates
     * it.
     */
    private List<CartItem> selectedProductList;

    /**
     * A page size of 30 sets the load-more threshold in getView. The mall config is read once here
     * for formatPointsText.
     */
    public ShopCampaignAdapter(Context context) {
        this.context = context;
        pageSize = 30;
        mallConfig = MallConfigManager.INSTANCE.getMallConfig();
    }

    public interface Listeners {
        /**
         * Handler that is called when the total quantity is increased.
         *
         * @param shopItem      selected product
         * @param totalQuantity total quantities of the product.
         */
        void onQuantityIncreased(GMShopItem shopItem, int totalQuantity);

        /**
         * Handler that is called when the total quantity is decreased.
         *
         * @param shopItem      selected product
         * @param totalQuantity total quantities of the product.
         */
        void onQuantityDecreased(GMShopItem shopItem, int totalQuantity);

        /**
         * getView calls this on every bind of a row within half a page of the end. One scroll can
         * therefore fire it several times, so the listener must tolerate repeated calls.
         */
        void onLoadMore();
    }

    public void setListeners(Listeners listeners) {
        this.listeners = listeners;
    }

    /**
     * Clears all items that is loaded in the adapter
     */
    public final void clearItems() {
        // No change notification is sent here, so the grid redraws only after
        // notifyDataSetChanged.
        items.clear();
    }

    public void setCampaignType(GMBridgeCampaign.Type campaignType) {
        this.campaignType = campaignType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Return null if there are no items in the list.
        if (items.isEmpty()) {
            return null;
        }
        // A position past the end throws IndexOutOfBoundsException from the list.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        // The row object's hashCode widened to long, or -1 when the list is empty; equal row
        // objects share an id.
        return item != null ? item.hashCode() : -1;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        Object item = getItem(position);
        // Unwraps the row: a SearchDocs is used as is, a Pair yields its first element, and
        // anything else leaves searchDocs null.
        final SearchDocs searchDocs = item instanceof SearchDocs ? (SearchDocs) item : (item instanceof Pair ? (SearchDocs) ((Pair) item).first : null);

        String itemName = searchDocs != null ? searchDocs.getItemName() : "";
        String itemImageUrl = searchDocs != null ? searchDocs.getItemImageUrl1() : "";


        // Load-more threshold. With pageSize 30 and 60 rows, any position above 60 - 15 = 45, so
        // 46 to 59, calls onLoadMore. This check runs before the null check below, so rows without
        // a SearchDocs also trigger it.
        if (position > getCount() - pageSize / 2) {
            if (listeners != null) {
                listeners.onLoadMore();
            }
        }

        if (searchDocs == null) {
            return null;
        }

        // A recycled row is reused as given; a layout is inflated only when there is none.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.campaign_product_layout, parent, false);
        }
        // Replaced on every bind so a recycled row opens the product it now shows, passed as the
        // searchResult extra.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("searchResult", searchDocs);
                context.startActivity(intent);
            }
        });
        // Returns the holder already tagged on a recycled row, or binds a new one.
        final ShopCampaignHolder holder = ShopCampaignHolder.from(contentView);

        // Visibility is set in both branches so a recycled row never keeps its previous state.
        if (campaignType == GMBridgeCampaign.Type.SHOP_BUNDLE) {
            holder.bundleProductQuantityView.setVisibility(View.VISIBLE);
            int totalQuantity = 0;
            List<GMItem> list = new ArrayList<>();
            //noinspection Convert2streamapi
            for (GMItem cartItem : (List<GMItem>) (List) selectedProductList) {
                if (TextUtils.equals(cartItem.getItemId(), searchDocs.getItemId())) {
                    list.add(cartItem);
                }
            }
            // Example: two entries for this item with quantities 2 and 1 give totalQuantity 3.
            if (list.size() > 0) {
                for (GMItem cartItem : list) {
                    totalQuantity += cartItem.getQuantity();
                }
            }
            GMShopItem shopItem = findShopItem(searchDocs);
            if (shopItem != null) {
                // Multi-variant items take limits totalled over their variants; a single-variant
                // item takes them from its only variant.
                if (shopItem.hasMultipleVariants()) {
                    holder.bundleProductQuantityView.setInventoryLimit(shopItem.hasUnlimitedStock(), shopItem.getTotalVariantStock());
                    holder.bundleProductQuantityView.setPurchaseLimit(shopItem.getTotalPurchaseLimit());
                } else if (shopItem.getVariants().length == 1) {
                    holder.bundleProductQuantityView.setPurchaseLimit(shopItem.getVariants()[0].getPurchaseLimit());
                    holder.bundleProductQuantityView.setInventoryLimit(shopItem.getVariants()[0].getQuantity().getUnlimited(), shopItem.getVariants()[0].getQuantity().getValue());
                }
                // Availability is judged against the current time; only FOR_SALE and
                // FOR_SALE_UNTIL_DATE count as available.
                ProductAvailabilityUtil.ProductStatus productStatus = ProductAvailabilityUtil.getProductStatus(shopItem.getLiveStartDate(), shopItem.getLiveEndDate(), new Date());
                holder.bundleProductQuantityView.setIsAvailableInPeriod(productStatus == ProductAvailabilityUtil.ProductStatus.FOR_SALE || productStatus == ProductAvailabilityUtil.ProductStatus.FOR_SALE_UNTIL_DATE);
                boolean soldOut = shopItem.isSoldOut();
                holder.bundleProductQuantityView.setSoldOut(soldOut);
                // A sold-out item shows 0 even when bundle entries exist, so a total of 3 becomes
                // 0.
                if (soldOut) {
                    totalQuantity = 0;
                }
            }

            final int finalTotalQuantity = totalQuantity;
            // maximumProductsCase is adapter-wide, so every row gets the same flag on bind.
            holder.bundleProductQuantityView.setMaximumProductsCase(maximumProductsCase);
            holder.bundleProductQuantityView.setValue(finalTotalQuantity);
            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A multi-variant item's count cannot change here; the tap opens the
                    // activity's variant dialog, so context must be a ShopCampaignActivity or the
                    // cast throws.
                    if (shopItem != null && shopItem.hasMultipleVariants()) {
                        ShopCampaignActivity activity = (ShopCampaignActivity) context;
                        activity.showVariantDialog(shopItem);
                    } else {
                        if (shopItem != null && listeners != null) {
                            // The view is updated first, so the listener receives the new count
                            // from getValue.
                            holder.bundleProductQuantityView.onMinusButtonClicked(view);
                            listeners.onQuantityDecreased(shopItem, holder.bundleProductQuantityView.getValue());
                        }
                    }
                }
            });
            // Same flow as the minus handler, but it raises the count and reports through
            // onQuantityIncreased.
            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shopItem != null && shopItem.hasMultipleVariants()) {
                        ShopCampaignActivity activity = (ShopCampaignActivity) context;
                        activity.showVariantDialog(shopItem);
                    } else {
                        if (shopItem != null && listeners != null) {
                            holder.bundleProductQuantityView.onPlusButtonClicked(view);
                            listeners.onQuantityIncreased(shopItem, holder.bundleProductQuantityView.getValue());
                        }
                    }
                }
            });
        } else {
            holder.bundleProductQuantityView.setVisibility(View.GONE);
        }
        holder.itemTitle.setText(itemName);

        // The converted price in the session currency comes first, then the yen price in
        // parentheses, both formatted by GMUtils.
        String currentSessionCurrency = MallConfigManager.INSTANCE.getCurrencyCode();
        GMCurrency selectedCurrency = MallConfigManager.INSTANCE.getMallConfig().getCurrencyByCode(currentSessionCurrency);
        // Currency.getInstance(Locale.JAPAN) yields the JPY code used to look up the yen currency
        // in the mall config.
        GMCurrency jpnCurrency = MallConfigManager.INSTANCE.getMallConfig().getCurrencyByCode(Currency.getInstance(Locale.JAPAN).getCurrencyCode());
        RGMSearchDocs rgmSearchDocs = (RGMSearchDocs) searchDocs;
        Spannable foreignPrice = GMUtils.formatPrice(context.getResources(), selectedCurrency, rgmSearchDocs.getItemConvertedPrice());
        Spannable jpyPrice = GMUtils.formatPrice(context.getResources(), jpnCurrency, rgmSearchDocs.getPrice());
        holder.itemPrice.setText(TextUtils.concat(foreignPrice, " (", jpyPrice.toString(), ")"));

        holder.itemNetworkImage.loadProductImage(itemImageUrl);
        holder.salesStatusTextView.updateStatus(searchDocs);
        holder.japanSpecificCampaignSticker.updateCampaign(searchDocs);
        holder.itemListedPrice.updatePrice(searchDocs);

        // For TW results the error message is hidden while the shop status matches LIVE or
        // STAGING, and shown otherwise; other result types never show it. The status int is
        // compared with enum ordinals, so reordering the ShopStatusGSP constants changes this
        // check.
        if (searchDocs instanceof TWSearchDocs) {
            TWSearchDocs twProduct = (TWSearchDocs) searchDocs;
            boolean shopOpened = twProduct.getShopStatus() == ShopStatusGSP.LIVE.ordinal();
            boolean shopStaging = twProduct.getShopStatus() == ShopStatusGSP.STAGING.ordinal();
            if (shopOpened || shopStaging) {
                // Shop is live or staging
                holder.errorMessage.setVisibility(View.GONE);
            } else {
                holder.errorMessage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.errorMessage.setVisibility(View.GONE);
        }

        GMUtils.formatPointsText(context.getResources(), mallConfig, searchDocs);
        holder.pointsSection.bindItem(searchDocs, false);
        // Stars show only for a non-empty, nonzero score, and the count only when it is also
        // non-empty and nonzero. For example, score "4.0" with count "0" shows stars but hides the
        // count. Both strings must parse as numbers, or parseFloat and parseLong throw
        // NumberFormatException. INVISIBLE keeps their space in the layout.
        if (!TextUtils.isEmpty(searchDocs.getReviewScore()) && Float.parseFloat(searchDocs.getReviewScore()) != 0) {
            String reviewCount = searchDocs.getReviewCount();
            if (!TextUtils.isEmpty(reviewCount) && Long.parseLong(reviewCount) != 0) {
                holder.ratingCount.setText(String.format(context.getString(R.string.rating_count_format), reviewCount));
                holder.ratingCount.setVisibility(View.VISIBLE);
            } else {
                holder.ratingCount.setVisibility(View.INVISIBLE);
            }
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(Float.parseFloat(searchDocs.getReviewScore()));
        } else {
            holder.ratingBar.setVisibility(View.INVISIBLE);
            holder.ratingCount.setVisibility(View.INVISIBLE);
        }
        holder.pointsSection.bindItem(searchDocs, false);
        return contentView;
    }

    /**
     * Stored by reference, so later changes to that list show up on the next bind.
     */
    void setSelectedProductList(List<CartItem> selectedProductList) {
        this.selectedProductList = selectedProductList;
    }

    /**
     * Searches the shopItems list variable of the adapter class if an item in the list has an
     * itemId that is equal to the parameter's itemId.
     *
     * @param ds is the object to look for in the shopItems list.
     * @return the GMShopItem object when found, null when an object with the same id is not found.
     */
    private GMShopItem findShopItem(SearchDocs ds) {
        // Linear scan that returns the first match. For example, items A, B, A searched for id A
        // give the first A; the result is null when nothing matches.
        for (GMShopItem s : shopItems) {
            if (TextUtils.equals(s.getItemId(), ds.getItemId())) {
                return s;
            }
        }
        return null;
    }
}
