/*
 * Fills PriceView's six view fields from its inflated layout, wires the list-price info icon to
 * onClickPriceInfo, and undoes both on unbind. The required-view lookups throw when an id is
 * missing or has the wrong view type. A second unbind throws because the target is cleared on the
 * first.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

/**
 * A ButterKnife Generated class
 */

public class PriceView_ViewBinding implements Unbinder {
    private PriceView target;
    /**
     * Kept only so unbind can remove the click listener from the info icon.
     */
    private View listPriceView;

    public PriceView_ViewBinding(PriceView target, View source) {
        this.target = target;

        target.currencyExchangeNoteView = Utils.findRequiredViewAsType(source, R.id.cur_exchange_note, "field 'currencyExchangeNoteView'", TextView.class);
        target.taxInfo = Utils.findRequiredViewAsType(source, R.id.product_tax_info, "field 'taxInfo'", TextView.class);
        target.mOriginalPriceTitle = Utils.findRequiredViewAsType(source, R.id.original_list_price_title, "field 'mOriginalPriceTitle'", TextView.class);
        target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'mOriginalPrice'", TextView.class);

        // The icon is found once as a plain View, then cast for the field and reused for the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.list_price_info, "field 'mListPriceInfo' and method 'onClickPriceInfo'");
        target.mListPriceInfo = Utils.castView(view, R.id.list_price_info, "field 'mListPriceInfo'", ImageView.class);
        listPriceView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // rapid double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onClickPriceInfo();
            }
        });

        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        PriceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.currencyExchangeNoteView = null;
        target.taxInfo = null;
        target.mOriginalPriceTitle = null;
        target.mOriginalPrice = null;
        target.mListPriceInfo = null;
        target.mPrice = null;
        // Removing the listener stops taps from reaching the unbound PriceView.
        listPriceView.setOnClickListener(null);
        listPriceView = null;
    }
}
