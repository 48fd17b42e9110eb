/*
 * Declares the binding for the shop-name row: a clickable LinearLayout, a shop icon and the shop
 * name text, plus the product view model variable. The shown subclass fills these fields from the
 * inflated views. It sets the text from the model's shop name and sends taps on the layout to the
 * model's openShopPage.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;

// 产品列表：店名 项目
public abstract class IncludeProductListingShopNameBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ProductListingItemViewModel mProductItemViewModel;
    
    // views
    @NonNull
    public final LinearLayout shopLayout;
    /**
     * Located by id only; the shown subclass binds no data to it.
     */
    @NonNull
    public final ImageView shopIcon;
    @NonNull
    public final TextView shopName;

    // variable getters and setters
    public abstract void setProductItemViewModel(@Nullable ProductListingItemViewModel ProductItemViewModel);
    /**
     * Returns null until a model is set, and again after a null model is set.
     */
    @Nullable
    public ProductListingItemViewModel getProductItemViewModel() {
        return mProductItemViewModel;
    }

    protected IncludeProductListingShopNameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout shopLayout
        , ImageView shopIcon
        , TextView shopName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.shopLayout = shopLayout;
        this.shopIcon = shopIcon;
        this.shopName = shopName;
    }
    
}
