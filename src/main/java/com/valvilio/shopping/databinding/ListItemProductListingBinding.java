/*
 * Declares a product listing row's views and the ProductListingItemViewModel that drives them: the
 * item layout, an included thumbnail binding and three view stub proxies. The constructor
 * registers the thumbnail binding as a child of this one. The static bind method attaches a
 * binding of this type to a row view that is already inflated, using the default component. The
 * subclass implements the view model setter.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.valvilio.shopping.common.productlistingk.ProductListingItemViewModel;

import jp.co.valvilio.Shopping.global.R;

/**
 * Binding of list_item_product_listing, the row of the old productlistingk listing: the included
 * thumbnail and the product info, shop name and add-to-cart stubs, driven by one item view model.
 */
public abstract class ListItemProductListingBinding extends ViewDataBinding {
  @NonNull
  public final IncludeProductListingThumbnailBinding thumbnailBinding;

  @NonNull
  public final ViewStubProxy productInfoViewStub;

  @NonNull
  public final ViewStubProxy shopNameViewStub;

  @NonNull
  public final ViewStubProxy addToCartViewStub;

  @NonNull
  public final LinearLayout itemLayout;

  @Bindable
  protected ProductListingItemViewModel mProductItemViewModel;

  protected ListItemProductListingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IncludeProductListingThumbnailBinding thumbnailBinding,
      ViewStubProxy productInfoViewStub, ViewStubProxy shopNameViewStub,
      ViewStubProxy addToCartViewStub, LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailBinding = thumbnailBinding;
    // Runs after the field assignment, so the stored thumbnail binding is registered as the child
    // rather than null.
    setContainedBinding(this.thumbnailBinding);
    this.productInfoViewStub = productInfoViewStub;
    this.shopNameViewStub = shopNameViewStub;
    this.addToCartViewStub = addToCartViewStub;
    this.itemLayout = itemLayout;
  }

  /**
   * Only subclasses store the view model. In ListItemProductListingBindingImpl it also decides
   * whether the row has a click listener.
   */
  public abstract void setProductItemViewModel(@Nullable ProductListingItemViewModel productItemViewModel);

  @Nullable
  public ProductListingItemViewModel getProductItemViewModel() {
    return mProductItemViewModel;
  }

  /** The view must have been inflated from list_item_product_listing. */
  public static ListItemProductListingBinding bind(@NonNull View view) {
    // Asks the base bind for the view's binding under the default component and this layout id,
    // then narrows the result to this type.
    return (ListItemProductListingBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.list_item_product_listing);
  }
}
