/*
 * Holds direct references to the three views of the search area layout: a category TextView, the
 * root LinearLayout and a search TextView. A subclass constructor hands them in once and they stay
 * final, and the type declares no bindable variables.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeSearchAreaBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryButton;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView searchText;

  protected IncludeSearchAreaBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView categoryButton, LinearLayout rootLayout, TextView searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryButton = categoryButton;
    this.rootLayout = rootLayout;
    this.searchText = searchText;
  }
}
