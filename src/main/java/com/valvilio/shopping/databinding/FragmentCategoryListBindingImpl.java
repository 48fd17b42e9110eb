/*
 * Binds the category list layout, where one boolean, hasData, controls the list's visibility
 * through BindingAdapters.setViewVisibility. Both views are found by binding tags, since no ids
 * are mapped. Setting hasData raises flag 0x1 and invalidateAll raises 0x2; executeBindings
 * applies the value when either flag is set.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.common.dataBinding.BindingAdapters;

public class FragmentCategoryListBindingImpl extends FragmentCategoryListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, mapBindings fills slots from binding tags
        // alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flags: 0x1 hasData, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public FragmentCategoryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame at index 0 and the RecyclerView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // Both views were placed by their binding tags; clearing the tags leaves plain views.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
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
        // Variable id 5 is the id this binding routes to setHasData. The value must be a non-null
        // Boolean, because the cast unboxes it.
        if (5 == variableId) {
            setHasData((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHasData(boolean hasData) {
        this.mHasData = hasData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id, 5, that setVariable accepts.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasData = mHasData;
        // Example: setHasData(true) leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so the
        // adapter gets true. A full invalidate (0x2) also reapplies the current value.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setViewVisibility(this.recyclerView, hasData);
        }
    }
}
