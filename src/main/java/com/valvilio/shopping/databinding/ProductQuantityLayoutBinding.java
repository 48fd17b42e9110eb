/*
 * Declares the base for the product quantity layout: six final view references and a bindable
 * product-details view model, plus static inflate helpers that build the concrete binding through
 * DataBindingUtil. A subclass supplies setViewModel, and getViewModel only returns the stored
 * field. Callers can inflate with or without a DataBindingComponent; the shorter overload passes
 * the default one.
 */
package com.valvilio.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.ui.widget.ProductQuantityEditText;
import com.valvilio.shopping.productdetail.ProductDetailsViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class ProductQuantityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProductQuantityEditText editQuantity;

  @NonNull
  public final TextView labelQuantity;

  @NonNull
  public final TextView messageSticker;

  @NonNull
  public final TextView purchaseLimit;

  @NonNull
  public final TextView stock;

  @NonNull
  public final RelativeLayout stockBlock;

  /**
   * Read by getViewModel and written only by the subclass's setViewModel, so what a new value
   * triggers depends on that subclass.
   */
  @Bindable
  protected ProductDetailsViewModel viewModel;

  /**
   * Stores views the subclass has already located. The super call records the root and how many
   * observable field slots the subclass watches.
   */
  protected ProductQuantityLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ProductQuantityEditText editQuantity, TextView labelQuantity, TextView messageSticker,
      TextView purchaseLimit, TextView stock, RelativeLayout stockBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editQuantity = editQuantity;
    this.labelQuantity = labelQuantity;
    this.messageSticker = messageSticker;
    this.purchaseLimit = purchaseLimit;
    this.stock = stock;
    this.stockBlock = stockBlock;
  }

  /**
   * Left abstract so the concrete binding decides whether a new view model marks anything for
   * rebinding.
   */
  public abstract void setViewModel(@Nullable ProductDetailsViewModel viewModel);

  @Nullable
  public ProductDetailsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ProductQuantityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set on DataBindingUtil as the default, which may be null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductQuantityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The layout resource id decides which concrete binding DataBindingUtil builds, and the result
    // is typed as this base class.
    return DataBindingUtil.<ProductQuantityLayoutBinding>inflate(inflater, R.layout.product_quantity_layout, root, attachToRoot, component);
  }
}
