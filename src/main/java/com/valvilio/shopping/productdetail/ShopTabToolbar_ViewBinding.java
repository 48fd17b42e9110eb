/*
 * Adds bindings for the two views that only this toolbar has: the shop top tab, which also gets a
 * debounced click handler that calls onShopTopTabClicked, and the info tab. Both views are
 * required, so the bind fails if either id is missing.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.shoptab.BaseShopTabToolbar_ViewBinding;

public class ShopTabToolbar_ViewBinding extends BaseShopTabToolbar_ViewBinding {
  private ShopTabToolbar target;

  private View shopTopTabView;

  public ShopTabToolbar_ViewBinding(final ShopTabToolbar target, View source) {
    super(target, source);

    this.target = target;

    shopTopTabView = target.mShopTopTab = Utils.findRequiredView(source, R.id.gotoShopTopTab, "field 'mShopTopTab' and method 'onShopTopTabClicked'");
    shopTopTabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onShopTopTabClicked();
      }
    });
    target.mInfoTab = Utils.findRequiredView(source, R.id.infoTab, "field 'mInfoTab'");
  }
}
