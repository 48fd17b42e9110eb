/*
 * Wires the four views of a ShopNavigationBarFactory.Holder from an inflated navigation-bar row
 * and clears them again. The constructor looks up each field by its layout id through
 * Butterknife's Utils, which fails and names the field when an id is missing or the view has the
 * wrong type. unbind then nulls every field.
 */
package com.valvilio.shopping.shop;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ShopNavigationBarFactory$Holder_ViewBinding implements Unbinder {
  private ShopNavigationBarFactory.Holder target;

  public ShopNavigationBarFactory$Holder_ViewBinding(ShopNavigationBarFactory.Holder target,
      View source) {
    this.target = target;

    target.navigationBarTitle = Utils.findRequiredViewAsType(source, R.id.shop_top_navigation_bar_label, "field 'navigationBarTitle'", TextView.class);
    target.navigationBarLayout = Utils.findRequiredViewAsType(source, R.id.shop_top_navigation_bar, "field 'navigationBarLayout'", RelativeLayout.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.navigation_bottom_line, "field 'bottomLine'");
    target.bottomSpace = Utils.findRequiredViewAsType(source, R.id.navigation_bottom_space, "field 'bottomSpace'", Space.class);
  }

  @Override
  public void unbind() {
    ShopNavigationBarFactory.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBarTitle = null;
    target.navigationBarLayout = null;
    target.bottomLine = null;
    target.bottomSpace = null;
  }
}
