/*
 * Binds the activity's list and bottom-edge views from its content view and routes clicks on the
 * cancel button, through a debouncing listener, to cancelBtnOnClicked; unbind() clears the fields
 * and removes that listener.
 */
package com.valvilio.shopping.search.filter;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class CategorySelectActivity_ViewBinding implements Unbinder {
  private CategorySelectActivity target;

  private View cancelButtonView;

  public CategorySelectActivity_ViewBinding(final CategorySelectActivity target, View source) {
    this.target = target;

    View view;
    target.listBottomEdge = Utils.findRequiredView(source, R.id.category_list_bottom_edge, "field 'listBottomEdge'");
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancelBtnOnClicked'");
    // The button is kept in a field so that unbind() can detach the listener installed here.
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.cancelBtnOnClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CategorySelectActivity target = this.target;
    // A repeated unbind() throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listBottomEdge = null;
    target.list = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
