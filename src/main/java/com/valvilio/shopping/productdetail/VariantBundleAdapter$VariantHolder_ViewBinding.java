/*
 * ButterKnife binding that fills a VariantHolder's name label and quantity view from a row view
 * and clears them again on unbind. The constructor looks up each view by id and type with
 * findRequiredViewAsType, which throws with the quoted field description if the view is missing or
 * of another type.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.BundleProductQuantityView;

public final class VariantBundleAdapter$VariantHolder_ViewBinding implements Unbinder {

    private VariantBundleAdapter.VariantHolder target;
    public VariantBundleAdapter$VariantHolder_ViewBinding(VariantBundleAdapter.VariantHolder target, View source) {
        this.target = target;
        target.variantSelectedName = Utils.findRequiredViewAsType(source, R.id.variant_selected_name,
                "field 'variantSelectedName'", TextView.class);
        target.bundleProductQuantityView = Utils.findRequiredViewAsType(source, R.id.quantity_value_bundle,
                "field 'bundleProductQuantityView'", BundleProductQuantityView.class);
    }

    // Releases the views bound to the holder
    @Override
    public void unbind() {
        VariantBundleAdapter.VariantHolder target = this.target;
        // A second unbind call returns here because the first one cleared target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.variantSelectedName = null;
        target.bundleProductQuantityView = null;
    }
}
