/*
 * Connects a ProductOptionHolder's four view fields to the views with matching ids inside a row,
 * and clears them on unbind. The constructor looks up each view in the given source view. A
 * missing id or a view of the wrong type makes the lookup throw, and the message names the field.
 * unbind clears the target reference first, so a second call finds it null and returns at once.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ProductVariantOptionAdapter$ProductOptionHolder_ViewBinding implements Unbinder {
  private ProductVariantOptionAdapter.ProductOptionHolder target;

  @UiThread
  public ProductVariantOptionAdapter$ProductOptionHolder_ViewBinding(ProductVariantOptionAdapter.ProductOptionHolder target,
      View source) {
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.variant_option_name, "field 'itemText'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.variant_option_selection, "field 'itemImage'", ImageView.class);
    target.leftCutLine = Utils.findRequiredView(source, R.id.include_line_left_cutoff_id, "field 'leftCutLine'");
    target.fullLine = Utils.findRequiredView(source, R.id.include_line_border_id, "field 'fullLine'");
  }

  @Override
  public void unbind() {
    ProductVariantOptionAdapter.ProductOptionHolder target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.itemText = null;
    target.itemImage = null;
    target.leftCutLine = null;
    target.fullLine = null;
  }
}
