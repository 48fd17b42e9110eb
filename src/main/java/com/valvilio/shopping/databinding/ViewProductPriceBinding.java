/*
 * Abstract data-binding class for the price block layout. It keeps one final reference per view
 * (currency note, list price, points text and two images), all set once by the protected
 * constructor. A single bindable ProductDetailsViewModel variable is set through an abstract
 * setter and read through a getter that returns the stored field, null until it is set.
 * ProductDetailContentBinding holds an instance of it as a contained binding.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.productdetail.ProductDetailsViewModel;

/**
 * Price block of the product details screen: list price, main and second price, currency note and
 * points.
 */
public abstract class ViewProductPriceBinding extends ViewDataBinding {
  @NonNull
  public final TextView currencyNoteText;

  @NonNull
  public final TextView listPriceText;

  @NonNull
  public final ImageView pointInfoMore;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final ImageView pointsInfoImage;

  @Bindable
  protected ProductDetailsViewModel viewModel;

  /**
   * Views arrive in the layout's order and are stored unchanged; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ViewProductPriceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView currencyNoteText, TextView listPriceText,
      ImageView pointInfoMore, TextView pointsText, ImageView pointsInfoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currencyNoteText = currencyNoteText;
    this.listPriceText = listPriceText;
    this.pointInfoMore = pointInfoMore;
    this.pointsText = pointsText;
    this.pointsInfoImage = pointsInfoImage;
  }

  public abstract void setViewModel(@Nullable ProductDetailsViewModel viewModel);

  @Nullable
  public ProductDetailsViewModel getViewModel() {
    return viewModel;
  }
}
