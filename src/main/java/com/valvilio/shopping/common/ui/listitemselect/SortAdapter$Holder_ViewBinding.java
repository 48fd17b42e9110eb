/*
 * Binds the sort row holder's checked text view from a row view and releases it on unbind. The
 * view must be present at construction, and unbind works only once because the target reference is
 * cleared.
 */
package com.valvilio.shopping.common.ui.listitemselect;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class SortAdapter$Holder_ViewBinding implements Unbinder {
  private SortAdapter.Holder target;

  public SortAdapter$Holder_ViewBinding(SortAdapter.Holder target, View source) {
    this.target = target;

    target.sortView = Utils.findRequiredViewAsType(source, R.id.sort_item, "field 'sortView'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    SortAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortView = null;
  }
}
