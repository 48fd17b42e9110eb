package com.valvilio.shopping.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An empty row of the old search result list (SearchResultAdapter): the header outside in-shop
 * search and the footer once all items are loaded.
 */
class EmptyViewHolder extends RecyclerView.ViewHolder {

    EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
