/*
 * Declares the search filter dialog's views and the SearchFilterViewModel they bind to. The
 * constructor stores each view in a final field and registers the included package forwarding
 * binding as a child of this one. Subclasses implement setViewModel, and getViewModel returns
 * whatever is in mViewModel, possibly null.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvilio.shopping.search.filter.SearchFilterViewModel;

/**
 * Base type of the search filter dialog (fragment_search_filter_dialog): sort options, price
 * range, conditions, campaigns, package forwarding and payment methods, bound to a
 * SearchFilterViewModel as viewModel.
 */
public abstract class FragmentSearchFilterDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonApply;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final CheckedTextView creditCard;

  @NonNull
  public final CheckedTextView freeShipping;

  @NonNull
  public final CheckedTextView aliPay;

  @NonNull
  public final RecyclerView ibsCampaigns;

  @NonNull
  public final EditText maxPrice;

  @NonNull
  public final EditText minPrice;

  @NonNull
  public final CheckedTextView newCondition;

  /**
   * A binding of an included layout rather than a view. The constructor registers it as a child
   * binding.
   */
  @NonNull
  public final IncludePackageForwardingBinding packageForwardingRegion;

  @NonNull
  public final CheckedTextView optInventory;

  @NonNull
  public final CheckedTextView payPal;

  @NonNull
  public final CheckedTextView unionPay;

  @NonNull
  public final CheckedTextView usedCondition;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView sortOptions;

  @NonNull
  public final View space;

  @NonNull
  public final Toolbar topToolbar;

  /**
   * Bindable view model slot. This class never assigns it, so it stays null until a subclass's
   * setViewModel stores one.
   */
  @Bindable
  protected SearchFilterViewModel mViewModel;

  protected FragmentSearchFilterDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView buttonApply, TextView buttonClose, CheckedTextView creditCard,
      CheckedTextView freeShipping, CheckedTextView aliPay, RecyclerView ibsCampaigns,
      EditText maxPrice, EditText minPrice, CheckedTextView newCondition,
      IncludePackageForwardingBinding packageForwardingRegion, CheckedTextView optInventory,
      CheckedTextView payPal, CheckedTextView unionPay, CheckedTextView usedCondition,
      NestedScrollView scrollView, RecyclerView sortOptions, View space, Toolbar topToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonApply = buttonApply;
    this.buttonClose = buttonClose;
    this.creditCard = creditCard;
    this.freeShipping = freeShipping;
    this.aliPay = aliPay;
    this.ibsCampaigns = ibsCampaigns;
    this.maxPrice = maxPrice;
    this.minPrice = minPrice;
    this.newCondition = newCondition;
    this.packageForwardingRegion = packageForwardingRegion;
    // Must follow the assignment above it, because setContainedBinding is given the field. Called
    // earlier, it would receive null.
    setContainedBinding(this.packageForwardingRegion);
    this.optInventory = optInventory;
    this.payPal = payPal;
    this.unionPay = unionPay;
    this.usedCondition = usedCondition;
    this.scrollView = scrollView;
    this.sortOptions = sortOptions;
    this.space = space;
    this.topToolbar = topToolbar;
  }

  /**
   * An implementation must store the view model in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable SearchFilterViewModel viewModel);

  @Nullable
  public SearchFilterViewModel getViewModel() {
    return mViewModel;
  }
}
