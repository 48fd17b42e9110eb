/*
 * Binds the shop-name row to a product view model. Setting the model raises dirty flag 0x1 and
 * asks for a rebind. executeBindings then reads the shop name, points a reused click listener at
 * the model and applies both to the views. With a null model, the listener and the text are both
 * null, so the layout loses its click handler.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;

// 产品列表：店名 项目
public class IncludeProductListingShopNameBindingImpl extends IncludeProductListingShopNameBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The shop icon is the only view found by id; the layout and the name text come through
        // binding tags.
        sViewsWithIds.put(R.id.shop_icon, 2);
    }
    // listeners
    private OnClickListenerImpl mProductItemViewModelOpenShopPageAndroidViewViewOnClickListener;

    public IncludeProductListingShopNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeProductListingShopNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.shopLayout.setTag(null);
        this.shopName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which still satisfies the 0x3 mask, so the text and
                // listener are both reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
            // Variable id 19 is the only one handled; any other id returns false.
            if (19 == variableId) {
                setProductItemViewModel((ProductListingItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

    @Override
    public void setProductItemViewModel(@Nullable ProductListingItemViewModel ProductItemViewModel) {
        this.mProductItemViewModel = ProductItemViewModel;
        synchronized(this) {
            // OR keeps any pending full invalidation alongside the new-model bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under one lock means a model set during binding
            // raises a new flag for the next pass.
            mDirtyFlags = 0;
        }
        // field value
        java.lang.String productItemViewModelShopName = null;
        com.valvilio.shopping.common.productlisting.ProductListingItemViewModel productItemViewModel = mProductItemViewModel;
        // Stays null when the model is null, which clears the click listener further down.
        OnClickListenerImpl productItemViewModelOpenShopPageAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (productItemViewModel != null) {
                    // read productItemViewModel.shopName
                    productItemViewModelShopName = productItemViewModel.getShopName();
                    // read productItemViewModel::openShopPage
                    productItemViewModelOpenShopPageAndroidViewViewOnClickListener = (((mProductItemViewModelOpenShopPageAndroidViewViewOnClickListener == null) ? (mProductItemViewModelOpenShopPageAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mProductItemViewModelOpenShopPageAndroidViewViewOnClickListener).setProductItemViewModel(productItemViewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener goes on the whole layout, so a tap anywhere in the row reaches
            // openShopPage.
            this.shopLayout.setOnClickListener(productItemViewModelOpenShopPageAndroidViewViewOnClickListener);
            // The name goes first through the library text adapter, then through the project's
            // setText adapter, with the same value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopName, productItemViewModelShopName);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.shopName, productItemViewModelShopName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ProductListingItemViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener; otherwise it returns
         * itself so the call can be chained.
         */
        public OnClickListenerImpl setProductItemViewModel(ProductListingItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Reached only through an installed listener, and setProductItemViewModel returns the
            // listener for installation only after storing a non-null model.
            this.value.openShopPage(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: every value is read when the view model is set.
        return false;
    }
}
