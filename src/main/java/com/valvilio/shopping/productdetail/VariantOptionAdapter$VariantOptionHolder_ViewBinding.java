/*
 * Connects a VariantOptionHolder's variantOption field to the CheckedTextView with the matching id
 * in a row, and clears it on unbind. The lookup throws when that view is missing or of another
 * type. After the first unbind the target is null, so later calls return at once.
 */
package com.valvilio.shopping.productdetail;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class VariantOptionAdapter$VariantOptionHolder_ViewBinding implements Unbinder {
  private VariantOptionAdapter.VariantOptionHolder target;

  @UiThread
  public VariantOptionAdapter$VariantOptionHolder_ViewBinding(VariantOptionAdapter.VariantOptionHolder target, View source) {
    this.target = target;

    target.variantOption = Utils.findRequiredViewAsType(source, R.id.variant_option, "field 'variantOption'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    VariantOptionAdapter.VariantOptionHolder target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.variantOption = null;
  }
}
