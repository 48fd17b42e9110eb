/*
 * Abstract data-binding holder for an item option's layout. It keeps references to a title
 * TextView and a RecyclerView for the option's choices, plus one bindable RGMItemOption.
 * Subclasses implement setItemOption to store the option and schedule a rebind. The static bind
 * methods attach a holder to a view that is already inflated.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;

public abstract class AVariantOptionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView multipleOptionsView;

  @NonNull
  public final TextView optionTitle;

  /**
   * Only setItemOption in the subclass writes this, and getItemOption returns it unchanged.
   */
  @Bindable
  protected RGMItemOption mItemOption;

  protected AVariantOptionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView multipleOptionsView, TextView optionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleOptionsView = multipleOptionsView;
    this.optionTitle = optionTitle;
  }

  public abstract void setItemOption(@Nullable RGMItemOption itemOption);

  @Nullable
  public RGMItemOption getItemOption() {
    return mItemOption;
  }

  public static AVariantOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AVariantOptionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    // The cast assumes the view was inflated from the a_variant_option layout. The one-argument
    // overload passes the component set as default on DataBindingUtil.
    return (AVariantOptionBinding)bind(_bindingComponent, view, R.layout.a_variant_option);
  }
}
