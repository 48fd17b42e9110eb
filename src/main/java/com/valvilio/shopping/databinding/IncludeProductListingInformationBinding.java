/*
 * Base for a product-listing information layout binding. It holds the title, shop name, price,
 * points, rating and review views as public final fields, plus a bindable
 * ProductListingItemViewModel whose setter is left abstract. This class writes nothing into the
 * views; it only stores them and the view model field.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;
import com.valvilio.shopping.search.ItemListPriceTextView;
import com.valvilio.shopping.search.ProductListingPointView;

public abstract class IncludeProductListingInformationBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout pointsContainer;

  @NonNull
  public final ItemListPriceTextView priceTextView;

  @NonNull
  public final ProductListingPointView pointView;

  @NonNull
  public final TextView reviewCountText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final RelativeLayout reviewContainer;

  @NonNull
  public final TextView shopNameText;

  /**
   * Null until a view model is set; the getter returns it as is, so callers must handle null.
   */
  @Bindable
  protected ProductListingItemViewModel mProductItemViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields, and each view
   * argument is stored unchanged in the field of the same name.
   */
  protected IncludeProductListingInformationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, LinearLayout pointsContainer,
      ItemListPriceTextView priceTextView, ProductListingPointView pointView,
      TextView reviewCountText, RatingBar ratingBar, TextView reviewText,
      RelativeLayout reviewContainer, TextView shopNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.pointsContainer = pointsContainer;
    this.priceTextView = priceTextView;
    this.pointView = pointView;
    this.reviewCountText = reviewCountText;
    this.ratingBar = ratingBar;
    this.reviewText = reviewText;
    this.reviewContainer = reviewContainer;
    this.shopNameText = shopNameText;
  }

  public abstract void setProductItemViewModel(@Nullable ProductListingItemViewModel productItemViewModel);

  @Nullable
  public ProductListingItemViewModel getProductItemViewModel() {
    return mProductItemViewModel;
  }
}
