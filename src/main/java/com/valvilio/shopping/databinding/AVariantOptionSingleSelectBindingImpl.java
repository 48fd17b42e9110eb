/*
 * Shows a single-select option from an RGMItemOption. Its name and required flag go to
 * setOptionTitle on the name text, and the value text is made single-line only when the option's
 * input type is FREE_TEXT. Two dirty bits are tracked: 0x1 from setItemOption and 0x2 from
 * invalidateAll, and both call requestRebind. executeBindings takes and clears the bits under the
 * lock, then applies everything when either is set. The title layout, option button and arrow are
 * held as references only.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.productdetail.ProductDetailBindingAdapters;

import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.model.rgm.ItemOptionInputType;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;

public class AVariantOptionSingleSelectBindingImpl extends AVariantOptionSingleSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.variant_option_layout_title, 3);
        sViewsWithIds.put(R.id.variant_option_button, 4);
        // Slots 3 to 5 are found by id. The root, name and value texts are found through their
        // layout tags, at slots 0, 1 and 2.
        sViewsWithIds.put(R.id.arrow_image, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AVariantOptionSingleSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indices 0 to 5. The private constructor casts each slot by index, so the
        // map and the casts must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AVariantOptionSingleSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionValue.setTag(null);
        // Only the views found by tag have their tags cleared; the three found by id are left
        // alone.
        this.optionName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending bits, since the 0x2 refresh already does what 0x1
                // would.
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
        // 6 is the itemOption variable id. Other ids are rejected with false.
        if (6 == variableId) {
            setItemOption((RGMItemOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemOption(@Nullable RGMItemOption ItemOption) {
        this.mItemOption = ItemOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setItemOption call during this pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable itemOption
        RGMItemOption itemOption = mItemOption;
        String itemOptionNameValue = null;
        ItemOptionInputType itemOptionGetInputType = null;
        boolean itemOptionGetInputTypeJpCoRakutenApiGlobalmallModelRgmItemOptionInputTypeFREE_TEXT = false;
        MultiLang itemOptionName = null;
        boolean itemOptionGetRequired = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null option leaves the input type null, the name null and required false.
                if (itemOption != null) {
                    // read itemOption.inputType
                    itemOptionGetInputType = itemOption.getInputType();
                    // read itemOption.name
                    itemOptionName = itemOption.getName();
                    // read itemOption.required
                    itemOptionGetRequired = itemOption.getRequired();
                }


                // read (itemOption.inputType) == (ItemOptionInputType.FREE_TEXT)
                itemOptionGetInputTypeJpCoRakutenApiGlobalmallModelRgmItemOptionInputTypeFREE_TEXT = (itemOptionGetInputType) == (ItemOptionInputType.FREE_TEXT);
                if (itemOptionName != null) {
                    // read itemOption.name.value
                    itemOptionNameValue = itemOptionName.value;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, a null option gives a null input type, and null == FREE_TEXT is false,
            // so the value text may wrap onto several lines. Every type other than FREE_TEXT does
            // the same.
            this.optionValue.setSingleLine(itemOptionGetInputTypeJpCoRakutenApiGlobalmallModelRgmItemOptionInputTypeFREE_TEXT);
            ProductDetailBindingAdapters.setOptionTitle(this.optionName, itemOptionNameValue, itemOptionGetRequired);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemOption
        flag 1 (0x2L): null
    flag mapping end*/
}
