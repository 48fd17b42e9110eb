/*
 * Base for a layout binding that holds one JapanSpecificCampaignTextView and a bindable
 * ProductListingItemViewModel. The setter is abstract and left to the subclass, and the getter
 * only returns the stored field, which is null until a view model is set.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.productlisting.ProductListingItemViewModel;
import com.valvilio.shopping.search.JapanSpecificCampaignTextView;

public abstract class IncludeJapanSpecificCampaignTextViewBinding extends ViewDataBinding {
  @NonNull
  public final JapanSpecificCampaignTextView japanSpecificCampaignTextView;

  @Bindable
  protected ProductListingItemViewModel mProductItemViewModel;

  protected IncludeJapanSpecificCampaignTextViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, JapanSpecificCampaignTextView japanSpecificCampaignTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.japanSpecificCampaignTextView = japanSpecificCampaignTextView;
  }

  /**
   * An implementation must store the view model in mProductItemViewModel so that the getter below
   * returns it.
   */
  public abstract void setProductItemViewModel(@Nullable ProductListingItemViewModel productItemViewModel);

  @Nullable
  public ProductListingItemViewModel getProductItemViewModel() {
    return mProductItemViewModel;
  }
}
