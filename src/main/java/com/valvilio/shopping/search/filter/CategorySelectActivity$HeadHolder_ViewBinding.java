/*
 * Binds the header holder's breadcrumb container and highlighted title view from a given root
 * view, and unbind() sets both fields back to null.
 */
package com.valvilio.shopping.search.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class CategorySelectActivity$HeadHolder_ViewBinding implements Unbinder {
  private CategorySelectActivity.HeadHolder target;

  public CategorySelectActivity$HeadHolder_ViewBinding(CategorySelectActivity.HeadHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, quoting the field description, if the id is absent or has
    // another type, so the header layout must contain both views.
    target.headerList = Utils.findRequiredViewAsType(source, R.id.headerlist, "field 'headerList'", LinearLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.highlightheader, "field 'headerText'", TextView.class);
  }

  @Override
  public void unbind() {
    CategorySelectActivity.HeadHolder target = this.target;
    // A second unbind() throws, because the first call already detached the target and cleared its
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerList = null;
    target.headerText = null;
  }
}
