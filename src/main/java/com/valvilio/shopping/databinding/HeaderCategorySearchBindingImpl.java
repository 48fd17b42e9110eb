/*
 * Binds a CategoryHeaderViewModel to a three-view layout: a LinearLayout root, a View whose width
 * comes from the view model, and a TextView with the category name. Setting the view model or
 * calling invalidateAll marks bits in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under lock and writes both values in one pass. Its base class
 * exposes no views, so all three are held privately here.
 */
package com.valvilio.shopping.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderCategorySearchBindingImpl extends HeaderCategorySearchBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.view.View mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  public HeaderCategorySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull android.view.View root) {
    // Three slots: the root at 0, the sized View at 1 and the name TextView at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private HeaderCategorySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      android.view.View root, Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.view.View) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 is inside the 0x3 mask tested in executeBindings, so assigning it forces a full
            // update whatever bits were pending.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 22 is the id this class also passes to notifyPropertyChanged; other ids return false.
    if (22 == variableId) {
      setCategoryHeaderViewModel((com.valvilio.shopping.category.CategoryHeaderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCategoryHeaderViewModel(
      @Nullable com.valvilio.shopping.category.CategoryHeaderViewModel CategoryHeaderViewModel) {
    this.mCategoryHeaderViewModel = CategoryHeaderViewModel;
    synchronized(this) {
            mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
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
            // Read-and-clear under the lock, so a setter running during the update leaves its bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
    }
    int categoryHeaderViewModelLayoutWidth = 0;
    java.lang.String categoryHeaderViewModelCategoryName = null;
    com.valvilio.shopping.category.CategoryHeaderViewModel categoryHeaderViewModel = mCategoryHeaderViewModel;

    if ((dirtyFlags & 0x3L) != 0) {

        // Without a view model the width stays 0 and the name null, and both are still written to
        // the views.
        if (categoryHeaderViewModel != null) {
            // read categoryHeaderViewModel.layoutWidth
            categoryHeaderViewModelLayoutWidth = categoryHeaderViewModel.getLayoutWidth();
            // read categoryHeaderViewModel.categoryName
            categoryHeaderViewModelCategoryName = categoryHeaderViewModel.getCategoryName();
        }

        com.valvilio.shopping.common.dataBinding.BindingAdapters.setLayoutWidth(this.mboundView1,
            categoryHeaderViewModelLayoutWidth);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2,
            categoryHeaderViewModelCategoryName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): categoryHeaderViewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
