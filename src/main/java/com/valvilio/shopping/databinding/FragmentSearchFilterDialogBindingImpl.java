/*
 * Binds a SearchFilterViewModel onto a filter dialog made of toggles, price fields and one
 * included package-forwarding layout. Six LiveData fields of the view model are observed in local
 * slots 0–3, 5 and 6, each with its own dirty bit from 0x1 to 0x40, while slot 4 and bit 0x10
 * belong to the included binding. Setting the view model sets 0x80 and invalidation sets 0x100.
 * executeBindings reads only the values whose bits are set, writes them to the views and then runs
 * the included binding's pending work.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.Shopping.global.R;

public class FragmentSearchFilterDialogBindingImpl extends FragmentSearchFilterDialogBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // 20 is the total number of bound entries. setIncludes declares that the view at index 7 hosts
    // the package-forwarding layout, whose binding is stored at index 12.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
    sIncludes.setIncludes(7, 
            new String[] {"include_package_forwarding"},
            new int[] {12},
            new int[] {R.layout.include_package_forwarding});
    // Views that have ids but no binding tags are found through this map and placed at indexes 13
    // to 19 of the bindings array.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.valvilio.shopping.R.id.top_toolbar, 13);
    sViewsWithIds.put(R.id.button_close, 14);
    sViewsWithIds.put(R.id.button_apply, 15);
    sViewsWithIds.put(com.valvilio.shopping.R.id.scrollView, 16);
    sViewsWithIds.put(com.valvilio.shopping.R.id.sort_options, 17);
    sViewsWithIds.put(com.valvilio.shopping.R.id.ibsCampaigns, 18);
    sViewsWithIds.put(com.valvilio.shopping.R.id.space, 19);
  }
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final android.widget.LinearLayout packageForwardingLayout;

  // dirty flags: 0x1-0x40 observed fields, 0x80 viewModel, 0x100 invalidate all
  private long mDirtyFlags = -1L;

  public FragmentSearchFilterDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the 20-slot array from tagged views, from sViewsWithIds and from the
    // include description.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private FragmentSearchFilterDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 7 reserves observable slots 0 to 6, the ones onFieldChange switches on. Every array
    // index here must match the indexes assigned in the static block and by mapBindings.
    super(bindingComponent, root, 7
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.CheckedTextView) bindings[9]
        , (android.widget.CheckedTextView) bindings[10]
        , (android.widget.CheckedTextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[1]
        , (android.widget.CheckedTextView) bindings[11]
        , (com.valvilio.shopping.databinding.IncludePackageForwardingBinding) bindings[12]
        , (android.widget.CheckedTextView) bindings[5]
        , (android.widget.CheckedTextView) bindings[3]
        , (android.widget.CheckedTextView) bindings[4]
        , (android.widget.CheckedTextView) bindings[6]
        , (androidx.core.widget.NestedScrollView) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (android.view.View) bindings[19]
        , (androidx.appcompat.widget.Toolbar) bindings[13]
        );
    this.newCondition.setTag(null);
    this.usedCondition.setTag(null);
    this.freeShipping.setTag(null);
    this.maxPrice.setTag(null);
    // The root LinearLayout (index 0) and the include's container (index 7) are held only in this
    // class, not in the base binding.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.packageForwardingLayout = (android.widget.LinearLayout) bindings[7];
    this.packageForwardingLayout.setTag(null);
    this.minPrice.setTag(null);
    this.optInventory.setTag(null);
    this.aliPay.setTag(null);
    this.creditCard.setTag(null);
    this.payPal.setTag(null);
    this.unionPay.setTag(null);
    setRootTag(root);
    // This ensures the first pass sees 0x100, which is part of every read mask, so all views get
    // filled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x100L;
    }
    // The included binding is invalidated as well; otherwise its views would keep their old values
    // after a full invalidation.
    packageForwardingRegion.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so the dialog reports pending bindings
        // while the include still needs a pass.
        if (packageForwardingRegion.hasPendingBindings()) {
            return true;
        }
        return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only id 17 is routed to setViewModel; any other id returns false.
      if (17 == variableId) {
      setViewModel((com.valvilio.shopping.search.filter.SearchFilterViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.valvilio.shopping.search.filter.SearchFilterViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
            // 0x80 is part of every read mask in executeBindings, so a new view model refreshes
            // every field and re-registers every LiveData slot.
            mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarding the owner lets the include's own LiveData observations follow the same lifecycle
    // as the dialog.
    packageForwardingRegion.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case number must agree with the slot passed to updateLiveDataRegistration in
    // executeBindings, because the handler casts the object to that slot's LiveData type.
    switch (localFieldId) {
        case 0 :
            return onUnionPayChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onFirstOptionChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 2 :
            return onProductConditionChanged((androidx.lifecycle.MutableLiveData<com.valvilio.shopping.search.filter.SearchFilterViewModel.ProductCondition>) object, fieldId);
        case 3 :
            return onCreditCardChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 4 :
            // Slot 4 holds the included binding rather than a LiveData, and its bit 0x10 lies
            // outside the 0x1ef read mask.
            return onIncludeBinding((com.valvilio.shopping.databinding.IncludePackageForwardingBinding) object, fieldId);
        case 5 :
            return onPayPalChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 6 :
            return onAliPayChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onUnionPayChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectedUnionPay, int fieldId) {
    // Every slot handler follows this pattern: only fieldId 0 sets the slot's bit and returns
    // true, and any other field id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onFirstOptionChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFreeShippingInJapan, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onProductConditionChanged(androidx.lifecycle.MutableLiveData<com.valvilio.shopping.search.filter.SearchFilterViewModel.ProductCondition> ViewModelSelectedProductCondition, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onCreditCardChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectedCreditCard, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onIncludeBinding(com.valvilio.shopping.databinding.IncludePackageForwardingBinding includeBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onPayPalChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectedPayPal, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onAliPayChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectedAliPay, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so changes arriving during this pass set
      // fresh bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // mViewModel is read once into a local, so every block in this pass works with the same view
    // model.
    com.valvilio.shopping.search.filter.SearchFilterViewModel viewModel = mViewModel;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectedUnionPay = null;
    java.lang.Boolean viewModelSelectedUnionPayGetValue = null;
    boolean unionPayAndroidChecked = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFreeShippingInJapan = null;
    java.lang.Boolean viewModelFreeShippingInJapanGetValue = null;
    boolean freeShippingInJapanAndroidChecked = false;
    androidx.lifecycle.MutableLiveData<com.valvilio.shopping.search.filter.SearchFilterViewModel.ProductCondition> viewModelSelectedProductCondition = null;
    com.valvilio.shopping.search.filter.SearchFilterViewModel.ProductCondition viewModelSelectedProductConditionGetValue = null;
    boolean productConditionNewAndroidChecked = false;
    boolean productConditionUsedAndroidChecked = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectedCreditCard = null;
    java.lang.Boolean viewModelSelectedCreditCardGetValue = null;
    boolean creditCardAndroidChecked = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectedPayPal = null;
    java.lang.Boolean viewModelSelectedPayPalGetValue = null;
    boolean payPalAndroidChecked = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSelectedAliPay = null;
    java.lang.Boolean viewModelSelectedAliPayGetValue = null;
    boolean aliPayAndroidChecked = false;
    java.lang.String viewModelMaxPrice = null;
    java.lang.String viewModelMinPrice = null;
    com.valvilio.shopping.search.filter.SearchSettings viewModelSearchSettings = null;
    boolean searchSettingsIncludeSoldOutFlag = false;

    // the included layout (0x10) needs no re-read here
    if ((dirtyFlags & 0x1efL) != 0) {

        // Each read block runs when its own bit, the view model bit 0x80 or the invalidate-all bit
        // 0x100 is set; for slot 0 that gives mask 0x181.
        if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedUnionPay
                    viewModelSelectedUnionPay = viewModel.getSelectedUnionPay();
                }
                // With no view model this registers null, which drops any earlier observer on slot
                // 0.
                updateLiveDataRegistration(0, viewModelSelectedUnionPay);

                if (viewModelSelectedUnionPay != null) {
                    // read viewModel.selectedUnionPay.getValue()
                    viewModelSelectedUnionPayGetValue = viewModelSelectedUnionPay.getValue();
                }

                // safeUnbox maps a null Boolean to false, so a missing view model or an unset
                // LiveData leaves the toggle unchecked.
                unionPayAndroidChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedUnionPayGetValue);
        }
        // Mask 0x182 is slot 1's bit plus 0x80 and 0x100; the same shape repeats for slots 3, 5
        // and 6 with masks 0x188, 0x1a0 and 0x1c0.
        if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.freeShippingInJapan
                    viewModelFreeShippingInJapan = viewModel.getFreeShippingInJapan();
                }
                updateLiveDataRegistration(1, viewModelFreeShippingInJapan);

                if (viewModelFreeShippingInJapan != null) {
                    // read viewModel.freeShippingInJapan.getValue()
                    viewModelFreeShippingInJapanGetValue = viewModelFreeShippingInJapan.getValue();
                }

                freeShippingInJapanAndroidChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFreeShippingInJapanGetValue);
        }
        // Two views share the product condition. With value NEW only the new toggle is checked,
        // with USED only the used one, and with null or any other value both are unchecked.
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedProductCondition
                    viewModelSelectedProductCondition = viewModel.getSelectedProductCondition();
                }
                updateLiveDataRegistration(2, viewModelSelectedProductCondition);

                if (viewModelSelectedProductCondition != null) {
                    // read viewModel.selectedProductCondition.getValue()
                    viewModelSelectedProductConditionGetValue = viewModelSelectedProductCondition.getValue();
                }

                // read (ViewModel.selectedProductCondition.getValue()) == (ProductCondition.NEW)
                productConditionNewAndroidChecked = (viewModelSelectedProductConditionGetValue) == (com.valvilio.shopping.search.filter.SearchFilterViewModel.ProductCondition.NEW);
                // read (ViewModel.selectedProductCondition.getValue()) == (ProductCondition.USED)
                productConditionUsedAndroidChecked = (viewModelSelectedProductConditionGetValue) == (com.valvilio.shopping.search.filter.SearchFilterViewModel.ProductCondition.USED);
        }
        if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedCreditCard
                    viewModelSelectedCreditCard = viewModel.getSelectedCreditCard();
                }
                updateLiveDataRegistration(3, viewModelSelectedCreditCard);

                if (viewModelSelectedCreditCard != null) {
                    // read viewModel.selectedCreditCard.getValue()
                    viewModelSelectedCreditCardGetValue = viewModelSelectedCreditCard.getValue();
                }

                creditCardAndroidChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedCreditCardGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedPayPal
                    viewModelSelectedPayPal = viewModel.getSelectedPayPal();
                }
                updateLiveDataRegistration(5, viewModelSelectedPayPal);

                if (viewModelSelectedPayPal != null) {
                    // read viewModel.selectedPayPal.getValue()
                    viewModelSelectedPayPalGetValue = viewModelSelectedPayPal.getValue();
                }

                payPalAndroidChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedPayPalGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedAliPay
                    viewModelSelectedAliPay = viewModel.getSelectedAliPay();
                }
                updateLiveDataRegistration(6, viewModelSelectedAliPay);

                if (viewModelSelectedAliPay != null) {
                    // read viewModel.selectedAliPay.getValue()
                    viewModelSelectedAliPayGetValue = viewModelSelectedAliPay.getValue();
                }

                aliPayAndroidChecked = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedAliPayGetValue);
        }
        // Prices and search settings come from plain getters, not observed LiveData, so they
        // refresh only when the view model is set or everything is invalidated (mask 0x180).
        if ((dirtyFlags & 0x180L) != 0) {

                if (viewModel != null) {
                    // read viewModel.maxPrice
                    viewModelMaxPrice = viewModel.getMaxPrice();
                    // read viewModel.minPrice
                    viewModelMinPrice = viewModel.getMinPrice();
                    // read viewModel.searchSettings
                    viewModelSearchSettings = viewModel.getSearchSettings();
                }

                // Without search settings, the include-sold-out toggle falls back to unchecked.
                if (viewModelSearchSettings != null) {
                    // read viewModel.searchSettings.getIncludeSoldOutFlag()
                    searchSettingsIncludeSoldOutFlag = viewModelSearchSettings.getIncludeSoldOutFlag();
                }
        }
    }
    // The apply steps reuse the read masks, so a view is written only when its value was just
    // computed. For example, after only bit 0x4, only the two condition toggles are set.
    if ((dirtyFlags & 0x184L) != 0) {
        this.newCondition.setChecked(productConditionNewAndroidChecked);
        this.usedCondition.setChecked(productConditionUsedAndroidChecked);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        this.freeShipping.setChecked(freeShippingInJapanAndroidChecked);
    }
    if ((dirtyFlags & 0x180L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maxPrice, viewModelMaxPrice);
        // TextViewBindingAdapter.setText leaves a field alone when its text is unchanged, so a
        // rebind does not disturb text already in the field.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minPrice, viewModelMinPrice);
        this.optInventory.setChecked(searchSettingsIncludeSoldOutFlag);
        // The included binding receives the same view model, so it follows view model changes made
        // through this binding.
        this.packageForwardingRegion.setViewModel(viewModel);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        this.aliPay.setChecked(aliPayAndroidChecked);
    }
    if ((dirtyFlags & 0x188L) != 0) {
        this.creditCard.setChecked(creditCardAndroidChecked);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        this.payPal.setChecked(payPalAndroidChecked);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        this.unionPay.setChecked(unionPayAndroidChecked);
    }
    // This runs after this binding's own views, so the include's pending changes, including the
    // view model just passed, are applied in the same pass. A lone 0x10 bit reaches only this
    // call.
    executeBindingsOn(packageForwardingRegion);
  }
}
