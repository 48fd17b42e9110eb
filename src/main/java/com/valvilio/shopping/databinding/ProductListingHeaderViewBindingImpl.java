/*
 * Keeps the shop name TextView in the product listing header in step with the shopName LiveData of
 * a BaseSearchViewModel. setViewmodel marks bit 0x2, LiveData updates arrive through onFieldChange
 * as bit 0x1, and invalidateAll sets 0x4. executeBindings handles all three the same way: it reads
 * the LiveData again, re-registers observation in slot 0 and writes the text through
 * BindingAdapters.setText. The shop icon is only located and never bound.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.R;

public class ProductListingHeaderViewBindingImpl extends ProductListingHeaderViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdIndexMap;
    static {
        // shop_icon is found by id and put in slot 2; slot 0 (root) and slot 1 (shop name) come
        // from the layout itself.
        viewIdIndexMap = new android.util.SparseIntArray();
        viewIdIndexMap.put(R.id.shop_icon, 2);
    }

    public ProductListingHeaderViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdIndexMap));
    }
    private ProductListingHeaderViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is the shopName LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.shopName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the text, null if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 3 is the id that setViewmodel notifies; any other id returns false.
        if (3 == variableId) {
            setViewmodel((com.valvilio.shopping.search.BaseSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.valvilio.shopping.search.BaseSearchViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot; any other slot reports no change.
                return onChangeViewmodelShopName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelShopName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelShopName, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts. Returning true after setting bit
        // 0x1 lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelShopName = null;
        com.valvilio.shopping.search.BaseSearchViewModel viewmodel = mViewmodel;
        java.lang.String viewmodelShopNameGetValue = null;

        // 0x7 covers every bit, so any change reruns the whole block. Example: the LiveData gets a
        // new name, onChangeViewmodelShopName sets 0x1, 0x1 & 0x7 != 0, and the value is read
        // again and set on shopName.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.shopName
                        viewmodelShopName = viewmodel.getShopName();
                    }
                    // Re-registering on each pass moves observation to the current model's
                    // LiveData; with a null model null is registered and the text becomes null.
                    updateLiveDataRegistration(0, viewmodelShopName);


                    if (viewmodelShopName != null) {
                        // read viewmodel.shopName.getValue()
                        viewmodelShopNameGetValue = viewmodelShopName.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setText(this.shopName, viewmodelShopNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.shopName
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
}
