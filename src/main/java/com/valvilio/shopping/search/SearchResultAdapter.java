/*
 * Turns a list of search result documents into grid rows, with one header row before them and one
 * footer row after them. The header is a shop header in in-shop mode and a blank row otherwise.
 * The footer is a progress row, or a blank row when hasFooter is set. Each item row shows price,
 * title, rating, shop, images, stickers and points, or hides those details when the item is above
 * the allowed filter level and the adult filter is off. Tapping a row opens product details, and
 * tapping the header's shop name opens the shop page in a web view.
 */
package com.valvilio.shopping.search;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.tracking.TrackingHelper;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;
import com.valvilio.shopping.shop.search.model.BasicShopModel;
import com.valvilio.shopping.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMCurrency;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.GMMallConfig;
import jp.co.valvilio.api.globalmall.model.GMRule;
import jp.co.valvilio.api.globalmall.model.GMRuleComponent;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchDocs;
import jp.co.valvilio.api.globalmall.model.search.SearchFilter;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SearchResultAdapter";

    final int pageSize;
    private final Context context;
    GMRuleComponent.Page pageType;
    /**
     * Package-visible and never replaced. The class has no method that adds to it, so code that
     * fills it must also notify the adapter.
     */
    final List<GMItemSearchDocs> items = new ArrayList<>();
    private BasicShopModel shopModel;
    /**
     * When true, no item gets the hidden-details layout, whatever its filter level.
     */
    boolean adultFilter = false;
    /**
     * IN_SHOP turns the first row into the shop header and hides each item's shop button; any
     * other mode gives a blank first row.
     */
    SearchMode searchMode = SearchMode.FIX_GLOBAL;
    String shopId;
    boolean hasFooter = false;
    /**
     * Read when the footer row binds; changed through setProgressVisible.
     */
    private boolean showProgress = true;
    // Set by the old search screen (SearchResultActivity) on every reload: whether the last page
    // has arrived, the shop searched and the restriction rule of the page type.
    boolean allItemsLoaded = false;
    String shopUrl;
    GMRule restrictionRule;

    SearchResultAdapter(Context context, GMRuleComponent.Page pageType) {
        this.context = context;
        this.pageType = pageType;
        // The page size is fixed at 10 for every adapter; the constructor takes no value for it.
        this.pageSize = 10;
    }

    /**
     * Since an empty list yields zero rows, clearing also removes the header and footer rows.
     */
    public final void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    int getSearchItemCount() {
        return items.size();
    }

    void setShopInfo(BasicShopModel shopModel) {
        this.shopModel = shopModel;
    }

    /**
     * Maps an adapter position to a list index by subtracting the one header row. For example,
     * with 10 items, position 3 gives items[2], and position 11 (the footer) gives null.
     */
    private ItemSearchDocs getItem(int position) {
        if (items != null && position >= 0 && position - getHeaderCount() < items.size()) {
            return items.get(position - getHeaderCount());
        }
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows use view type 0, so they fall through to the default branch.
        switch (viewType) {
            case TYPE_SHOP_HEADER:
                View view = LayoutInflater.from(context).inflate(R.layout.product_listing_header_view,
                        parent, false);
                return new ProductListingShopHeaderViewHolder(view);
            case TYPE_SHOP_FOOTER:
                view = LayoutInflater.from(context).inflate(R.layout.progress_pullup_layout,
                        parent, false);
                return new ProductListingFooterViewHolder(view);
            case TYPE_EMPTY:
                View emptyView = LayoutInflater.from(context).inflate(R.layout.shop_header_empty,
                        parent, false);
                return new EmptyViewHolder(emptyView);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.grid_layout_narrow, parent, false);
                // The listener is set once per created view and reads the item from the view's
                // tag, which each bind replaces. A recycled view therefore opens the item it
                // currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ItemSearchDocs searchResult = (ItemSearchDocs) v.getTag();
                        if (searchResult != null) {
                            Intent intent = new Intent(context, ProductDetailsActivity.class);
                            intent.putExtra("searchResult", searchResult);
                            context.startActivity(intent);
                        }
                    }
                });
                return new SearchItemViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchItemViewHolder) {
            SearchItemViewHolder searchItemHolder = (SearchItemViewHolder) holder;
            ItemSearchDocs item = getItem(position);
            final boolean disableAdult = adultFilter;
            final boolean showShopName = searchMode != SearchMode.IN_SHOP;
            if (item != null) {
                final boolean useAdultLayout;
                // The hidden layout applies only when the adult filter is off and the item's
                // filter level is above the user-directed level. At or below that level, or with
                // the filter on, the normal layout is used.
                if (!disableAdult && item.getSearchFilterLevel() > SearchFilter.FilterLevel.USER_DIRECTED_RAKUTEN.getValue()) {
                    useAdultLayout = true;
                } else {
                    useAdultLayout = false;
                }

                searchItemHolder.itemView.setTag(item);

                // The delete container is optional in the row layout, so it is hidden only when
                // present.
                if (searchItemHolder.deleteSection != null) {
                    searchItemHolder.deleteSection.setVisibility(View.GONE);
                }

                if (useAdultLayout) {
                    // INVISIBLE rather than GONE keeps the hidden views' space in the cell.
                    searchItemHolder.itemPrice.setVisibility(View.INVISIBLE);
                    searchItemHolder.itemTitle.setVisibility(View.INVISIBLE);
                    // show adult content label
                    searchItemHolder.adultLabel.setVisibility(View.VISIBLE);
                    searchItemHolder.ratingBar.setVisibility(View.INVISIBLE);
                    searchItemHolder.ratingCount.setVisibility(View.INVISIBLE);
                } else {
                    searchItemHolder.itemPrice.setVisibility(View.VISIBLE);
                    CharSequence itemPrice = "";
                    if (item != null) {
                        GMMallConfig mallConfig = MallConfigManager.INSTANCE.getMallConfig();
                        GMUtils.prepare();
                        // Items must be RGMItemSearchDocs here, or this cast throws
                        // ClassCastException.
                        RGMItemSearchDocs result = (RGMItemSearchDocs) item;

                        GMCurrency currency = mallConfig.getSupportedCurrency(MallConfigManager.INSTANCE.getCurrencyCode());
                        GMCurrency jpnCurrency = mallConfig.getSupportedCurrency(Currency.getInstance(Locale.JAPAN).getCurrencyCode());

                        // In yen, the price is shown once in yen. Otherwise the converted price in
                        // the chosen currency comes first, with the yen price after it in
                        // parentheses: "converted (yen)".
                        if (GMUtils.isJapaneseYen()) {
                            itemPrice = GMUtils.formatPrice(holder.itemView.getResources(), jpnCurrency, "" + result.getPrice());
                        } else {
                            itemPrice = TextUtils.concat(GMUtils.formatPrice(holder.itemView.getResources(), currency,
                                    "" + result.getItemConvertedPrice()), " (",
                                    GMUtils.formatPrice(holder.itemView.getResources(), jpnCurrency, "" + result.getPrice()).toString(), ")");
                        }
                    }
                    searchItemHolder.itemPrice.setText(itemPrice);
                    searchItemHolder.itemTitle.setVisibility(View.VISIBLE);
                    searchItemHolder.itemTitle.setText(item.getItemName());
                    searchItemHolder.adultLabel.setVisibility(View.GONE);
                    // The score must be empty or parse as a float, or Float.parseFloat throws; a
                    // score of 0 hides the rating just as an empty one does.
                    if (!TextUtils.isEmpty(item.getReviewScore()) && Float.parseFloat(item.getReviewScore()) != 0.0f) {
                        searchItemHolder.ratingBar.setVisibility(View.VISIBLE);
                        GMUtils.prepare();
                        searchItemHolder.ratingBar.setRating(Float.parseFloat(item.getReviewScore()));
                        String reviewCount = item.getReviewCount();
                        // An empty or zero count hides only the count, while the stars stay
                        // visible.
                        if (!TextUtils.isEmpty(reviewCount) && Long.parseLong(reviewCount) != 0) {
                            searchItemHolder.ratingCount.setVisibility(View.VISIBLE);
                            searchItemHolder.ratingCount.setText(String.format(searchItemHolder.itemView.getContext().getString(R.string.rating_count_format), reviewCount));
                        } else {
                            searchItemHolder.ratingCount.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        searchItemHolder.ratingBar.setVisibility(View.INVISIBLE);
                        searchItemHolder.ratingCount.setVisibility(View.INVISIBLE);
                    }
                }

                // Shop Name
                searchItemHolder.shopName.setText(item.getShopName());

                // Only show "Shop" button, if search result doesn't belong to this shop
                if (showShopName) {
                    searchItemHolder.shopButton.setVisibility(View.VISIBLE);
                } else {
                    searchItemHolder.shopButton.setVisibility(View.GONE);
                }

                // Implement clicks on "Shop" button
                searchItemHolder.shopButton.setOnClickListener(new GotoShopClickListener(item));

                // Read before the branch but used only by the normal layout.
                String imageUrl = item.getItemImageUrl1();
                if (useAdultLayout) {
                    searchItemHolder.itemNetworkImage.setVisibility(View.GONE);
                    // Clearing the URL stops a recycled view from showing or loading the previous
                    // item's picture while the native image shows instead.
                    searchItemHolder.itemNetworkImage.setImageUrl(null, App.get().getImageLoader());
                    searchItemHolder.itemNativeImage.setVisibility(View.VISIBLE);
                } else {
                    searchItemHolder.itemNativeImage.setVisibility(View.GONE);
                    searchItemHolder.itemNetworkImage.setVisibility(View.VISIBLE);
                    searchItemHolder.itemNetworkImage.loadProductImage(imageUrl);
                }

                // The stickers update in both layouts. The item is cast to SearchDocs, so items
                // must also be SearchDocs.
                searchItemHolder.japanSpecificCampaignSticker.updateCampaign((SearchDocs) item);
                searchItemHolder.salesStatusSticker.updateStatus((SearchDocs) item);

                if (!useAdultLayout) {
                    searchItemHolder.itemListedPrice.updatePrice((SearchDocs) item);
                } else {
                    // The normal branch sets no visibility itself and leaves it to updatePrice.
                    searchItemHolder.itemListedPrice.setVisibility(View.INVISIBLE);
                }

                // The hidden-layout flag is passed on, so the points view gets the same choice as
                // the rest of the cell.
                searchItemHolder.pointsSection.bindItem((SearchDocs) item, useAdultLayout);
            }
        } else if (holder instanceof ProductListingShopHeaderViewHolder) {
            ProductListingShopHeaderViewHolder headerViewHolder = (ProductListingShopHeaderViewHolder) holder;
            final BasicShopModel shopModel = this.shopModel;
            final String shopId = this.shopId;
            // Without a shop name, the header keeps whatever text and click listener a previous
            // bind gave it.
            if (shopModel != null && !TextUtils.isEmpty(shopModel.getShopName())) {
                headerViewHolder.shopName.setText(shopModel.getShopName());
                headerViewHolder.shopName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Context context = headerViewHolder.itemView.getContext();
                        GMUtils.prepare();
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // shopUrl is read from the adapter when the name is tapped, not when the
                        // row is bound, so a later change to the field is used.
                        String shopUrl = MallConfigManager.INSTANCE.getMallConfig().getShopPageUrl(SearchResultAdapter.this.shopUrl);
                        intent.putExtra("URL", App.get().getTracker()
                                .buildPageUrl(shopUrl, TrackingHelper.PageID.ShopTop));
                        context.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof ProductListingFooterViewHolder) {
            ProductListingFooterViewHolder footerHolder = (ProductListingFooterViewHolder) holder;
            final boolean show = this.showProgress;
            // INVISIBLE keeps the footer row's height when progress is off.
            footerHolder.mProgressView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Derives the row id from the item's hashCode, so equal items share an id.
        return getItem(position).hashCode();
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the header or footer.
        if (items.isEmpty()) {
            return 0;
        }
        // Items plus the header and footer rows.
        return items.size() + getHeaderCount() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // The first row's type depends only on searchMode, never on the items.
        if (position == 0) {
            switch (searchMode) {
                case IN_SHOP:
                    return TYPE_SHOP_HEADER;
                default:
                    return TYPE_EMPTY;
            }
        } else if (position == (getItemCount() - 1)) {
            // With 10 items there are 12 rows, and position 11 is this last row: blank when
            // hasFooter is true, the progress footer otherwise.
            return hasFooter ? TYPE_EMPTY : TYPE_SHOP_FOOTER;
        }
        // Every other row is an item, type 0.
        return 0;
    }

    final void setProgressVisible(boolean enabled) {
        showProgress = enabled;
        // When items exist, the last row is the footer, and notifying it rebinds the progress view
        // with the new flag.
        final int pos = getItemCount() - 1;
        notifyItemChanged(pos);
    }

    void setPageType(GMRuleComponent.Page pageType) {
        this.pageType = pageType;
    }

    /**
     * Fixed at one row and used both for counting rows and for mapping positions to items.
     */
    private int getHeaderCount() {
        return 1;
    }

    /**
     * Item rows use type 0, which none of these constants take.
     */
    private static final int TYPE_SHOP_HEADER = 1;
    private static final int TYPE_SHOP_FOOTER = 2;
    private static final int TYPE_EMPTY = 3;
}
