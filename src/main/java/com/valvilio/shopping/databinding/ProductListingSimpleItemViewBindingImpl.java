/*
 * Binds a simple product listing row. It passes its ProductListingItemViewModel down to two
 * included child bindings and wires a root click listener that opens product details. Dirty bits 0
 * and 1 track the children, bit 2 the model and bit 3 full invalidation. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all forward to both children. executeBindings updates
 * the parent's own views and then runs each child's pending bindings.
 */
package com.valvilio.shopping.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel;

import jp.co.valvilio.Shopping.global.R;

public class ProductListingSimpleItemViewBindingImpl extends ProductListingSimpleItemViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots. The view in slot 1 contains the two includes, which bind into slots
        // 2 and 3 using the thumbnail and information layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"include_product_listing_thumbnail", "include_product_listing_information"},
            new int[] {2, 3},
            new int[] {R.layout.include_product_listing_thumbnail,
                R.layout.include_product_listing_information});
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * Created lazily once and reused on later passes; only its value is swapped.
     */
    private OnClickListenerImpl mlistener;

    public ProductListingSimpleItemViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductListingSimpleItemViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.valvilio.shopping.databinding.IncludeProductListingThumbnailBinding) bindings[2]
            , (com.valvilio.shopping.databinding.IncludeProductListingInformationBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Slot 1 is the LinearLayout that holds the included layouts.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 3 alone is enough, since the update mask 0xc includes it.
            mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full refresh covers the included layouts as well.
        thumbnailBinding.invalidateAll();
        informationBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, so callers do not see false while a child still
        // needs a pass.
        if (thumbnailBinding.hasPendingBindings()) {
            return true;
        }
        if (informationBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean a(Object variable) {
        setProductItemViewModel((com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel) variable);
        return true;
    }

    @Override
    public void setProductItemViewModel(ProductListingItemViewModel ProductItemViewModel) {
        this.mProductItemViewModel = ProductItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Bit 2 (0x4) is part of the update mask; listeners are notified under id 13.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Sets the given lifecycleOwner to the bound sub-views.
     */
    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner keeps the children's LiveData observation tied to the same
        // lifecycle as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
        informationBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onThumbnailStateChanged(fieldId);
            case 1 :
                return onInformationStateChanged(fieldId);
        }
        return false;
    }
    private boolean onThumbnailStateChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onInformationStateChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel productItemViewModel = mProductItemViewModel;
        com.valvilio.shopping.databinding.ProductListingSimpleItemViewBindingImpl.OnClickListenerImpl productItemViewModelOnClickListener = null;

        // 0xc is bit 2 (model) plus bit 3 (invalidation). Child changes, bits 0 and 1, do not
        // enter here; they are handled when the children execute below. A null model leaves the
        // listener null, and the click handler is then cleared.
        if ((dirtyFlags & 0xcL) != 0) {
            if(productItemViewModel != null) {
                if (mlistener == null) {
                    mlistener = new OnClickListenerImpl();
                    }
                // The reused listener points at the current model before it is attached, so clicks
                // go to the newest model.
                mlistener.value = productItemViewModel;
                if (productItemViewModel != null) {
                    productItemViewModelOnClickListener = mlistener;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The children receive the model, including null, and schedule their own rebinds.
            this.thumbnailBinding.setProductItemViewModel(productItemViewModel);
            this.informationBinding.setProductItemViewModel(productItemViewModel);
            this.rootLayout.setOnClickListener(productItemViewModelOnClickListener);
        }
        // Runs on every pass regardless of the parent's bits, so pending child updates are applied
        // here.
        executeBindingsOn(thumbnailBinding);
        executeBindingsOn(informationBinding);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Assigned a non-null model in executeBindings before the listener is attached; onClick
         * passes the clicked view to openProductDetails.
         */
        com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.openProductDetails(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): thumbnailBinding
        flag 1 (0x2L): informationBinding
        flag 2 (0x4L): productItemViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
