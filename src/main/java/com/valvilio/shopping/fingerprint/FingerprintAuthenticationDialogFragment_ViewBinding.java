/*
 * Binds the icon, status text and cancel button of FingerprintAuthenticationDialogFragment from
 * the inflated layout, and undoes this in unbind. Utils fails if a view is missing or of the wrong
 * type. The cancel button gets a debouncing listener that calls onCancelBtnClicked. unbind may run
 * only once.
 */
package com.valvilio.shopping.fingerprint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class FingerprintAuthenticationDialogFragment_ViewBinding implements Unbinder {
  private FingerprintAuthenticationDialogFragment target;

  private View cancelButtonView;

  @UiThread
  public FingerprintAuthenticationDialogFragment_ViewBinding(
      final FingerprintAuthenticationDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.fingerprint_icon, "field 'mIcon'", ImageView.class);
    target.mStatusTextView =
        Utils.findRequiredViewAsType(source, R.id.fingerprint_status, "field 'mStatusTextView'", TextView.class);
    view =
        Utils.findRequiredView(
            source, jp.co.valvilio.Shopping.global.R.id.cancel_button,
            "field 'mCancelButton' and method 'onCancelBtnClicked'");
    target.mCancelButton = view;
    // The button is also kept here so that unbind can remove its listener after the target's field
    // has been set to null.
    cancelButtonView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onCancelBtnClicked();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerprintAuthenticationDialogFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIcon = null;
    target.mStatusTextView = null;
    target.mCancelButton = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
