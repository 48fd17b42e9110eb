/*
 * Chooses one sales status for a search result item from its flags and passes it to the base
 * class's setSalesStatus.
 */
package com.valvilio.shopping.search;

import android.content.Context;
import android.util.AttributeSet;

import com.valvilio.shopping.common.GMUtils;

import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;

/**
 * Class to show sale status text for campaign items.
 */
public class CampaignSalesStatusTextView extends SalesStatusTextView {

    public CampaignSalesStatusTextView(Context context) {
        super(context);
    }

    public CampaignSalesStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignSalesStatusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void bindStatus(ItemSearchDocs data, boolean hasValidDetail) {
        // The checks run in priority order and the first match wins: an item both sold out and on
        // sale shows SOLD_OUT, and one on sale and BOGO shows ON_SALE; with no match it stays
        // NONE.
        SalesStatus status = SalesStatus.NONE;
        if (data.isSoldOut()) {
            status = SalesStatus.SOLD_OUT;
        } else if (!hasValidDetail) {
            status = SalesStatus.UNAVAILABLE;
        } else if (data.isOnSale()) {
            status = SalesStatus.ON_SALE;
        } else if (data.isBogo() && GMUtils.isBogoEnabled()) {
            status = SalesStatus.BOGO;
        }
        super.setSalesStatus(status);
    }

}
