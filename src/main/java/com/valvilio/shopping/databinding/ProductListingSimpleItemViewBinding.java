/*
 * Declares a product listing row built from two included layouts, a thumbnail and an information
 * section, inside a root LinearLayout. It also holds a ProductListingItemViewModel slot. The
 * constructor links both included bindings to this one so their updates run through it.
 */
package com.valvilio.shopping.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel;

public abstract class ProductListingSimpleItemViewBinding extends ViewDataBinding {
  public final IncludeProductListingThumbnailBinding thumbnailBinding;

  public final IncludeProductListingInformationBinding informationBinding;

  public final LinearLayout rootLayout;

  protected ProductListingItemViewModel mProductItemViewModel;

  protected ProductListingSimpleItemViewBinding(DataBindingComponent _bindingComponent, View _root,
      IncludeProductListingThumbnailBinding thumbnailBinding,
      IncludeProductListingInformationBinding informationBinding, LinearLayout rootLayout) {
    // Two observable slots, one per included binding, matching the two local field ids the
    // subclass handles.
    super(_bindingComponent, _root, 2);
    this.thumbnailBinding = thumbnailBinding;
    // setContainedBinding makes the child report to this parent, so its rebinds are driven from
    // the parent's pass.
    setContainedBinding(this.thumbnailBinding);
    this.informationBinding = informationBinding;
    setContainedBinding(this.informationBinding);
    this.rootLayout = rootLayout;
  }

  public abstract void setProductItemViewModel(ProductListingItemViewModel productItemViewModel);

  public ProductListingItemViewModel getProductItemViewModel() {
    return mProductItemViewModel;
  }
}
