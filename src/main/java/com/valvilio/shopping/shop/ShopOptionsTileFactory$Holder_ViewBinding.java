/*
 * Looks up the four option rows of a ShopOptionsTileFactory.Holder by layout id through
 * Butterknife's Utils, which fails and names the field when an id is missing. unbind nulls all
 * four rows.
 */
package com.valvilio.shopping.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ShopOptionsTileFactory$Holder_ViewBinding implements Unbinder {
  private ShopOptionsTileFactory.Holder target;

  public ShopOptionsTileFactory$Holder_ViewBinding(ShopOptionsTileFactory.Holder target,
      View source) {
    this.target = target;

    target.paymentOptions = Utils.findRequiredView(source, R.id.payment_options, "field 'paymentOptions'");
    target.shippingOptions = Utils.findRequiredView(source, R.id.shipping_options, "field 'shippingOptions'");
    target.returnPolicy = Utils.findRequiredView(source, R.id.return_policy, "field 'returnPolicy'");
    target.privacyPolicy = Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy'");
  }

  @Override
  public void unbind() {
    ShopOptionsTileFactory.Holder target = this.target;
    // Once cleared, target is null, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentOptions = null;
    target.shippingOptions = null;
    target.returnPolicy = null;
    target.privacyPolicy = null;
  }
}
