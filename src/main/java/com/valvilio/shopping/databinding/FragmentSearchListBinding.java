/*
 * Holds the views of a search result screen (app bar, coordinator, result and suggestion lists,
 * related-word list, refresh container, mode toggle, progress bar and an included search box)
 * along with two bindable variables, a has-data flag and a SearchResultViewModel. The getters
 * return the protected fields. The setters are abstract, so a concrete binding decides how a
 * change schedules a rebind. All view references are final and set once in the constructor.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.valvilio.shopping.common.ui.widget.CustomToggleButton;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;
import com.valvilio.shopping.home.WebViewProgressBar;
import com.valvilio.shopping.search.result.SearchResultViewModel;

public abstract class FragmentSearchListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RakutenSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView relatedWords;

  /**
   * searchBox is a nested binding for an included layout, not a plain view.
   */
  @NonNull
  public final IncludeSearchBoxBinding searchBox;

  @NonNull
  public final RelativeLayout searchResultLayout;

  @NonNull
  public final RecyclerView suggestList;

  @Bindable
  protected boolean mHasData;

  @Bindable
  protected SearchResultViewModel mViewModel;

  @NonNull
  public final CustomToggleButton toggleButtonSearchMode;

  @NonNull
  public final WebViewProgressBar webViewProgressBar;

  /**
   * _localFieldCount reserves the observable slots that a concrete binding will use.
   */
  protected FragmentSearchListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinatorLayout, TextView emptyText,
      RecyclerView recyclerView, RakutenSwipeRefreshLayout refreshLayout,
      RecyclerView relatedWords, IncludeSearchBoxBinding searchBox,
      RelativeLayout searchResultLayout, RecyclerView suggestList, CustomToggleButton toggleButtonSearchMode,
      WebViewProgressBar webViewProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.relatedWords = relatedWords;
    this.searchBox = searchBox;
    // setContainedBinding records this binding as the search box's container, so the included
    // binding's rebind requests go through this one. It must follow the assignment because it is
    // passed the field's current value.
    setContainedBinding(this.searchBox);
    this.searchResultLayout = searchResultLayout;
    this.suggestList = suggestList;
    this.toggleButtonSearchMode = toggleButtonSearchMode;
    this.webViewProgressBar = webViewProgressBar;
  }

  public abstract void setHasData(boolean hasData);

  public boolean getHasData() {
    return mHasData;
  }

  public abstract void setViewModel(@Nullable SearchResultViewModel viewModel);

  @Nullable
  public SearchResultViewModel getViewModel() {
    return mViewModel;
  }
}
