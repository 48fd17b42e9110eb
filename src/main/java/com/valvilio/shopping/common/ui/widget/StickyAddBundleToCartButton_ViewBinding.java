/*
 * Binds the six @BindView fields of StickyAddBundleToCartButton to views found by id under the
 * source view: one FrameLayout button and five text views. Each lookup fails if the id is absent
 * or the view has the wrong type, so the inflated layout must contain all six ids. unbind nulls
 * the same fields and works only once.
 */
package com.valvilio.shopping.common.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class StickyAddBundleToCartButton_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private StickyAddBundleToCartButton target;

    public StickyAddBundleToCartButton_ViewBinding(StickyAddBundleToCartButton target, View source) {
        this.target = target;

        target.buttonAddToCart = Utils
                .findRequiredViewAsType(source, R.id.button_add_to_cart, "field 'buttonAddToCart'", FrameLayout.class);
        target.bundleCriteria = Utils.findRequiredViewAsType(source, R.id.bundle_criteria, "field 'bundleCriteria'", TextView.class);
        target.bundleMaximumCriteria = Utils
                .findRequiredViewAsType(source, R.id.bundle_maximum_criteria, "field 'bundleMaximumCriteria'", TextView.class);
        target.bundleTotalDiscountView = Utils
                .findRequiredViewAsType(source, R.id.bundle_total_sales_discount, "field 'bundleTotalDiscountView'", TextView.class);
        target.bundleTotalPriceView = Utils.findRequiredViewAsType(source, R.id.bundle_total_price, "field 'bundleTotalPriceView'", TextView.class);
        target.addToCartButtonTextView = Utils.findRequiredViewAsType(source, R.id.addToCartText, "field 'addToCartButtonTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        StickyAddBundleToCartButton target = this.target;
        // Guards against a second unbind: the target is already null by then, and a repeat call
        // would otherwise end in a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonAddToCart = null;
        target.bundleCriteria = null;
        target.bundleMaximumCriteria = null;
        target.bundleTotalDiscountView = null;
        target.bundleTotalPriceView = null;
        target.addToCartButtonTextView = null;
    }
}
