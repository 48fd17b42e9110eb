/*
 * Binds the activity's swipe-refresh layout field from the given source view and clears it again
 * on unbind, which works once: a second call finds the target null and throws.
 */
package com.valvilio.shopping.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.swiperefresh.RakutenSwipeRefreshLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Throws if no view with id layout_root exists or if it is not a RakutenSwipeRefreshLayout.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mSwipeLayout'", RakutenSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
  }
}
