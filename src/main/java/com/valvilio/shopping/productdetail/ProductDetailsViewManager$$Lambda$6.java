/*
 * GMErrorUtils callback that scrolls the manager's product page to the variant picker, the view
 * with id variants.
 */
package com.valvilio.shopping.productdetail;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.GMErrorUtils;

final class ProductDetailsViewManager$$Lambda$6 implements GMErrorUtils.CallBack {
    private final ProductDetailsViewManager productDetailsViewManager;

    ProductDetailsViewManager$$Lambda$6(ProductDetailsViewManager productDetailsViewManager) {
        this.productDetailsViewManager = productDetailsViewManager;
    }

    @Override
    public final void onCallBack() {
        ProductDetailsViewManager productDetailsViewManager = this.productDetailsViewManager;
        // The lookup goes through the manager's rootView, which therefore has to be assigned
        // before this callback runs.
        productDetailsViewManager.scrollToView(R.id.variants);
    }
}
