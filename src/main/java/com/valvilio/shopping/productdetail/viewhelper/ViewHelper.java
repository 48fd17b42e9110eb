package com.valvilio.shopping.productdetail.viewhelper;

import android.view.View;

import butterknife.ButterKnife;

import com.valvilio.shopping.common.ui.widget.StickyCartLayout;

import jp.co.valvilio.Shopping.global.R;

/**
 * Helper class for product views. Has static reusable methods.
 */
public class ViewHelper {

    /**
     * Hides the wishlist icon and calls hide optional views.
     *
     * @param stickyCartLayout the sticky cart used
     * @param rootView the view passed in for the ButterKnife view
     */
    public static void configureStickyCart(StickyCartLayout stickyCartLayout, View rootView) {
        // The wishlist is always made unavailable here, and the wishlist button is also in the
        // hidden list below.
        stickyCartLayout.setWishlistStatus(StickyCartLayout.WishlistDisplayAvailability.UNAVAILABLE);
        hideOptionalViews(rootView);
    }

    /**
     * Helper method for hiding the views optionally.
     *
     * @param rootView the view in which the optional views are looked up
     */
    public static void hideOptionalViews(View rootView) {
        // Ids that are absent from the given layout are skipped, so this list can name views that
        // only some product layouts contain.
        final int[] optionalView = { R.id.original_price, R.id.legal_info_layout,
                R.id.product_youtube_video_container, R.id.regulation_info, R.id.regulation_bottom,
                R.id.credit_card_installments, R.id.button_add_to_wishlist,
                R.id.time_sale, R.id.coupon_campaign_wrapper, R.id.bundle_campaign_wrapper,
                R.id.shipping_info_wrapper, R.id.shop_category_breadcrumb,
                R.id.border_below_breadcrumb };

        for (int view : optionalView) {
            View targetView = rootView.findViewById(view);
            // findById returns null when the id is not under rootView.
            if (targetView != null) {
                targetView.setVisibility(View.GONE);
            }
        }
    }
}
