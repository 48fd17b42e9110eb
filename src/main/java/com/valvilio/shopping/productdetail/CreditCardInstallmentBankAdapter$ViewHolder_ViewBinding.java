/*
 * Binds the two text views of a bank list row into CreditCardInstallmentBankAdapter.ViewHolder,
 * failing at construction if either id is missing or has another type. unbind nulls both fields,
 * and a second unbind throws because the first one clears target.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class CreditCardInstallmentBankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditCardInstallmentBankAdapter.ViewHolder target;

  public CreditCardInstallmentBankAdapter$ViewHolder_ViewBinding(CreditCardInstallmentBankAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemRow1 = Utils.findRequiredViewAsType(source, R.id.list_item_row1, "field 'itemRow1'", TextView.class);
    target.itemRow2 = Utils.findRequiredViewAsType(source, R.id.list_item_row2, "field 'itemRow2'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditCardInstallmentBankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRow1 = null;
    target.itemRow2 = null;
  }
}
