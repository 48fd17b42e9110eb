/*
 * Holds the root frame and the category RecyclerView, plus the hasData flag. The subclass
 * implements the hasData setter to drive the list's visibility.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type of fragment_category_list: the category list, shown while hasData is true.
 */
public abstract class FragmentCategoryListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Starts false by Java default, so until setHasData runs, the first bind passes false to the
   * visibility adapter.
   */
  @Bindable
  protected boolean mHasData;

  protected FragmentCategoryListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setHasData(boolean hasData);

  public boolean getHasData() {
    return mHasData;
  }
}
