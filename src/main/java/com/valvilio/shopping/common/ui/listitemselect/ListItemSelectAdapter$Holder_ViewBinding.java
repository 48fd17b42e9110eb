/*
 * Binds ListItemSelectAdapter.Holder's title and checkMark fields to the label and checkmark views
 * in a row, and clears them on unbind.
 */
package com.valvilio.shopping.common.ui.listitemselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ListItemSelectAdapter$Holder_ViewBinding implements Unbinder {
  private ListItemSelectAdapter.Holder target;

  @UiThread
  public ListItemSelectAdapter$Holder_ViewBinding(ListItemSelectAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the row
    // layout must contain both views.
    target.title = Utils.findRequiredViewAsType(source, R.id.label, "field 'title'", TextView.class);
    target.checkMark = Utils.findRequiredViewAsType(source, R.id.checkmark, "field 'checkMark'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListItemSelectAdapter.Holder target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.checkMark = null;
  }
}
