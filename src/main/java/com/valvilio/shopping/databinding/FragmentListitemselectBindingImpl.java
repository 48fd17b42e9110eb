/*
 * Gathers the list screen's views without binding anything. mapBindings fills five slots, the
 * FrameLayout root at index 0 by its binding tag and the other four by id. The constructor hands
 * them to the base type in its parameter order. Rebinds only clear the dirty flag.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_listitemselect. It has no variables; every view is found by id.
 */
public class FragmentListitemselectBindingImpl extends FragmentListitemselectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These numbers decide which array index each view lands in; the constructor must read the
        // same indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvilio.shopping.R.id.list_view, 1);
        sViewsWithIds.put(com.valvilio.shopping.R.id.index_bar, 2);
        sViewsWithIds.put(com.valvilio.shopping.R.id.show_alphabet, 3);
        sViewsWithIds.put(com.valvilio.shopping.R.id.show_alphabet_text, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentListitemselectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentListitemselectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the index bar first, so index 2 is passed before index 1.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ListView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's binding tag was read during mapping and is cleared here; setRootTag then
        // stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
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
        // No variables exist here, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
