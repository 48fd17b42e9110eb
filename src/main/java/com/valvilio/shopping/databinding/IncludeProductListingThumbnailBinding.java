/*
 * Declares the binding for the product thumbnail block: a delete-history icon inside a delete
 * container, the thumbnail view, a native image view and the product view model variable. The
 * shown subclass binds only the thumbnail image and an included sales-status row. The other three
 * views are found by id and exposed for callers.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;
import com.valvilio.shopping.common.productlisting.ProductListingThumbnailView;

// 产品列表：商品图像 项目
public abstract class IncludeProductListingThumbnailBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ProductListingItemViewModel mProductItemViewModel;
    
    // views
    @NonNull
    public final ImageView deleteHistoryIcon;
    @NonNull
    public final LinearLayout deleteItemContainer;
    /**
     * Receives the image that the subclass loads from the model's URL string.
     */
    @NonNull
    public final ProductListingThumbnailView thumbnailView;
    @NonNull
    public final ImageView itemNativeImage;

    // variable getters and setters
    public abstract void setProductItemViewModel(@Nullable ProductListingItemViewModel ProductItemViewModel);
    /**
     * Returns the stored model, which may be null.
     */
    @Nullable
    public ProductListingItemViewModel getProductItemViewModel() {
        return mProductItemViewModel;
    }

    /**
     * localFieldCount is 0 in the shown subclass, which observes no fields.
     */
    protected IncludeProductListingThumbnailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView deleteHistoryIcon
        , LinearLayout deleteItemContainer
        , ProductListingThumbnailView thumbnailView
        , ImageView itemNativeImage
        ) {
        super(bindingComponent, root, localFieldCount);
        this.deleteHistoryIcon = deleteHistoryIcon;
        this.deleteItemContainer = deleteItemContainer;
        this.thumbnailView = thumbnailView;
        this.itemNativeImage = itemNativeImage;
    }
    
}
