/*
 * Binds a ProductListingItemViewModel to a RelativeLayout holding one
 * JapanSpecificCampaignTextView. It reads nothing from the view model itself: executeBindings
 * hands the whole view model to ProductListingBindingAdapters.setJapanSpecificCampaignTextView.
 * Setting the view model or calling invalidateAll sets dirty bits under lock and requests a
 * rebind, and executeBindings clears those bits before the adapter call.
 */
package com.valvilio.shopping.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IncludeJapanSpecificCampaignTextViewBindingImpl extends IncludeJapanSpecificCampaignTextViewBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public IncludeJapanSpecificCampaignTextViewBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull android.view.View root) {
    // Two slots: 0 is the root RelativeLayout and 1 is the campaign text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private IncludeJapanSpecificCampaignTextViewBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, android.view.View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.valvilio.shopping.search.JapanSpecificCampaignTextView) bindings[1]
        );
    this.japanSpecificCampaignTextView.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 19 is also the id passed to notifyPropertyChanged in setProductItemViewModel; other ids
    // return false.
    if (19 == variableId) {
      setProductItemViewModel((com.valvilio.shopping.common.productlisting.ProductListingItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProductItemViewModel(
      @Nullable com.valvilio.shopping.common.productlisting.ProductListingItemViewModel ProductItemViewModel) {
    this.mProductItemViewModel = ProductItemViewModel;
    synchronized(this) {
            // The lock keeps this bit from being lost if executeBindings is clearing the flags at
            // the same time.
            mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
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
            mDirtyFlags = 0;
    }
    com.valvilio.shopping.common.productlisting.ProductListingItemViewModel productItemViewModel = mProductItemViewModel;
    // Bit 0x1 (new view model) or 0x2 (full refresh) leads to the adapter call. The view model can
    // be null here, as after invalidateAll with nothing set, and it is passed through unchanged.
    if ((dirtyFlags & 0x3L) != 0) {

        com.valvilio.shopping.common.productlisting.ProductListingBindingAdapters.setJapanSpecificCampaignTextView(this.japanSpecificCampaignTextView, productItemViewModel);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): productItemViewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
