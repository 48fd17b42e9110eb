/*
 * Wires the full-screen description dialog to its layout: the constructor fills the dialog's web
 * view and title view fields and routes close-button clicks through a debouncing listener to
 * closeBtnOnClicked. Unbind clears those same fields and the listener. The target and closeButton
 * fields carry state from the constructor to unbind, so unbind works once per binding; a second
 * call finds target null and throws.
 */
package com.valvilio.shopping.common.ui.html;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class FullScreenZoomableDescriptionDialog_ViewBinding implements Unbinder {
  private FullScreenZoomableDescriptionDialog target;

  private View closeButton;

  public FullScreenZoomableDescriptionDialog_ViewBinding(FullScreenZoomableDescriptionDialog target,
      View source) {
    this.target = target;

    target.mWebView = Utils.b(source, R.id.product_description, "field 'mWebView'", WebView.class);
    target.mTitleView = Utils.b(source, android.support.design.R.id.title, "field 'mTitleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'closeBtnOnClicked'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeBtnOnClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FullScreenZoomableDescriptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitleView = null;

    // Dropping the listener also drops the anonymous listener's captured reference to the dialog,
    // so the button no longer calls into it.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
