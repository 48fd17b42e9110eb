/*
 * Connects DiscountCampaignView's two text fields to the views with matching IDs under the source
 * view, and clears both fields again on unbind.
 */
package com.valvilio.shopping.productdetail.viewhelper.campaign;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class DiscountCampaignView_ViewBinding implements Unbinder {
  private DiscountCampaignView target;

  public DiscountCampaignView_ViewBinding(DiscountCampaignView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view is not a TextView; the
    // quoted field name appears in that error.
    target.mTimeSale1 = Utils.findRequiredViewAsType(source, R.id.time_sale_text1, "field 'mTimeSale1'", TextView.class);
    target.mTimeSale2 = Utils.findRequiredViewAsType(source, R.id.time_sale_text2, "field 'mTimeSale2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCampaignView target = this.target;
    // A second unbind throws here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeSale1 = null;
    target.mTimeSale2 = null;
  }
}
