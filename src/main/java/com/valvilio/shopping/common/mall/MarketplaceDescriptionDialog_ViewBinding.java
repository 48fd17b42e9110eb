/*
 * Connects MarketplaceDescriptionDialog's annotated fields and click handler to the inflated
 * layout when ButterKnife.bind runs. The constructor assigns the header and closure-note views and
 * routes close-button clicks to closeBtnOnClicked. unbind reverses this and may be called only
 * once.
 */
package com.valvilio.shopping.common.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class MarketplaceDescriptionDialog_ViewBinding implements Unbinder {
  private MarketplaceDescriptionDialog target;

  private View closeView;

  public MarketplaceDescriptionDialog_ViewBinding(final MarketplaceDescriptionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mMarketplaceDescHeader = Utils.findRequiredViewAsType(source, R.id.marketplace_description_header, "field 'mMarketplaceDescHeader'", TextView.class);
    target.mClosureNote = Utils.findRequiredViewAsType(source, R.id.marketplace_closure_note, "field 'mClosureNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeBtnOnClicked'");
    closeView = view;
    // The debouncing listener collapses rapid repeat clicks, so a quick double tap does not call
    // closeBtnOnClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.closeBtnOnClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MarketplaceDescriptionDialog target = this.target;
    // A null target marks bindings that were already released, so a second unbind fails instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarketplaceDescHeader = null;
    target.mClosureNote = null;
    // Removing the listener drops the reference to the target that the anonymous click listener
    // holds.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
