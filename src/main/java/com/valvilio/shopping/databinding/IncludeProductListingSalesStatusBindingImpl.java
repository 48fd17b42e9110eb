/*
 * Binds the sales-status row: setting a product view model raises dirty flag 0x1 and asks for a
 * rebind, and executeBindings then passes the model to the setSalesStatusSticker adapter. The row
 * has two views, the root RelativeLayout and the status text, both filled in by mapBindings.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;

// 产品列表：销售状态 项目
public class IncludeProductListingSalesStatusBindingImpl extends IncludeProductListingSalesStatusBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because neither view is located by id; both come through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public IncludeProductListingSalesStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root layout and index 1 is the status text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeProductListingSalesStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valvilio.shopping.search.SalesStatusTextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.salesStatusText.setTag(null);
        setRootTag(root);
        // Called last, after the view fields are assigned, so the first bind finds them set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 marks a full invalidation; it falls inside the 0x3 mask, so the sticker
                // is rebound even when no model has been set.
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
            // Any id other than 19 is refused with false, and the state is left unchanged.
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
        // Called directly and also by the thumbnail binding during its own executeBindings; OR-ing
        // in 0x1 keeps any pending 0x2.
        this.mProductItemViewModel = ProductItemViewModel;
        synchronized(this) {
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
            // Flags are read and zeroed together under the lock, so a model set during binding
            // raises a new flag for the next pass.
            mDirtyFlags = 0;
        }
        // field value
        com.valvilio.shopping.common.productlisting.ProductListingItemViewModel productItemViewModel = mProductItemViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

            // The model is passed unchanged, so a null model also reaches the adapter.
            com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters.setSalesStatusSticker(this.salesStatusText, productItemViewModel);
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
