/*
 * Binds recommended items to grid cells on a product detail screen. Each cell shows a title, price
 * range, image, sale and list-price stickers, a shop-status warning, an optional points badge and
 * an optional star rating, and a tap opens the product detail screen for that item. The list lives
 * in a package-visible field that RecommendationsView fills directly before it calls
 * notifyDataSetChanged, so getCount and getView read whatever that list holds at draw time. Cells
 * are recycled, so every bind sets each optional section to visible or gone rather than relying on
 * the inflated defaults.
 */
package com.valvilio.shopping.productdetail.recommendations;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.model.ShopStatusGSP;
import com.valvilio.shopping.common.productlisting.ProductListingHolder;
import com.valvilio.shopping.productdetail.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;

public class RecommendationsGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-visible so the owning view can add to it directly; setItems replaces the reference,
     * and after that clearItems empties the caller's list object.
     */
    List<ItemSearchDocs> items;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public RecommendationsGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<ItemSearchDocs> items) {
        this.items = items;
    }

    public final void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; nothing in this adapter keys rows by id.
        return 0;
    }

    private ItemSearchDocs getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemSearchDocs item = getItemAt(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_layout_narrow, parent, false);
        }

        // Set on each bind, since a recycled cell would otherwise keep the listener and item of
        // the row it last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent productDetailIntent = new Intent(context, ProductDetailsActivity.class);
                productDetailIntent.putExtra("searchResult", item);
                context.startActivity(productDetailIntent);
            }
        });
        ProductListingHolder holder = ProductListingHolder.fromView(convertView);
        holder.itemTitle.setText(item.getItemName());
        // The shop button is always hidden in this grid, and the delete section is hidden the same
        // way further down.
        holder.shopButton.setVisibility(View.GONE);
        holder.itemPrice.setText(GMUtils.formatPriceRangeSpan(context.getResources(), MallConfigManager.INSTANCE.getMallConfig().getCurrency(), item.getPriceMin(), item.getPriceMax(), 100));
        String imageUrl = item.getItemImageUrl1();
        holder.itemNetworkImage.setImageUrl(imageUrl);
        holder.salesStatusSticker.setItem(item);
        holder.itemListedPrice.setItem(item);

        String mallId = MallConfigManager.INSTANCE.getMallConfig().getMallId();

        if (item instanceof GMItemSearchDocs) {
            GMItemSearchDocs gmResult = (GMItemSearchDocs) item;

            // Only a live or staging shop hides the warning; any other status shows it, and non-GM
            // items never show it. The integer status is compared to enum ordinals, so it must
            // match ShopStatusGSP's declaration order.
            if (gmResult.getShopStatus() == ShopStatusGSP.LIVE.ordinal() ||
                    gmResult.getShopStatus() == ShopStatusGSP.STAGING.ordinal()) {
                holder.errorMessage.setVisibility(View.GONE);
            } else {
                holder.errorMessage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.errorMessage.setVisibility(View.GONE);
        }

        holder.itemPrice.setText(GMUtils.formatPriceRangeSpan(context.getResources(),
                MallConfigManager.INSTANCE.getMallConfig().getCurrency(), item.getPriceMin(), item.getPriceMax(), 100));

        holder.deleteSection.setVisibility(View.GONE);

        String labelText = GMUtils.getPointsLabel(context.getResources(), MallConfigManager.INSTANCE.getMallConfig(), item);
        // An empty label hides the whole points section; the multiplier inside it appears only
        // when the item reports one, as the rate followed by the suffix string.
        if (!TextUtils.isEmpty(labelText)) {
            holder.pointsSection.setVisibility(View.VISIBLE);
            holder.pointsLabel.setText(labelText);
            if (item.hasPointMultiplier()) {
                holder.pointsMultiplier.setVisibility(View.VISIBLE);
                holder.pointsMultiplier.setText(item.getItemPointRate() + context.getString(R.string.points_multiplier_suffix));
            } else {
                holder.pointsMultiplier.setVisibility(View.GONE);
            }
        } else {
            holder.pointsSection.setVisibility(View.GONE);
        }

        // A missing score or one that parses to 0 hides both the stars and the count; a
        // non-numeric score makes parseFloat throw NumberFormatException out of getView.
        if (TextUtils.isEmpty(item.getReviewScore()) || Float.parseFloat(item.getReviewScore()) == 0) {
            holder.ratingBar.setVisibility(View.GONE);
            holder.ratingCount.setVisibility(View.GONE);
        } else {
            String reviewCount = item.getReviewCount();
            // The count is shown only when present and non-zero, so a rated item can show stars
            // without a count.
            if (TextUtils.isEmpty(reviewCount) || Long.parseLong(reviewCount) == 0) {
                holder.ratingCount.setVisibility(View.GONE);
            } else {
                String ratingCount = String.format(context.getString(R.string.rating_count_format), reviewCount);
                holder.ratingCount.setText(ratingCount);
                holder.ratingCount.setVisibility(View.VISIBLE);
            }
            // Set reviews
            holder.ratingBar.setVisibility(View.VISIBLE);
            // The score is on a hundredths scale: "450" parses to 450 and gives 4.5 stars.
            float starRating = Float.parseFloat(item.getReviewScore()) / 100;
            holder.ratingBar.setRating(starRating);
        }

        return convertView;
    }
}
