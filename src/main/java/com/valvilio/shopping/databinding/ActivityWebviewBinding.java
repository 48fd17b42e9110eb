package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

/**
 * Holds the swipe-refresh layout of the web view screen; the layout declares no bound variables.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final RakutenSwipeRefreshLayout swipeRefreshLayout;

  protected ActivityWebviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RakutenSwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
