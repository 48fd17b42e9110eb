/*
 * Binds the two option containers of a ProductVariantOptionsView by id, checking that each is a
 * LinearLayout, and clears them on unbind. unbind works once; a second call throws because the
 * stored target is already null.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class ProductVariantOptionsView_ViewBinding implements Unbinder {
    private ProductVariantOptionsView target;

    public ProductVariantOptionsView_ViewBinding(ProductVariantOptionsView target, View source) {
        this.target = target;

        target.mVariantOptionsMulti = Utils.findRequiredViewAsType(source, R.id.variant_options_multi, "field 'mVariantOptionsMulti'", LinearLayout.class);
        target.mVariantOptionsSingle = Utils.findRequiredViewAsType(source, R.id.rgmvariant_options_single, "field 'mVariantOptionsSingle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductVariantOptionsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVariantOptionsMulti = null;
        target.mVariantOptionsSingle = null;
    }
}
