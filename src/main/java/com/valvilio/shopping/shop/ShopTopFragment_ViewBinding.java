/*
 * Binds the fragment's three view fields to views found by ID in the inflated layout. A missing
 * view or a view of the wrong type makes the lookup throw. unbind clears the same fields and drops
 * the fragment reference, so a second call throws IllegalStateException.
 */
package com.valvilio.shopping.shop;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class ShopTopFragment_ViewBinding implements Unbinder {
  private ShopTopFragment target;

  public ShopTopFragment_ViewBinding(ShopTopFragment target, View source) {
    this.target = target;

    target.tileList = Utils.findRequiredViewAsType(source, R.id.list, "field 'tileList'", ExpandableListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
    target.mShopTabToolbar = Utils.findRequiredViewAsType(source, R.id.shopTabBar, "field 'mShopTabToolbar'", ShopTabToolbar.class);
  }

  @Override
  public void unbind() {
    ShopTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tileList = null;
    target.mSwipeLayout = null;
    target.mShopTabToolbar = null;
  }
}
