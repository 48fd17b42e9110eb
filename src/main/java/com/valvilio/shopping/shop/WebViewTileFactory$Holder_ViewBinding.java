/*
 * Looks up the WebView and separator Space of a WebViewTileFactory.Holder by layout id through
 * Butterknife's Utils, which fails and names the field when an id is missing or mistyped. unbind
 * nulls both fields.
 */
package com.valvilio.shopping.shop;

import android.support.v4.widget.Space;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class WebViewTileFactory$Holder_ViewBinding implements Unbinder {
  private WebViewTileFactory.Holder target;

  public WebViewTileFactory$Holder_ViewBinding(WebViewTileFactory.Holder target, View source) {
    this.target = target;

    target.shopInfo = Utils.findRequiredViewAsType(source, R.id.shop_info, "field 'shopInfo'", WebView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.separator_space, "field 'space'", Space.class);
  }

  @Override
  public void unbind() {
    WebViewTileFactory.Holder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopInfo = null;
    target.space = null;
  }
}
