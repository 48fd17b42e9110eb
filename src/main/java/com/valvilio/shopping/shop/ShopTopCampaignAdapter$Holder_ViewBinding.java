/*
 * Fills a campaign row holder's label field from its row view and clears it on unbind. The lookup
 * fails if the label view is missing or is not a TextView, and a second unbind throws.
 */
package com.valvilio.shopping.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ShopTopCampaignAdapter$Holder_ViewBinding implements Unbinder {
  private ShopTopCampaignAdapter.Holder target;

  public ShopTopCampaignAdapter$Holder_ViewBinding(ShopTopCampaignAdapter.Holder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopTopCampaignAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
