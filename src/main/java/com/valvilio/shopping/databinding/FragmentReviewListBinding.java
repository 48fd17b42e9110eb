/*
 * Holds the views of a review list (an empty-state text, a RecyclerView and a swipe-refresh
 * container) plus one bindable has-data flag. The flag is read through getHasData. Its setter is
 * abstract, so the concrete binding can mark itself dirty and schedule a rebind. The views are
 * fixed after construction.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

public abstract class FragmentReviewListBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RakutenSwipeRefreshLayout swipeRefresh;

  @Bindable
  protected boolean mHasData;

  protected FragmentReviewListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, RecyclerView recyclerView, RakutenSwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setHasData(boolean hasData);

  public boolean getHasData() {
    return mHasData;
  }
}
