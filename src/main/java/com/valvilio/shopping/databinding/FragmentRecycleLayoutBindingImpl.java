/*
 * Binds a BaseViewModel and a has-data flag onto the list screen. Setters and LiveData callbacks
 * set bits in mDirtyFlags and request a rebind, and executeBindings later consumes those bits to
 * decide which views to refresh. The view model's loading-indicator LiveData is observed in local
 * slot 0, so a change to its value sets bit 0x1 through onFieldChange. The has-data flag drives
 * the empty text and the list, and the loading value drives the progress bar.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRecycleLayoutBindingImpl extends FragmentRecycleLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  // dirty flags: 0x1 loading indicator, 0x2 hasData, 0x4 viewModel, 0x8 invalidate all
  private long mDirtyFlags = -1L;

  public FragmentRecycleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers the layout's 4 views into an array indexed as the private constructor
    // expects: 0 is the swipe-refresh container, 1 the progress bar, 2 the list and 3 the empty
    // text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentRecycleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves a single observable slot, which is the loading-indicator LiveData registered
    // as field 0 in executeBindings.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout) bindings[0]
        , (com.valvilio.shopping.home.WebViewProgressBar) bindings[1]
        );
    this.emptyText.setTag(null);
    this.recyclerView.setTag(null);
    this.swipeRefresh.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    // Starting from the invalidate-all bit guarantees that the first executeBindings refreshes
    // every view, because both masks there, 0xd and 0xa, include 0x8.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    // Only ids 5 and 17 are accepted, the same ids notified by setHasData and setViewModel; any
    // other id changes nothing and returns false.
    if (5 == variableId) {
      setHasData((boolean) variable);
    }
    else if (17 == variableId) {
      setViewModel((com.valvilio.shopping.common.BaseViewModel) variable);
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
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.valvilio.shopping.common.BaseViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onLoadingIndicatorChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingIndicatorChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelShowLoadingIndicator, int fieldId) {
    // Only fieldId 0 marks the loading bit; returning true lets data binding schedule a rebind.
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
      // Copying and clearing the flags under the lock means a change arriving during this pass
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean hasData = mHasData;
    java.lang.Boolean viewModelGetValueShowLoadingIndicato = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetValueShowLoadingIndicato = false;
    androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelShowLoadingIndicator = null;
    com.valvilio.shopping.common.BaseViewModel viewModel = mViewModel;
    boolean hasDataEmptyTextAndroidVisibility = false;

    // Mask 0xd covers the loading bit, the view model bit and the invalidate-all bit, so a new
    // view model causes its LiveData to be re-read and re-registered. A null view model or a null
    // value ends up as false through safeUnbox.
    if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShowLoadingIndicator()
                    viewModelShowLoadingIndicator = viewModel.getShowLoadingIndicator();
                }
                // Registering slot 0 with the current LiveData, or null, moves the observer off
                // any LiveData of a previous view model.
                updateLiveDataRegistration(0, viewModelShowLoadingIndicator);

                if (viewModelShowLoadingIndicator != null) {
                    // read viewModel.getShowLoadingIndicator().getValue()
                    viewModelGetValueShowLoadingIndicato = viewModelShowLoadingIndicator.getValue();
                }

                // read ViewModel.getShowLoadingIndicator().getValue().booleanValue()
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetValueShowLoadingIndicato = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetValueShowLoadingIndicato);
    }
    if ((dirtyFlags & 0xaL) != 0) {
                    // read (!hasData)
                    hasDataEmptyTextAndroidVisibility = !hasData;
    }
    // Mask 0xa covers has-data and invalidate-all. For example, setHasData(true) sets only 0x2,
    // and 0x2 & 0xd is 0, so the progress bar is left alone while the empty text gets false and
    // the list gets true.
    if ((dirtyFlags & 0xaL) != 0) {
        com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.emptyText, hasDataEmptyTextAndroidVisibility);
        com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.recyclerView, hasData);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.progressBar, androidxDatabindingViewDataBindingSafeUnboxViewModelGetValueShowLoadingIndicato);
    }
  }
}
