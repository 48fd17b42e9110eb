/*
 * Wires a PointsInfoDialog to its inflated view. The constructor finds the title and message text
 * views and the close button, stores the first two in the dialog's fields, and routes close clicks
 * to closeOnClicked. unbind reverses all of this and may run only once.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class PointsInfoDialog_ViewBinding implements Unbinder {
  private PointsInfoDialog target;

  private View closeView;

  public PointsInfoDialog_ViewBinding(PointsInfoDialog target, View view) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitleView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(view, R.id.message, "field 'mMessageView'", TextView.class);
    closeView = Utils.findRequiredView(view, R.id.close, "method 'closeOnClicked'");
    // A debouncing listener filters out rapid repeat taps, so dismiss is not triggered several
    // times in a row.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.closeOnClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PointsInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, which is what makes a second unbind hit
    // the check above.
    this.target = null;

    target.mTitleView = null;
    target.mMessageView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
