/*
 * GMErrorUtils callback that brings the quantity view into place by scrolling the manager's
 * product page.
 */
package com.valvilio.shopping.productdetail;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.GMErrorUtils;

final class ProductDetailsViewManager$$Lambda$8 implements GMErrorUtils.CallBack {
    private final ProductDetailsViewManager productDetailsViewManager;

    ProductDetailsViewManager$$Lambda$8(ProductDetailsViewManager productDetailsViewManager) {
        this.productDetailsViewManager = productDetailsViewManager;
    }

    @Override
    public final void onCallBack() {
        ProductDetailsViewManager productDetailsViewManager = this.productDetailsViewManager;
        // The manager must have rootView assigned, or scrollToView cannot find the quantity view
        // to scroll to.
        productDetailsViewManager.scrollToView(R.id.quantity);
    }
}
