/*
 * Base binding type for the product_label layout. It exposes the single TextView labelText and
 * offers bindView to attach a binding to a view already inflated from that layout, using the
 * default DataBindingComponent unless one is given.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.Shopping.global.R;

public abstract class ProductLabelBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView labelText;
    protected ProductLabelBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
    public static ProductLabelBinding bindView(@NonNull View view) {
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ProductLabelBinding bindView(@NonNull View view,
        @Nullable androidx.databinding.DataBindingComponent component) {
        // bind resolves the binding for R.layout.product_label, and the result is cast to this
        // type.
        return (ProductLabelBinding)bind(component, view, R.layout.product_label);
    }
}
