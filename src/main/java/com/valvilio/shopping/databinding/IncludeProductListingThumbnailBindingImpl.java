/*
 * Binds the thumbnail block and drives the nested sales-status binding. Setting the product view
 * model raises dirty flag 0x1. executeBindings loads the thumbnail from the model's URL string,
 * hands the same model to the nested binding and runs that binding at once, so both parts update
 * in one pass. Invalidation, pending-work checks and the lifecycle owner are passed on to the
 * nested binding as well.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;

import jp.co.valvilio.Shopping.global.R;

// 产品列表：商品图像 项目
public class IncludeProductListingThumbnailBindingImpl extends IncludeProductListingThumbnailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
		// Six slots; the root (index 0) holds one included layout,
		// include_product_listing_sales_status, whose binding is placed in slot 2.
		sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"include_product_listing_sales_status"}
            , new int[] {2}
            , new int[] {R.layout.include_product_listing_sales_status});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3, 4 and 5 are found by id; the native image, the delete container and the delete
        // icon get no data in this class.
        sViewsWithIds.put(R.id.delete_item_container, 4);
        sViewsWithIds.put(com.valvilio.shopping.R.id.delete_browsing_history, 5);
        sViewsWithIds.put(com.valvilio.shopping.R.id.item_native_image, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public IncludeProductListingThumbnailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncludeProductListingThumbnailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.valvilio.shopping.common.productlisting.ProductListingThumbnailView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.thumbnailView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mContainedBinding2 = (com.valvilio.shopping.databinding.IncludeProductListingSalesStatusBinding) bindings[2];
        // Registering the nested binding ties it to this one; assigning it before invalidateAll
        // matters because invalidateAll calls into it.
        this.setContainedBinding(mContainedBinding2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The nested binding is reset as well, so both halves rebind fully.
                mDirtyFlags = 0x2L;
        }
        mContainedBinding2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags can be clear while the nested row still has work, so the nested
        // state counts too.
        if (mContainedBinding2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the nested binding on the same lifecycle.
        mContainedBinding2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field value
        java.lang.String productItemViewModelUrlString = null;
        com.valvilio.shopping.common.productlisting.ProductListingItemViewModel productItemViewModel = mProductItemViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the URL null, and that null still reaches setImage.
                if (productItemViewModel != null) {
                    // read productItemViewModel.urlString
                    productItemViewModelUrlString = productItemViewModel.getUrlString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters.setImage(this.thumbnailView, productItemViewModelUrlString);
            // Marks the nested binding dirty with the same model, null included.
            this.mContainedBinding2.setProductItemViewModel(productItemViewModel);
        }
        // Runs outside the mask check, so pending nested work is carried out even when this
        // binding's own flags were clear.
        executeBindingsOn(mContainedBinding2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The nested sales-status binding from slot 2; it is set once in the constructor, before
     * invalidateAll first uses it.
     */
    @Nullable
    private final IncludeProductListingSalesStatusBinding mContainedBinding2;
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
