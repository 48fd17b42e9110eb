/*
 * Base type for one product variant option. It keeps a bindable VariantViewData but exposes no
 * views, because the subclass holds the single variant text view privately. The inflate pair
 * builds the row from the item_variant layout. The short form supplies the default
 * DataBindingComponent, and the long form passes everything to DataBindingUtil.inflate and casts
 * the result.
 */
package com.valvilio.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.productdetail.variants.VariantViewData;

import jp.co.valvilio.Shopping.global.R;

public abstract class ItemVariantBinding extends ViewDataBinding {

    /**
     * Protected so the subclass can store it in setVariantViewData; getVariantViewData returns
     * null before that.
     */
    @Bindable
    protected VariantViewData variantViewData;

    protected ItemVariantBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVariantViewData(@Nullable VariantViewData variantViewData);

    @Nullable
    public VariantViewData getVariantViewData() {
        return variantViewData;
    }

    @NonNull
    public static ItemVariantBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVariantBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable DataBindingComponent bindingComponent) {
        return (ItemVariantBinding) DataBindingUtil.inflate(inflater, R.layout.item_variant, root,
                attachToRoot, bindingComponent);
    }
}
