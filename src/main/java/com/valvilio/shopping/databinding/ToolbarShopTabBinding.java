/*
 * Declares a base binding for the shop tab toolbar that holds only a bindable ShopTabCallback. It
 * exposes no view fields and no inflate or bind helpers.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.shoptab.ShopTabCallback;

public abstract class ToolbarShopTabBinding extends ViewDataBinding {
  @Bindable
  protected ShopTabCallback callback;

  protected ToolbarShopTabBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass decides how a new callback reaches the tab click handlers.
   */
  public abstract void setCallback(@Nullable ShopTabCallback callback);

  @Nullable
  public ShopTabCallback getCallback() {
    return callback;
  }
}
