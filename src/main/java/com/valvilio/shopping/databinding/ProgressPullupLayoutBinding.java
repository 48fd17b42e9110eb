/*
 * Declares the base binding for the pull-up progress layout, exposing the single progress
 * LinearLayout and a bindable BaseViewModel. Its static bind methods attach a binding to a view
 * that already holds this layout rather than inflating one. The shorter overload uses
 * DataBindingUtil's default component.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.BaseViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class ProgressPullupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout progressLayout;

  @Bindable
  protected BaseViewModel viewModel;

  protected ProgressPullupLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressLayout = progressLayout;
  }

  /**
   * Left to the subclass, which decides how a new view model marks the binding dirty.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return viewModel;
  }

  public static ProgressPullupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProgressPullupLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds against the progress_pullup_layout resource and casts the result to this base type.
    return (ProgressPullupLayoutBinding) bind(component, view, R.layout.progress_pullup_layout);
  }
}
