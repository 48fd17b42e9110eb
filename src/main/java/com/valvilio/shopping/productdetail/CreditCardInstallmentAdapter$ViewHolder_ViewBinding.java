/*
 * Binds the nine views of an installment row into the fields of
 * CreditCardInstallmentAdapter.ViewHolder, and unbind clears them again. The constructor looks up
 * each id in the source view through Utils.findRequiredViewAsType, which fails if a view is
 * missing or has the wrong type. unbind then nulls the same fields. The holder stays in target
 * between the two calls, so each binding can be unbound once.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class CreditCardInstallmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditCardInstallmentAdapter.ViewHolder target;

  /**
   * Each lookup passes a field description that Utils puts in its error message when the id is
   * absent from source. A layout change that drops one of these ids therefore fails here, at bind
   * time, rather than later at setText.
   */
  public CreditCardInstallmentAdapter$ViewHolder_ViewBinding(CreditCardInstallmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.installmentTerm = Utils.findRequiredViewAsType(source, R.id.product_installment_term, "field 'installmentTerm'", TextView.class);
    target.installmentRate = Utils.findRequiredViewAsType(source, R.id.product_installment_rate, "field 'installmentRate'", TextView.class);
    target.installmentMinimumAmount = Utils.findRequiredViewAsType(source, R.id.product_installment_mpa, "field 'installmentMinimumAmount'", TextView.class);
    target.installmentBanks = Utils.findRequiredViewAsType(source, R.id.product_installment_bank, "field 'installmentBanks'", TextView.class);
    target.installmentInfo = Utils.findRequiredViewAsType(source, R.id.product_installment_info, "field 'installmentInfo'", ImageView.class);
    target.installmentTermLayout = Utils.findRequiredViewAsType(source, R.id.product_installment_term_layout, "field 'installmentTermLayout'", LinearLayout.class);
    target.installmentRateLayout = Utils.findRequiredViewAsType(source, R.id.product_installment_rate_layout, "field 'installmentRateLayout'", LinearLayout.class);
    target.installmentMinimumAmountLayout = Utils.findRequiredViewAsType(source, R.id.product_installment_mpa_layout, "field 'installmentMinimumAmountLayout'", LinearLayout.class);
    target.installmentBanksLayout = Utils.findRequiredViewAsType(source, R.id.product_installment_bank_layout, "field 'installmentBanksLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardInstallmentAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.installmentTerm = null;
    target.installmentRate = null;
    target.installmentMinimumAmount = null;
    target.installmentBanks = null;
    target.installmentInfo = null;
    target.installmentTermLayout = null;
    target.installmentRateLayout = null;
    target.installmentMinimumAmountLayout = null;
    target.installmentBanksLayout = null;
  }
}
