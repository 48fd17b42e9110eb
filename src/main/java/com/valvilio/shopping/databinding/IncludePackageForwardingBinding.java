/*
 * Base for a layout binding with a package-forwarding CheckedTextView, an info ImageView and a
 * bindable SearchFilterViewModel. The setter is abstract, and the subclass stores the view model
 * and ties the checkbox's checked state to it.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.search.filter.SearchFilterViewModel;

public abstract class IncludePackageForwardingBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView packageForwardingCheckBox;

  /**
   * Held for callers; the binding writes no value to this view.
   */
  @NonNull
  public final ImageView packageForwardingInfoButton;

  @Bindable
  protected SearchFilterViewModel mViewModel;

  protected IncludePackageForwardingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckedTextView packageForwardingCheckBox,
      ImageView packageForwardingInfoButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.packageForwardingCheckBox = packageForwardingCheckBox;
    this.packageForwardingInfoButton = packageForwardingInfoButton;
  }

  public abstract void setViewModel(@Nullable SearchFilterViewModel viewModel);

  @Nullable
  public SearchFilterViewModel getViewModel() {
    return mViewModel;
  }
}
