/*
 * Connects ShopInfoFragment's two bound fields, the swipe layout and the tile list, to views in
 * the inflated layout, and clears them on unbind.
 */
package com.valvilio.shopping.shop;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class ShopInfoFragment_ViewBinding implements Unbinder {
  private ShopInfoFragment target;

  public ShopInfoFragment_ViewBinding(ShopInfoFragment target, View source) {
    this.target = target;

    // Fails if the view is missing or has the wrong type, and the quoted field name goes into the
    // error message.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
    target.tileList = Utils.findRequiredViewAsType(source, R.id.list, "field 'tileList'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ShopInfoFragment target = this.target;
    // Unbinding works only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.tileList = null;
  }
}
