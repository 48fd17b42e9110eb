/*
 * Holds the header row of a product listing, a shop icon and a shop name. ButterKnife binds both
 * views from the row layout when the holder is created.
 */
package com.valvilio.shopping.search;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public final class ProductListingShopHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(com.valvilio.shopping.R.id.shop_icon)
    ImageView shopIcon;
    @BindView(com.valvilio.shopping.R.id.shop_name)
    TextView shopName;

    ProductListingShopHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
