/*
 * Declares the binding for the sales-status row: it holds the single SalesStatusTextView and the
 * product view model variable, and leaves setProductItemViewModel and the bind logic to a
 * subclass. IncludeProductListingSalesStatusBindingImpl is that subclass, and
 * IncludeProductListingThumbnailBindingImpl embeds it as an included layout.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;
import com.valvilio.shopping.search.SalesStatusTextView;

// 产品列表：销售状态 项目
public abstract class IncludeProductListingSalesStatusBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ProductListingItemViewModel mProductItemViewModel;
    
    // views
    @NonNull
    public final SalesStatusTextView salesStatusText;

    // variable getters and setters
    public abstract void setProductItemViewModel(@Nullable ProductListingItemViewModel ProductItemViewModel);
    /**
     * Returns whatever model the setter stored last, or null if none has been set.
     */
    @Nullable
    public ProductListingItemViewModel getProductItemViewModel() {
        return mProductItemViewModel;
    }

    /**
     * localFieldCount is the number of observed fields; the shown subclass passes 0.
     */
    protected IncludeProductListingSalesStatusBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SalesStatusTextView salesStatusText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.salesStatusText = salesStatusText;
    }
    
}
