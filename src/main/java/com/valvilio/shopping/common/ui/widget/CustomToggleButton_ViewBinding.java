/*
 * Wires CustomToggleButton's two button fields and click handlers to views in its inflated layout,
 * and undoes that wiring on unbind. The constructor fills the fields and installs click listeners
 * that forward to the target. Unbind clears them and may run only once.
 */
package com.valvilio.shopping.common.ui.widget;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class CustomToggleButton_ViewBinding implements Unbinder {
  private CustomToggleButton target;

  private View toggleLeftView;

  private View toggleRightView;

  @UiThread
  public CustomToggleButton_ViewBinding(final CustomToggleButton target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks this id; the same view feeds both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.toggle_left, "field 'leftButton' and method 'onClickToggleLeft'");
    target.leftButton = Utils.castView(view, R.id.toggle_left, "field 'leftButton'", ToggleButton.class);
    toggleLeftView = view;
    // Rapid repeat clicks are filtered out before onClickToggleLeft is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToggleLeft(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_right, "field 'rightButton' and method 'onClickToggleRight'");
    target.rightButton = Utils.castView(view, R.id.toggle_right, "field 'rightButton'", ToggleButton.class);
    toggleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToggleRight(v);
      }
    });
  }

  @Override
  public void unbind() {
    CustomToggleButton target = this.target;
    // Clearing target first makes a second call throw instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.rightButton = null;

    toggleLeftView.setOnClickListener(null);
    toggleLeftView = null;

    toggleRightView.setOnClickListener(null);
    toggleRightView = null;
  }
}
