/*
 * Binds the installment dialog's list view into mListView and routes clicks on the close view to
 * closeBtnOnClicked through a DebouncingOnClickListener, which drops clicks that follow too
 * quickly. The close view is kept in a field so unbind can remove its listener after nulling
 * mListView. A second unbind throws, because the first clears target.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class FullScreenCreditCardInstallmentDialog_ViewBinding implements Unbinder {
  private FullScreenCreditCardInstallmentDialog target;

  private View closeView;

  public FullScreenCreditCardInstallmentDialog_ViewBinding(final FullScreenCreditCardInstallmentDialog target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.grid_credit_card_installments, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeBtnOnClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.closeBtnOnClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FullScreenCreditCardInstallmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
