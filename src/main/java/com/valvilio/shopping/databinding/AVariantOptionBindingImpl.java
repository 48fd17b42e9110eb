/*
 * Fills the option title from an RGMItemOption using two dirty bits: 0x1 when setItemOption stores
 * a new option, and 0x2 for a full refresh from invalidateAll. Both paths call requestRebind.
 * executeBindings later takes the bits and clears them; if either was set, it passes the option's
 * name text and required flag to ProductDetailBindingAdapters.setOptionTitle. The RecyclerView is
 * held as a reference only and gets nothing from the binding.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.productdetail.ProductDetailBindingAdapters;

import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;

public class AVariantOptionBindingImpl extends AVariantOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by id, at slot 2. The root and the title are found
        // through their layout tags, at slots 0 and 1.
        sViewsWithIds.put(R.id.multiple_options_view, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AVariantOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover indices 0 to 2. The private constructor casts each slot by index, so
        // the map and the casts must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AVariantOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root and the title were found by tag, and their tags are cleared once the references
        // are held.
        this.mboundView0.setTag(null);
        this.optionTitle.setTag(null);
        setRootTag(root);
        // Field initialisation has already set every bit of mDirtyFlags. This call narrows the
        // flags to 0x2 and asks for the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is folded into the full refresh,
                // which does the same work.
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
        // 6 is the itemOption variable id. Any other id returns false and stores nothing.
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
            // Copying and zeroing under the lock means a setter that runs during the bind leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RGMItemOption itemOption = mItemOption;
        String itemOptionNameValue = null;
        MultiLang itemOptionName = null;
        boolean itemOptionGetRequired = false;

        // 0x3 covers both bits, so a new option and a full refresh take the same path.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null option, the name stays null and required stays false, so the title
                // is set from (null, false).
                if (itemOption != null) {
                    // read itemOption.name
                    itemOptionName = itemOption.getName();
                    // read itemOption.required
                    itemOptionGetRequired = itemOption.getRequired();
                }


                if (itemOptionName != null) {
                    // read itemOption.name.value
                    itemOptionNameValue = itemOptionName.value;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ProductDetailBindingAdapters.setOptionTitle(this.optionTitle, itemOptionNameValue, itemOptionGetRequired);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemOption
        flag 1 (0x2L): null
    flag mapping end*/
}
