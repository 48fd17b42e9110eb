/*
 * Fills the four view fields of InternationalShippingInfomationDialog.ContinentAdapter from a list
 * row, and unbind nulls them. The fields belong to the adapter itself, not to a per-row holder, so
 * each new binding overwrites the views taken from the previous row. A second unbind throws,
 * because the first clears target.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class InternationalShippingInfomationDialog$ContinentAdapter_ViewBinding implements Unbinder {
  private InternationalShippingInfomationDialog.ContinentAdapter target;

  public InternationalShippingInfomationDialog$ContinentAdapter_ViewBinding(InternationalShippingInfomationDialog.ContinentAdapter target,
      View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mContinentView = Utils.findRequiredViewAsType(source, R.id.continent, "field 'mContinentView'", TextView.class);
    target.mCountriesView = Utils.findRequiredViewAsType(source, R.id.countries, "field 'mCountriesView'", TextView.class);
    target.mBorder = Utils.findRequiredViewAsType(source, R.id.border, "field 'mBorder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InternationalShippingInfomationDialog.ContinentAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mContinentView = null;
    target.mCountriesView = null;
    target.mBorder = null;
  }
}
