/*
 * Sets three view fields of a GestureImageActivity (pager, indicator container, close button) from
 * calls keyed by resource id on the given source view, and unbind clears those fields again.
 */
package com.valvilio.shopping.productdetail.imagecarousel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

public class GestureImageActivity_ViewBinding implements Unbinder {
  private GestureImageActivity target;

  public GestureImageActivity_ViewBinding(GestureImageActivity target, View source) {
    this.target = target;

    target.pagerView = Utils.b(source, R.id.pager, "field 'pagerView'", RollPagerView.class);
    target.indicatorContainer = Utils.b(source, R.id.indicatorContainer, "field 'indicatorContainer'", FrameLayout.class);
    target.mButtonClose = Utils.b(source, R.id.full_screen_close, "field 'mButtonClose'", ImageButton.class);
  }

  @Override
  public void unbind() {
    GestureImageActivity target = this.target;
    // Unbinding is allowed once: target is nulled before the fields are cleared, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerView = null;
    target.indicatorContainer = null;
    target.mButtonClose = null;
  }
}
