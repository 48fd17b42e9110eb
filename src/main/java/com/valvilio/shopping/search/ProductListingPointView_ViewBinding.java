/*
 * Connects ProductListingPointView's points-multiplier and points text fields to the views with
 * matching IDs under the source view, and nulls both fields on unbind.
 */
package com.valvilio.shopping.search;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class ProductListingPointView_ViewBinding implements Unbinder {
  private ProductListingPointView target;

  public ProductListingPointView_ViewBinding(ProductListingPointView target, View source) {
    this.target = target;

    // Both lookups throw when a view is missing or is not a TextView; the field name in quotes is
    // used in the error message.
    target.pointsMultiplier = Utils.findRequiredViewAsType(source, R.id.item_points_multiplier, "field 'pointsMultiplier'", TextView.class);
    target.pointsLabel = Utils.findRequiredViewAsType(source, R.id.item_points, "field 'pointsLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListingPointView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.pointsMultiplier = null;
    target.pointsLabel = null;
  }
}
