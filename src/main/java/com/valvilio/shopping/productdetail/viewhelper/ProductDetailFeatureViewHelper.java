/*
 * Hides a fixed set of optional product detail sections by setting each one found under a root
 * view to GONE. Ids missing from the root are skipped, so layouts that hold only some of the
 * sections work too.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.view.View;


import com.valvilio.shopping.R;

/**
 * Hide feature views in product detail screen
 */
public class ProductDetailFeatureViewHelper {

    /**
     * Same effect as calling hideFeatureViews directly.
     */
    public static void hideFeatures(View root) {
        hideFeatureViews(root);
    }

    // Hide all feature views that exist in the given root.
    public static void hideFeatureViews(View root) {
        int[] viewResIds = {
                R.id.legal_info_layout,
                R.id.product_youtube_video_container,
                R.id.regulation_info,
                R.id.regulation_bottom,
                R.id.credit_card_installments,
                R.id.time_sale,
                R.id.coupon_campaign_wrapper,
                R.id.shipping_info_wrapper,
        };

        for (int viewResId : viewResIds) {
            View view = root.findViewById(viewResId);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
