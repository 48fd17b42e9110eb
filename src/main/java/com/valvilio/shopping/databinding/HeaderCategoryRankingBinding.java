/*
 * Base for the header_category_ranking layout binding: it holds the category name TextView and the
 * ranking LinearLayout, and keeps the current CategoryFooterViewModel in a bindable field. The
 * setter is left to the subclass, which reacts to changes. The static bind methods attach to an
 * already inflated view rather than inflating one.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.category.CategoryFooterViewModel;

import jp.co.valvilio.Shopping.global.R;

public abstract class HeaderCategoryRankingBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final LinearLayout rankingContainer;

  @Bindable
  protected CategoryFooterViewModel mCategoryFooterViewModel;

  protected HeaderCategoryRankingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView categoryNameText, LinearLayout rankingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryNameText = categoryNameText;
    this.rankingContainer = rankingContainer;
  }

  public abstract void setCategoryFooterViewModel(@Nullable CategoryFooterViewModel categoryFooterViewModel);

  @Nullable
  public CategoryFooterViewModel getCategoryFooterViewModel() {
    return mCategoryFooterViewModel;
  }

  public static HeaderCategoryRankingBinding bind(@NonNull View view) {
    // Uses the app-wide default DataBindingComponent, which is null if none was registered.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderCategoryRankingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id tells the binding library which binding class to build for this view, and the
    // result is cast to this base type.
    return (HeaderCategoryRankingBinding)bind(component, view, R.layout.header_category_ranking);
  }
}
