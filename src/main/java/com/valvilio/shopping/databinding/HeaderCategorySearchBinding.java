/*
 * Base for the header_category_search layout binding. It exposes no view fields, only a bindable
 * CategoryHeaderViewModel with an abstract setter for the subclass to implement. The two bind
 * methods attach to an existing view, and the one-argument form uses the default
 * DataBindingComponent.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.category.CategoryHeaderViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class HeaderCategorySearchBinding extends ViewDataBinding {
  @Bindable
  protected CategoryHeaderViewModel mCategoryHeaderViewModel;

  protected HeaderCategorySearchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCategoryHeaderViewModel(@Nullable CategoryHeaderViewModel categoryHeaderViewModel);

  @Nullable
  public CategoryHeaderViewModel getCategoryHeaderViewModel() {
    return mCategoryHeaderViewModel;
  }

  public static HeaderCategorySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderCategorySearchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id selects the binding class the library builds for this view, and the result is
    // cast to this base type.
    return (HeaderCategorySearchBinding)bind(component, view, R.layout.header_category_search);
  }
}
