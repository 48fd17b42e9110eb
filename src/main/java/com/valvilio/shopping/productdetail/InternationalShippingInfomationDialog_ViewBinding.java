/*
 * Binds the shipping dialog's list into mListView and connects the close view to closeBtnOnClicked
 * through a DebouncingOnClickListener, which drops clicks that follow too quickly. The close view
 * is kept so unbind can remove its listener after nulling mListView. unbind works once and throws
 * on a second call, because target has been cleared.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class InternationalShippingInfomationDialog_ViewBinding implements Unbinder {
  private InternationalShippingInfomationDialog target;

  private View closeView;

  public InternationalShippingInfomationDialog_ViewBinding(final InternationalShippingInfomationDialog target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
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
    InternationalShippingInfomationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
