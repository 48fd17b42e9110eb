/*
 * Binds a single has-data flag to a review list. setHasData stores the value, sets bit 0x1 and
 * requests a rebind, and executeBindings then passes opposite flags to the empty text and the
 * list. Nothing is observed, so onFieldChange returns false and the super call reserves 0 local
 * fields.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentReviewListBindingImpl extends FragmentReviewListBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  // dirty flags: 0x1 hasData, 0x2 invalidate all
  private long mDirtyFlags = -1L;

  public FragmentReviewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers 3 views, indexed 0 for the swipe-refresh container, 1 for the list and 2
    // for the empty text, which matches the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentReviewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout) bindings[0]
        );
    this.emptyText.setTag(null);
    this.recyclerView.setTag(null);
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is inside the 0x3 mask that executeBindings tests, so invalidation alone refreshes
        // both views.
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
    // Only id 5 is handled; it is the same id that setHasData notifies.
    if (5 == variableId) {
      setHasData((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHasData(boolean HasData) {
    this.mHasData = HasData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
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
      // The flags are taken and cleared under the lock, so a setHasData call made during this pass
      // is kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean hasData = mHasData;
    boolean noDataEmptyTextAndroidVisibility = false;

    if ((dirtyFlags & 0x3L) != 0) {
                    // read (!hasData)
                    noDataEmptyTextAndroidVisibility = !hasData;
    }
    // When hasData is false the empty text receives true and the list receives false; when it is
    // true the reverse happens.
    if ((dirtyFlags & 0x3L) != 0) {
        com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.emptyText, noDataEmptyTextAndroidVisibility);
        com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.recyclerView, hasData);
    }
  }
}
