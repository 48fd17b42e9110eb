/*
 * ButterKnife binding that sets a VariantOptionHolder's CheckedTextView from a row view by id and
 * type. It throws with the field description if the view is missing and clears the field on
 * unbind.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class VariantValueAdapter$VariantOptionHolder_ViewBinding implements Unbinder {

    private VariantValueAdapter.VariantOptionHolder target;
    public VariantValueAdapter$VariantOptionHolder_ViewBinding(VariantValueAdapter.VariantOptionHolder target, View source) {
        this.target = target;
        target.variantOption = Utils.findRequiredViewAsType(source, R.id.variant_option,
                "field 'variantOption'", CheckedTextView.class);
    }

    // Releases the view bound to the holder
    @Override
    public void unbind() {
        VariantValueAdapter.VariantOptionHolder target = this.target;
        // Returns early on a repeated call because the first call cleared target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.variantOption = null;
    }
}
