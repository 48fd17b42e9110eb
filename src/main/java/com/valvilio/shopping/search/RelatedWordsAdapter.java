/*
 * Shows a list of related keywords, one text row each, and reports a tapped keyword to an optional
 * Callback. setKeywords swaps the whole list and redraws every row. The list must not be null,
 * since getItemCount reads its size.
 */
package com.valvilio.shopping.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.co.valvilio.Shopping.global.R;

public class RelatedWordsAdapter extends RecyclerView.Adapter{

    interface Callback {
        void onKeywordSelected(String keyword);
    }

    private Context context;

    Callback callback;

    List<String> keywords;

    RelatedWordsAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_related_words,parent,false);
        return new RelatedWordsViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates RelatedWordsViewHolder.
        RelatedWordsViewHolder relatedHolder = (RelatedWordsViewHolder) holder;

        relatedHolder.keyword.setText(keywords.get(position));

        // The callback and the keyword are both read when the row is tapped, so a callback set
        // after binding still receives the tap.
        relatedHolder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onKeywordSelected(keywords.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    /**
     * Keeps the given list itself and redraws every row, not just the rows that changed.
     */
    public final void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
