/*
 * Declares the view references and the review view model slot for a review row: a reviews text,
 * two rating bars, a title and a name. The bindView overloads attach a binding to a view inflated
 * from the list_item_review layout, using the default component when none is given.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.review.ReviewItemViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class ListItemReviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView reviewsText;

  @NonNull
  public final RatingBar productRatingBar;

  @NonNull
  public final RatingBar shopRatingBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameText;

  /**
   * Stored by the implementation's setItemViewModel and null until then; getItemViewModel returns
   * it as is.
   */
  @Bindable
  protected ReviewItemViewModel mItemViewModel;

  protected ListItemReviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView reviewsText, RatingBar productRatingBar,
      RatingBar shopRatingBar, TextView titleText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reviewsText = reviewsText;
    this.productRatingBar = productRatingBar;
    this.shopRatingBar = shopRatingBar;
    this.titleText = titleText;
    this.nameText = nameText;
  }

  public abstract void setItemViewModel(@Nullable ReviewItemViewModel itemViewModel);

  @Nullable
  public ReviewItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  public static ListItemReviewBinding bindView(@NonNull View onResultView) {
    return bindView(onResultView, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemReviewBinding bindView(@NonNull View onResultView,
      @Nullable DataBindingComponent component) {
    // bind is given the list_item_review layout id, and the cast assumes the view was inflated
    // from that layout.
    return ((ListItemReviewBinding)bind(component, onResultView, R.layout.list_item_review));
  }
}
