/*
 * Declares the handles for the add-to-cart section of a product listing row: a text view and its
 * container. It also holds a ProductListingItemViewModel slot that a subclass fills when
 * setProductItemViewModel is called.
 */
package com.valvilio.shopping.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel;

public abstract class IncludeProductListingAddToCartBinding extends ViewDataBinding {
  public final TextView addToCartText;

  public final LinearLayout addToCartContainer;

  protected ProductListingItemViewModel mProductItemViewModel;

  protected IncludeProductListingAddToCartBinding(DataBindingComponent _bindingComponent,
      View _root, TextView addToCartText, LinearLayout addToCartContainer) {
    // Zero observable slots; updates come only from replacing the model or invalidation.
    super(_bindingComponent, _root, 0);
    this.addToCartText = addToCartText;
    this.addToCartContainer = addToCartContainer;
  }

  public abstract void setProductItemViewModel(ProductListingItemViewModel productItemViewModel);

  public ProductListingItemViewModel getProductItemViewModel() {
    return mProductItemViewModel;
  }
}
