/*
 * Declares the view references and the product view model slot for a product list row, which its
 * implementation fills and binds. The constructor stores every view it is given and registers the
 * included thumbnail binding as a contained child. The static bindView overloads attach a binding
 * to a view already inflated from the list_item_product layout, using the default component when
 * none is passed.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;
import com.valvilio.shopping.common.ui.widget.UntouchableRecyclerView;

import jp.co.valvilio.Shopping.global.R;

public abstract class ListItemProductBinding extends ViewDataBinding {
  @NonNull
  public final IncludeProductListingThumbnailBinding thumbnailBinding;

  @NonNull
  public final UntouchableRecyclerView productList;

  @NonNull
  public final ImageView aliPayIcon;

  @NonNull
  public final LinearLayout paymentMethodsLayout;

  @NonNull
  public final ImageView paypalIcon;

  @NonNull
  public final ImageView unionPayIcon;

  @NonNull
  public final ViewStubProxy productInfoStub;

  @NonNull
  public final ViewStubProxy rankingProductInfoStub;

  @NonNull
  public final ViewStubProxy shopNameStub;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Holds the model last given to setProductItemViewModel; it stays null until one is set, and
   * getProductItemViewModel returns it as is.
   */
  @Bindable
  protected ProductListingItemViewModel mProductItemViewModel;

  protected ListItemProductBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IncludeProductListingThumbnailBinding thumbnailBinding,
      UntouchableRecyclerView productList, ImageView aliPayIcon, LinearLayout paymentMethodsLayout,
      ImageView paypalIcon, ImageView unionPayIcon, ViewStubProxy productInfoStub,
      ViewStubProxy rankingProductInfoStub, ViewStubProxy shopNameStub,
      LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailBinding = thumbnailBinding;
    // Registers the thumbnail binding as contained in this one, so the thumbnail is handled as
    // part of this row's binding.
    setContainedBinding(this.thumbnailBinding);
    this.productList = productList;
    this.aliPayIcon = aliPayIcon;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.paypalIcon = paypalIcon;
    this.unionPayIcon = unionPayIcon;
    this.productInfoStub = productInfoStub;
    this.rankingProductInfoStub = rankingProductInfoStub;
    this.shopNameStub = shopNameStub;
    this.itemLayout = itemLayout;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setProductItemViewModel(@Nullable ProductListingItemViewModel productItemViewModel);

  @Nullable
  public ProductListingItemViewModel getProductItemViewModel() {
    return mProductItemViewModel;
  }

  public static ListItemProductBinding bindView(@NonNull View onResultView) {
    return bindView(onResultView, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemProductBinding bindView(@NonNull View onResultView,
      @Nullable DataBindingComponent component) {
    // bind is given the list_item_product layout id to find or create the matching binding, and
    // the cast assumes the view came from that layout.
    return ((ListItemProductBinding)bind(component, onResultView, R.layout.list_item_product));
  }
}
