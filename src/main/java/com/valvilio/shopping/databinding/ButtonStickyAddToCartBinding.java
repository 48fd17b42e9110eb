/*
 * Holds the four views of the sticky add-to-cart bar and provides factories that inflate its
 * layout. Both inflate overloads end in DataBindingUtil.inflate with the bar's layout, and the
 * concrete subclass receives the views and passes them to the protected constructor.
 */
package com.valvilio.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.Shopping.global.R;

/**
 * Views of the sticky add-to-cart bar: the two buttons and the two messages shown instead of or
 * beside them.
 */
public abstract class ButtonStickyAddToCartBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAddToCart;

  @NonNull
  public final Button buttonBuyNow;

  @NonNull
  public final TextView messageAvailableTime;

  @NonNull
  public final TextView messageTheReason;

  protected ButtonStickyAddToCartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button buttonAddToCart, Button buttonBuyNow,
      TextView messageAvailableTime, TextView messageTheReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAddToCart = buttonAddToCart;
    this.buttonBuyNow = buttonBuyNow;
    this.messageAvailableTime = messageAvailableTime;
    this.messageTheReason = messageTheReason;
  }

  @NonNull
  public static ButtonStickyAddToCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ButtonStickyAddToCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates the bar's layout and returns its binding; with attachToRoot true, the view is added
    // to root, otherwise root only supplies layout parameters.
    return DataBindingUtil.<ButtonStickyAddToCartBinding>inflate(inflater,
        R.layout.button_sticky_add_to_cart, root, attachToRoot, component);
  }
}
