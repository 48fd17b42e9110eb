/*
 * Connects the search suggestion layout to its views and its included search box. executeBindings
 * writes to none of this binding's own views: it only clears the dirty flags and runs the search
 * box binding. The stored searchViewModel is therefore reachable through the getter but is not
 * pushed to any view here. Changes from the search box arrive as local field 0 and set bit 0x1.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.Shopping.global.R;

public class FragmentSearchSuggestBindingImpl extends FragmentSearchSuggestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root LinearLayout that holds the include, 1 is the search box
        // binding, and 2 and 3 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"include_search_box"},
            new int[] {1},
            new int[] {R.layout.include_search_box});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvilio.shopping.R.id.toggle_button_search_mode, 2);
        sViewsWithIds.put(R.id.suggest_list, 3);
    }

    public FragmentSearchSuggestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSearchSuggestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the contained search box, matching case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (com.valvilio.shopping.databinding.IncludeSearchBoxBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valvilio.shopping.common.ui.widget.CustomToggleButton) bindings[2]
            );
        // Clears the binding marker tag on the root container that mapBindings used to find it.
        this.suggestContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate all bit 0x4. The search box is invalidated as well,
                // since its flags are kept separately.
                mDirtyFlags = 0x4L;
        }
        this.searchBox.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.searchBox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the only variable id accepted, for searchViewModel; any other id returns false.
        if (14 == variableId) {
            setSearchViewModel((com.valvilio.shopping.search.BaseSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchViewModel(@Nullable com.valvilio.shopping.search.BaseSearchViewModel SearchViewModel) {
        // Stores the model without raising a dirty bit or requesting a rebind.
        this.mSearchViewModel = SearchViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchBox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.valvilio.shopping.databinding.IncludeSearchBoxBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.valvilio.shopping.databinding.IncludeSearchBoxBinding Include, int fieldId) {
        // Only fieldId 0, a change to the whole included binding, marks bit 0x1; other property
        // ids are ignored and return false.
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
            // The copied flags are not read afterwards. Clearing them is what makes
            // hasPendingBindings report false, unless the search box still has pending work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(searchBox);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): searchViewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
