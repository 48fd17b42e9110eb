/*
 * Renders one VariantViewData into a single TextView, which is also the root. The text is the
 * variant value. The status decides whether the view is enabled, which Boolean tag it carries and,
 * through ProductDetailBindingAdapters.setApperance, how it looks. setVariantViewData raises bit
 * 0x1 and invalidateAll sets 0x2. executeBindings reads and clears both under the binding's lock,
 * so either bit triggers a full redraw.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.productdetail.variants.VariantViewData;

public class ItemVariantBindingImpl extends ItemVariantBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Kept private, so outside code reaches the text only through the root view.
     */
    @NonNull
    private final TextView variantText;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ItemVariantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemVariantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.variantText = ((android.widget.TextView) bindings[0]);
        this.variantText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts only variable id 2, the id that setVariantViewData announces.
        if (2 == variableId) {
            setVariantViewData((VariantViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVariantViewData(@Nullable VariantViewData VariantViewData) {
        this.variantViewData = VariantViewData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        java.lang.String variantViewDataVariantValue = null;
        com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter.Status variantViewDataStatus = null;
        com.valvilio.shopping.productdetail.variants.VariantViewData variantViewData = this.variantViewData;
        boolean statusEqualsSTATUSSELECTED = false;
        boolean statusEqualsSTATUSUNAVAILABLE = false;

        // A null VariantViewData gives a null value and a null status. A null status compares as
        // neither SELECTED nor UNAVAILABLE, so the view ends up enabled, tagged false and styled
        // for a null status.
        if ((dirtyFlags & 0x3L) != 0) {

                if (variantViewData != null) {
                    // read variantViewData.variantValue
                    variantViewDataVariantValue = variantViewData.getVariantValue();
                    // read variantViewData.status
                    variantViewDataStatus = variantViewData.getStatus();
                }


                statusEqualsSTATUSSELECTED = (variantViewDataStatus) == (com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter.Status.SELECTED);
                // True for any status other than UNAVAILABLE, including null. It drives
                // setEnabled, so only UNAVAILABLE variants are disabled; for example SELECTED
                // gives true and UNAVAILABLE gives false.
                statusEqualsSTATUSUNAVAILABLE = (variantViewDataStatus) != (com.valvilio.shopping.productdetail.variants.ProductVariantsAdapter.Status.UNAVAILABLE);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.variantText, variantViewDataVariantValue);
            this.variantText.setEnabled(statusEqualsSTATUSUNAVAILABLE);
            // The tag is a Boolean that is true only for SELECTED. It replaces the null tag set in
            // the constructor, so code reading the tag must expect a Boolean.
            this.variantText.setTag(statusEqualsSTATUSSELECTED);
            com.valvilio.shopping.common.productdetail.ProductDetailBindingAdapters.setApperance(this.variantText, variantViewDataStatus);
        }
    }
}
