/*
 * ButterKnife binding for the footer holder. The constructor assigns mProgressView from the source
 * view and fails if the id is absent. unbind clears that field again.
 */
package com.valvilio.shopping.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class ProductListingFooterViewHolder_ViewBinding implements Unbinder {
  private ProductListingFooterViewHolder target;

  @UiThread
  public ProductListingFooterViewHolder_ViewBinding(ProductListingFooterViewHolder target,
      View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredView(source, R.id.progress_pullup_layout_id, "field 'mProgressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListingFooterViewHolder target = this.target;
    // Nulling target before clearing the field makes the binding single-use, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
  }
}
