/*
 * Shows the product description in a full-screen zoomable dialog when the description button is
 * tapped. It reads the description, shop URL and item from the manager at click time, so it uses
 * whatever item is current then.
 */
package com.valvilio.shopping.productdetail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.valvilio.shopping.common.ui.html.FullScreenZoomableDescriptionDialog;

import jp.co.valvilio.Shopping.global.R;

final class ProductDetailsViewManager$$Lambda$2 implements View.OnClickListener {
    private final ProductDetailsViewManager productDetailsViewManager;

    ProductDetailsViewManager$$Lambda$2(ProductDetailsViewManager productDetailsViewManager) {
        this.productDetailsViewManager = productDetailsViewManager;
    }

    @Override
    public final void onClick(View view) {
        final ProductDetailsViewManager productDetailsViewManager = this.productDetailsViewManager;
        Context context = view.getContext();

        String desc = productDetailsViewManager.shopItem.getDescription();
        // The dialog needs a FragmentActivity host, and TextUtils.isEmpty treats null as empty. If
        // either check fails, the tap does nothing.
        if (context instanceof FragmentActivity && !TextUtils.isEmpty(desc)) {
            FullScreenZoomableDescriptionDialog.show((FragmentActivity) context,
                    context.getString(R.string.button_prod_desc), desc,
                    productDetailsViewManager.shopUrl, productDetailsViewManager.shopItem,
                    FullScreenZoomableDescriptionDialog.ContentType.PRODUCT_DETAIL);
        }
    }
}
