/*
 * Declares the single suggestion text view of a search suggestion row, with no bindable variable.
 * The bindView overloads attach a binding to a view inflated from list_item_search_suggest, using
 * the default component when none is given.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.Shopping.global.R;

public abstract class ListItemSearchSuggestBinding extends ViewDataBinding {
  @NonNull
  public final TextView suggestText;

  protected ListItemSearchSuggestBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView suggestText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestText = suggestText;
  }

  public static ListItemSearchSuggestBinding bindView(@NonNull View onResultView) {
    return bindView(onResultView, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemSearchSuggestBinding bindView(@NonNull View onResultView,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view came from list_item_search_suggest.
    return ((ListItemSearchSuggestBinding)bind(component, onResultView, R.layout.list_item_search_suggest));
  }
}
