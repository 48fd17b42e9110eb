/*
 * Row holder for one related keyword; ButterKnife binds its single text view when the holder is
 * created.
 */
package com.valvilio.shopping.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class RelatedWordsViewHolder extends RecyclerView.ViewHolder {

    @BindView(com.valvilio.shopping.R.id.keyword)
    public TextView keyword;

    RelatedWordsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
