/*
 * Wires FailActivity's retry button: the constructor finds it in the layout and sends its clicks
 * to retryLaunchOnClicked, and unbind detaches the listener and drops both references. Each
 * binding can be unbound once; a second unbind throws.
 */
package com.valvilio.shopping.applaunch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class FailActivity_ViewBinding implements Unbinder {
  private FailActivity target;

  private View retryButton;

  public FailActivity_ViewBinding(final FailActivity target, View source) {
    this.target = target;

    // Throws when the layout has no button_retry_launch; the text names the bound method in that
    // error.
    retryButton = Utils.findRequiredView(source, R.id.button_retry_launch, "method 'retryLaunchOnClicked'");
    // Debouncing drops rapid repeat taps, so a quick double tap does not start SplashActivity twice.
    retryButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.retryLaunchOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener captures the activity, so removing it keeps the view from holding the activity
    // after unbinding.
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
