/*
 * Binds a CategoryParentViewModel to a four-view layout: a LinearLayout root, a View whose width
 * comes from the view model, a TextView with the category name, and a View whose visibility comes
 * from the view model. Setters and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the same lock and pushes the
 * view model's values into the views. Bit 0x1 means the view model was replaced and 0x2 means a
 * full refresh, and either one triggers the same complete update.
 */
package com.valvilio.shopping.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderCategoryParentBindingImpl extends HeaderCategoryParentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;

    public HeaderCategoryParentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root and fills a four-slot array of tagged views; slot 0 is the
        // root LinearLayout and slots 1 to 3 are the bound views read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeaderCategoryParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Each view's binding tag is cleared once the view is captured, so no view keeps a
        // leftover tag after setup.
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit set, so the first executeBindings fills every view even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone already falls inside the 0x3 mask that
                // executeBindings checks, so a pending 0x1 bit is still covered.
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
        // 11 is the same id this class passes to notifyPropertyChanged; any other id returns
        // false, telling the caller the variable does not belong to this layout.
        if (11 == variableId) {
            setCategoryParentViewModel((com.valvilio.shopping.category.CategoryParentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategoryParentViewModel(@Nullable com.valvilio.shopping.category.CategoryParentViewModel CategoryParentViewModel) {
        this.mCategoryParentViewModel = CategoryParentViewModel;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost if executeBindings is
            // clearing mDirtyFlags on another thread at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Reading and zeroing in one locked step means a change made while the views are being
            // updated sets a new bit and causes a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int categoryParentViewModelLayoutWidth = 0;
        java.lang.String categoryParentViewModelCategoryName = null;
        int categoryParentViewModelShowDivider = 0;
        com.valvilio.shopping.category.CategoryParentViewModel categoryParentViewModel = mCategoryParentViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stay: width 0, a null name, and visibility
                // 0, which is View.VISIBLE, so the divider shows.
                if (categoryParentViewModel != null) {
                    // read categoryParentViewModel.categoryName
                    categoryParentViewModelCategoryName = categoryParentViewModel.getCategoryName();
                    // read categoryParentViewModel.layoutWidth
                    categoryParentViewModelLayoutWidth = categoryParentViewModel.getLayoutWidth();
                    // read categoryParentViewModel.showDivider
                    categoryParentViewModelShowDivider = categoryParentViewModel.getShowDivider();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setLayoutWidth(this.mboundView1, categoryParentViewModelLayoutWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categoryParentViewModelCategoryName);
            this.mboundView3.setVisibility(categoryParentViewModelShowDivider);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryParentViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
