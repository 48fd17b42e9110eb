/*
 * Wires BundleProductQuantityView's three views, their click handlers and its two colors after
 * inflation, and unbind undoes the view and listener wiring. Each clickable view is found, cast
 * into the target's field and kept in a private field so unbind can detach its listener. Each also
 * gets a debouncing listener that calls the matching @OnClick method.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class BundleProductQuantityView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which also marks that the bindings were cleared.
   */
  private BundleProductQuantityView target;

  private View quantityView;

  private View minusView;

  private View plusView;

  @UiThread
  public BundleProductQuantityView_ViewBinding(final BundleProductQuantityView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view has
    // another type, so the inflated layout must provide all three views.
    view = Utils.findRequiredView(source, R.id.product_total_quantity, "field 'productQuantityView' and method 'onQuantityClicked'");
    target.productQuantityView = Utils.castView(view, R.id.product_total_quantity, "field 'productQuantityView'", TextView.class);
    quantityView = view;
    // DebouncingOnClickListener ignores further clicks from any of its listeners until a message
    // posted to the main thread re-enables them. A fast double tap therefore steps the count only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQuantityClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.minus_button, "field 'minusButton' and method 'onMinusButtonClicked'");
    target.minusButton = Utils.castView(view, R.id.minus_button, "field 'minusButton'", ImageButton.class);
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMinusButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_button, "field 'plusButton' and method 'onPlusButtonClicked'");
    target.plusButton = Utils.castView(view, R.id.plus_button, "field 'plusButton'", ImageButton.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlusButtonClicked(clicked);
      }
    });
    // Colors are read once here from the source view's context. The view IDs come from
    // com.valvilio.shopping.R and the colors from jp.co.valvilio.Shopping.global.R.
    Context context = source.getContext();
    target.mBlack = ContextCompat.getColor(context, jp.co.valvilio.Shopping.global.R.color.black);
    target.mGray = ContextCompat.getColor(context, jp.co.valvilio.Shopping.global.R.color.gray);
  }

  @Override
  public void unbind() {
    BundleProductQuantityView target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Colors are plain ints and stay set; only view references and listeners are released.
    target.productQuantityView = null;
    target.minusButton = null;
    target.plusButton = null;

    // Clearing the listeners stops the views from holding the target through the anonymous
    // listener classes, which capture it.
    quantityView.setOnClickListener(null);
    quantityView = null;

    minusView.setOnClickListener(null);
    minusView = null;

    plusView.setOnClickListener(null);
    plusView = null;
  }
}
