/*
 * Exposes the welcome screen's views so screens can reach them by field instead of by id. The
 * subclass finds the views and passes them to the constructor once, and the fields never change
 * afterwards.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the welcome screen's views: the country and currency rows with their labels and the
 * continue button; the layout declares no bound variables.
 */
public abstract class ActivityWelcomeScreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appLaunchWelcome;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView countryNameText;

  @NonNull
  public final LinearLayout currencyButton;

  @NonNull
  public final TextView currencyNameText;

  @NonNull
  public final LinearLayout shipToCountryButton;

  /**
   * The parameters come in field order, not layout order; the subclass must pass each view in its
   * matching position, because views of the same type would be swapped without any error.
   */
  protected ActivityWelcomeScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout appLaunchWelcome, Button continueButton,
      TextView countryNameText, LinearLayout currencyButton, TextView currencyNameText,
      LinearLayout shipToCountryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appLaunchWelcome = appLaunchWelcome;
    this.continueButton = continueButton;
    this.countryNameText = countryNameText;
    this.currencyButton = currencyButton;
    this.currencyNameText = currencyNameText;
    this.shipToCountryButton = shipToCountryButton;
  }
}
