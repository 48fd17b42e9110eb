/*
 * Shows the full-screen product option layout and reports a shop-page view to the tracking service
 * each time the activity is created.
 */
package com.valvilio.shopping.productdetail;

import android.app.Activity;
import android.os.Bundle;

import com.valvilio.shopping.common.tracking.RATService;

import jp.co.valvilio.Shopping.global.R;

public class ProductVariantOptionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_variant_option_activity);
        RATService.INSTANCE.trackShopPage("product-detail_full-screen_product-option");
    }
}
