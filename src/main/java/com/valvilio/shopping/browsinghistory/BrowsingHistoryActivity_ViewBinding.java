/*
 * Connects a BrowsingHistoryActivity to its layout by finding the message text, the grid and the
 * swipe-refresh root and storing them in the activity's fields. Every lookup is required, so a
 * missing id or a wrong view type fails when binding. unbind nulls those fields and may run only
 * once.
 */
package com.valvilio.shopping.browsinghistory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.CustomGridView;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class BrowsingHistoryActivity_ViewBinding implements Unbinder {
  private BrowsingHistoryActivity target;

  public BrowsingHistoryActivity_ViewBinding(BrowsingHistoryActivity target, View view) {
    this.target = target;

    // The message field is bound to the id message2, and the swipe layout below is the view with
    // the root id layout_root.
    target.mMessageView = Utils.findRequiredViewAsType(view, R.id.message2, "field 'mMessageView'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(view, R.id.gridView, "field 'mGridView'", CustomGridView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(view, R.id.layout_root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrowsingHistoryActivity target = this.target;
    // A null target means unbind already ran, so the second call fails here instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;
    target.mGridView = null;
    target.mSwipeLayout = null;
  }
}
