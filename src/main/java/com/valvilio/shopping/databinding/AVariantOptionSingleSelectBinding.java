/*
 * Abstract data-binding holder for a single-select option row. It keeps references to the option's
 * name and value texts, the title layout, the tappable option button and its arrow image, plus one
 * bindable RGMItemOption. Subclasses store the option through setItemOption and schedule a rebind.
 * The bind methods attach a holder to a view inflated from the a_variant_option_single_select
 * layout.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;

public abstract class AVariantOptionSingleSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout optionButton;

  @NonNull
  public final TextView optionValue;

  @NonNull
  public final TextView optionName;

  /**
   * Only setItemOption in the subclass writes this, and getItemOption returns it unchanged.
   */
  @Bindable
  protected RGMItemOption mItemOption;

  protected AVariantOptionSingleSelectBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowImage, RelativeLayout titleLayout,
      RelativeLayout optionButton, TextView optionValue, TextView optionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.titleLayout = titleLayout;
    this.optionButton = optionButton;
    this.optionValue = optionValue;
    this.optionName = optionName;
  }

  public abstract void setItemOption(@Nullable RGMItemOption itemOption);

  @Nullable
  public RGMItemOption getItemOption() {
    return mItemOption;
  }

  public static AVariantOptionSingleSelectBinding bind(@NonNull View view) {
    // Uses the component set as default on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AVariantOptionSingleSelectBinding bind(@NonNull View view,
      @Nullable DataBindingComponent _bindingComponent) {
    return (AVariantOptionSingleSelectBinding)bind(_bindingComponent, view, R.layout.a_variant_option_single_select);
  }
}
