/*
 * Base binding type for the product listing header layout. It holds the root LinearLayout, the
 * shop icon and the shop name views, plus the BaseSearchViewModel variable that subclasses set
 * through setViewmodel. bindView attaches a binding to an already inflated
 * product_listing_header_view layout, using the default DataBindingComponent unless one is given.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import jp.co.valvilio.Shopping.global.R;

public abstract class ProductListingHeaderViewBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView shopIcon;
    @NonNull
    public final android.widget.TextView shopName;
    @Bindable
    protected com.valvilio.shopping.search.BaseSearchViewModel mViewmodel;
    protected ProductListingHeaderViewBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.ImageView shopIcon
        , android.widget.TextView shopName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.shopIcon = shopIcon;
        this.shopName = shopName;
    }
    /**
     * The implementation stores the model, marks it dirty and requests a rebind; null is accepted
     * and results in a null shop name text.
     */
    public abstract void setViewmodel(@Nullable com.valvilio.shopping.search.BaseSearchViewModel viewmodel);
    @Nullable
    public com.valvilio.shopping.search.BaseSearchViewModel getViewmodel() {
        return mViewmodel;
    }
    public static ProductListingHeaderViewBinding bindView(@NonNull View view) {
        return bindView(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ProductListingHeaderViewBinding bindView(@NonNull View view,
        @Nullable androidx.databinding.DataBindingComponent component) {
        return (ProductListingHeaderViewBinding)bind(component, view, R.layout.product_listing_header_view);
    }
}
