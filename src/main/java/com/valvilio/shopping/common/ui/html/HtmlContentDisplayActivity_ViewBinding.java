/*
 * Fills the activity's webView field from the given source view when constructed and clears it on
 * unbind. The stored target lets unbind run once; a second call throws because the reference is
 * already null.
 */
package com.valvilio.shopping.common.ui.html;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class HtmlContentDisplayActivity_ViewBinding implements Unbinder {
  private HtmlContentDisplayActivity target;

  public HtmlContentDisplayActivity_ViewBinding(HtmlContentDisplayActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HtmlContentDisplayActivity target = this.target;
    // Nulling target first is what makes the next call fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
