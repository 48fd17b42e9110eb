/*
 * Keeps the checked state of a package-forwarding CheckedTextView in step with the Boolean
 * LiveData that SearchFilterViewModel.getPackageForwarding returns. Replacing the view model sets
 * bit 0x2, a new LiveData value reaches onFieldChange and sets bit 0x1, and invalidateAll sets
 * 0x4. executeBindings takes those bits under lock, re-registers the observer on the current
 * LiveData and writes its unboxed value to the checkbox. The other bound views are found by
 * binding tag, but the info button is found by its id.
 */
package com.valvilio.shopping.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvilio.shopping.R;

public class IncludePackageForwardingBindingImpl extends IncludePackageForwardingBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Maps the info button's id to slot 2, so mapBindings finds it by id, which is why its tag is
    // not cleared below.
    sViewsWithIds.put(R.id.package_forwarding_info_btn, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public IncludePackageForwardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IncludePackageForwardingBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, android.view.View root,
      Object[] bindings) {
    // One local field: slot 0 of the observed-field table, used for the package-forwarding
    // LiveData.
    super(bindingComponent, root, 1
        , (android.widget.CheckedTextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.packageForwardingCheckBox.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x4L;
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
    if (17 == variableId) {
      setViewModel((com.valvilio.shopping.search.filter.SearchFilterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable com.valvilio.shopping.search.filter.SearchFilterViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
            mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the only observed field, the LiveData registered in executeBindings.
        return onDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onDataChanged(
      androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPackageForwarding,
      int fieldId) {
    switch (fieldId) {
      // Field id 0 marks a change to the observed object as a whole. Returning true asks the
      // binding to rebind, and bit 0x1 makes the next pass reread the value.
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelPackageForwardingGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPackageForwarding = null;
    com.valvilio.shopping.search.filter.SearchFilterViewModel viewModel = mViewModel;
    boolean viewModelPackageForwardingGetValueAsBoolean = false;

    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
            // read viewModel.package_forwarding
            viewModelPackageForwarding = viewModel.getPackageForwarding();
        }
        // Registering on every pass moves the observer to whichever LiveData the current view
        // model returns; with a null view model it drops the old registration.
        updateLiveDataRegistration(0, viewModelPackageForwarding);


        // If the view model or its LiveData is null, the value stays null and safeUnbox turns it
        // into false, leaving the checkbox unchecked.
        if (viewModelPackageForwarding != null) {
            // read viewModel.package_forwarding.getValue()
            viewModelPackageForwardingGetValue = viewModelPackageForwarding.getValue();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.package_forwarding.getValue())
        viewModelPackageForwardingGetValueAsBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPackageForwardingGetValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        this.packageForwardingCheckBox.setChecked(viewModelPackageForwardingGetValueAsBoolean);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.package_forwarding
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
