/*
 * Holds the product list's footer row, whose only bound view is the pull-up progress layout, which
 * ButterKnife looks up in the row view.
 */
package com.valvilio.shopping.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

class ProductListingFooterViewHolder extends RecyclerView.ViewHolder {

    @BindView(com.valvilio.shopping.R.id.progress_pullup_layout_id)
    View mProgressView;

    protected ProductListingFooterViewHolder() {
        super(null);
    }

    /** The footer row of the old search result list (SearchResultAdapter). */
    ProductListingFooterViewHolder(View itemView) {
        super(itemView);
        // ButterKnife throws if the row layout has no progress_pullup_layout_id view.
        butterknife.ButterKnife.bind(this, itemView);
    }

}
