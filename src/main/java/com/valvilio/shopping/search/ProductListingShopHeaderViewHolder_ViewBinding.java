/*
 * Binds the header holder's shop name and icon from a row view, and its unbind clears both fields
 * so the holder no longer refers to the views.
 */
package com.valvilio.shopping.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ProductListingShopHeaderViewHolder_ViewBinding implements Unbinder {
  private ProductListingShopHeaderViewHolder target;

  public ProductListingShopHeaderViewHolder_ViewBinding(ProductListingShopHeaderViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, so a missing id or a view of the wrong class fails here at
    // construction.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'shopIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductListingShopHeaderViewHolder target = this.target;
    // Only the first unbind succeeds; a second call throws because the target was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopName = null;
    target.shopIcon = null;
  }
}
