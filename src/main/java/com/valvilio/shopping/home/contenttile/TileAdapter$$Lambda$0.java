package com.valvilio.shopping.home.contenttile;

import android.view.View;

final class TileAdapter$$Lambda$0 implements View.OnClickListener {
    private final TileAdapter adapter;
    private final TileSection section;

    TileAdapter$$Lambda$0(TileAdapter tileAdapter, TileSection tileSection) {
        this.adapter = tileAdapter;
        this.section = tileSection;
    }

    @Override
    public final void onClick(View view) {
        TileAdapter tileAdapter = this.adapter;
        this.section.setExpanded(true);
        tileAdapter.notifyDataSetChanged();
        view.setVisibility(8);
    }
}
