/*
 * Abstract data-binding holder for the web view action bar layout. It exposes the search icon and
 * the top-right image, and declares no bindable variables.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActionbarWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionbarSearch;

  @NonNull
  public final ImageView actionbarTopRightImage;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because it registers
   * nothing observable.
   */
  protected ActionbarWebviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView actionbarSearch, ImageView actionbarTopRightImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarSearch = actionbarSearch;
    this.actionbarTopRightImage = actionbarTopRightImage;
  }
}
