/*
 * Click listener that opens one item search result's shop URL through an intent built by
 * ActivityLauncher.createWebViewIntent, started from the clicked view's context.
 */
package com.valvilio.shopping.search;

import android.content.Intent;
import android.view.View;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.home.mobilewebhome.ActivityLauncher;

import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;

public class GotoShopClickListener implements View.OnClickListener {

    private ItemSearchDocs itemSearchDocs;

    public GotoShopClickListener(ItemSearchDocs isDoc) {
        this.itemSearchDocs = isDoc;
    }
    @Override
    public void onClick(View view) {
        GMUtils.prepare();

        // The URL is read when the click happens, not at construction.
        Intent itemLaunchIntent = ActivityLauncher.createWebViewIntent(view.getContext(),
                itemSearchDocs.getShopUrl());
        view.getContext().startActivity(itemLaunchIntent);
    }
}
