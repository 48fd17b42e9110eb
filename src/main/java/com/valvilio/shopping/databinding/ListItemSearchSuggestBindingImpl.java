/*
 * Binds the search suggestion row, which has no variables and no expressions. The constructor maps
 * the root layout and the suggestion text, clears the root tag and schedules one pass.
 * executeBindings only clears the pending bit, so the text itself is never set here.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.Shopping.global.R;

public class ListItemSearchSuggestBindingImpl extends ListItemSearchSuggestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The text view is found by id into slot 1 of a two-slot array; slot 0 is the root layout.
        sViewsWithIds.put(R.id.suggest_text, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // Dirty Flag (thread safe with concurrency)
    private long dirtyFlags = -1L;

    public ListItemSearchSuggestBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        this(bindingComponent,
                root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListItemSearchSuggestBindingImpl(DataBindingComponent bindingComponent,
                                             View root,
                                             Object[] bindings) {
        super(bindingComponent,
                root,
                0
                ,(android.widget.TextView) bindings[1]
        );

        // container for main layout
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared here; the suggestion text, found by id, is left as it is.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag, so pending state just shows whether a pass has run since the
            // last invalidateAll.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {

        // No variables are declared, so every id is accepted
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is watched, so a field change never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bit is the whole pass; afterwards hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
