/*
 * Connects ShopProductsActivity's grid and swipe layout fields to views under a given root. The
 * constructor looks up both by id and type and fails if either is absent or of another type, and
 * unbind sets both to null.
 */
package com.valvilio.shopping.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class ShopProductsActivity_ViewBinding implements Unbinder {
  private ShopProductsActivity target;

  public ShopProductsActivity_ViewBinding(ShopProductsActivity target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", CustomGridView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopProductsActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mSwipeLayout = null;
  }
}
