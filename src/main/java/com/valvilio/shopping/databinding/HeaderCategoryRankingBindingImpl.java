/*
 * Binds a CategoryFooterViewModel to a five-view header: the root LinearLayout, a View sized from
 * the view model, a TextView for the category count, an ImageView check mark, and the category
 * name TextView. Changes only set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under lock, reads all five values from the view model and writes them to
 * the views in one pass. Bit 0x1 marks a new view model and 0x2 a full refresh, and both lead to
 * the same full update.
 */
package com.valvilio.shopping.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderCategoryRankingBindingImpl extends HeaderCategoryRankingBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.view.View mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  @NonNull
  private final android.widget.ImageView mboundView3;

  public HeaderCategoryRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull android.view.View root) {
    // Five slots: 0 is the root rankingContainer, 2 is categoryNameText, and 1, 3 and 4 are the
    // private views held below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HeaderCategoryRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      android.view.View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.categoryNameText.setTag(null);
    this.mboundView1 = (android.view.View) bindings[1];
    this.mboundView1.setTag(null);
    // The field names do not follow the slot numbers: mboundView2 takes slot 3 and mboundView3
    // takes slot 4, so go by the slot index, not the name, when changing the layout order.
    this.mboundView2 = (android.widget.TextView) bindings[3];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.ImageView) bindings[4];
    this.mboundView3.setTag(null);
    this.rankingContainer.setTag(null);
    setRootTag(root);
    // Starts with the full-refresh bit, so the first pass fills the views even when no view model
    // is set.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 13 matches the id passed to notifyPropertyChanged in setCategoryFooterViewModel; other ids
    // are rejected with false.
    if (13 == variableId) {
      setCategoryFooterViewModel((com.valvilio.shopping.category.CategoryFooterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCategoryFooterViewModel(
      @Nullable com.valvilio.shopping.category.CategoryFooterViewModel CategoryFooterViewModel) {
    this.mCategoryFooterViewModel = CategoryFooterViewModel;
    synchronized(this) {
            // Set under the lock so the bit is not lost against the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock means any bit set during the update survives for the
            // next pass.
            mDirtyFlags = 0;
    }
    int categoryFooterViewModelShowCheck = 0;
    int categoryFooterViewModelShowCount = 0;
    int categoryFooterViewModelLayoutWidth = 0;
    java.lang.String categoryFooterViewModelCategoryCount = null;
    java.lang.String categoryFooterViewModelCategoryName = null;
    com.valvilio.shopping.category.CategoryFooterViewModel categoryFooterViewModel = mCategoryFooterViewModel;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null view model leaves the ints at 0 and the strings null; 0 equals View.VISIBLE, so
        // the count text and the check mark stay visible.
        if (categoryFooterViewModel != null) {
            // read categoryFooterViewModel.showCheck
            categoryFooterViewModelShowCheck = categoryFooterViewModel.getShowCheck();
            // read categoryFooterViewModel.showCount
            categoryFooterViewModelShowCount = categoryFooterViewModel.getShowCount();
            // read categoryFooterViewModel.layoutWidth
            categoryFooterViewModelLayoutWidth = categoryFooterViewModel.getLayoutWidth();
            // read categoryFooterViewModel.categoryCount
            categoryFooterViewModelCategoryCount = categoryFooterViewModel.getCategoryCount();
            // read categoryFooterViewModel.categoryName
            categoryFooterViewModelCategoryName = categoryFooterViewModel.getCategoryName();
        }

        com.valvilio.shopping.common.dataBinding.BindingAdapters.setLayoutWidth(this.mboundView1,
            categoryFooterViewModelLayoutWidth);
        // The same TextView gets both its visibility and its text from the view model, so its text
        // is still updated while showCount hides it.
        this.mboundView2.setVisibility(categoryFooterViewModelShowCount);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2,
            categoryFooterViewModelCategoryCount);
        this.mboundView3.setVisibility(categoryFooterViewModelShowCheck);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryNameText,
            categoryFooterViewModelCategoryName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): categoryFooterViewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
