/*
 * Holds the views of a list screen (an empty-state text, a RecyclerView, a swipe-refresh container
 * and a progress bar) together with two bindable variables, a view model and a has-data flag. The
 * getters read the protected fields directly. The setters are abstract, so the concrete binding
 * can record which variable changed and schedule a rebind. The view references are final and are
 * set once in the constructor.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.common.BaseViewModel;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;
import com.valvilio.shopping.home.WebViewProgressBar;

public abstract class FragmentRecycleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RakutenSwipeRefreshLayout swipeRefresh;

  @Bindable
  protected BaseViewModel mViewModel;

  @Bindable
  protected boolean mHasData;

  @NonNull
  public final WebViewProgressBar progressBar;

  /**
   * _localFieldCount is the number of observable slots the concrete binding will watch, and it is
   * handed unchanged to ViewDataBinding.
   */
  protected FragmentRecycleLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView emptyText, RecyclerView recyclerView,
      RakutenSwipeRefreshLayout swipeRefresh, WebViewProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.progressBar = progressBar;
  }

  public abstract void setHasData(boolean hasData);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  public boolean getHasData() {
    return mHasData;
  }
}
