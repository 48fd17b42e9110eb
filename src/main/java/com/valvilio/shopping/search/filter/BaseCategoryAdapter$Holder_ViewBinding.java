/*
 * Sets the five view fields of BaseCategoryAdapter.Holder from a row by resource id in the
 * constructor and clears them again in unbind.
 */
package com.valvilio.shopping.search.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class BaseCategoryAdapter$Holder_ViewBinding implements Unbinder {
  private BaseCategoryAdapter.Holder target;

  /**
   * Each lookup is required, so a row layout lacking any of these ids fails here with an exception
   * rather than giving a null field.
   */
  public BaseCategoryAdapter$Holder_ViewBinding(BaseCategoryAdapter.Holder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.label, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.lineLayout = Utils.findRequiredView(source, R.id.lineLayout, "field 'lineLayout'");
  }

    @Override
    public void unbind() {
        BaseCategoryAdapter.Holder target = this.target;
        // Clearing is one-shot: target is nulled before the fields, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.count = null;
        target.arrow = null;
        target.check = null;
        target.lineLayout = null;
    }
}
