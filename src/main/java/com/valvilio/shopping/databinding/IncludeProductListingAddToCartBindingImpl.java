/*
 * Binds the add-to-cart section to a ProductListingItemViewModel. The container is shown only when
 * the model's screen type is WISH_LIST. The text view's purchase state is derived from the whole
 * model. Setting the model, through setProductItemViewModel or setVariable with id 19, sets dirty
 * bit 0 and requests a rebind. executeBindings then applies both updates.
 */
package com.valvilio.shopping.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel;

public class IncludeProductListingAddToCartBindingImpl extends IncludeProductListingAddToCartBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both views carry binding tags, so no id map is needed; they land in slots 0 and 1 of the
     * 2-slot array.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public IncludeProductListingAddToCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeProductListingAddToCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.addToCartText.setTag(null);
        this.addToCartContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone triggers the 0x3 update mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 19 is accepted, the same id the setter passes to notifyPropertyChanged;
        // any other id returns false and changes nothing.
        if (19 != variableId) {
            return false;
        }
        // A value of another type throws ClassCastException here.
        setProductItemViewModel((com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel) variable);
        return true;
    }

    @Override
    public void setProductItemViewModel(ProductListingItemViewModel ProductItemViewModel) {
        // Stored before the bit is set so executeBindings reads the new model.
        this.mProductItemViewModel = ProductItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed slots, so field changes never request a rebind.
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
        boolean screenTypeEqualsWishListI = false;
        com.valvilio.shopping.common.productlistingk.adapter.ProductListingAdapter.ScreenType productItemViewModelScreenType = null;

        // Runs on a new model (0x1) or full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                if (productItemViewModel != null) {
                    // read productItemViewModel.getScreenType()
                    productItemViewModelScreenType = productItemViewModel.getScreenType();
                }


                // Equality starts from the model's value, so a null model or a null screen type
                // leaves the flag false. For example, WISH_LIST gives true, and any other screen
                // type gives false.
                if(productItemViewModelScreenType != null) {
                    // read productItemViewModel.getScreenType().equals(ScreenType.WISH_LIST)
                    screenTypeEqualsWishListI = productItemViewModelScreenType.equals(com.valvilio.shopping.common.productlistingk.adapter.ProductListingAdapter.ScreenType.WISH_LIST);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setPurchaseEnabled receives the model itself, which may be null.
            com.valvilio.shopping.common.productlistingk.ProductListingBindingAdapters.setPurchaseEnabled(this.addToCartText, productItemViewModel);
            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.addToCartContainer, screenTypeEqualsWishListI);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
