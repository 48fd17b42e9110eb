/*
 * Looks up the four views of the 'all in this category' footer in a given root view and stores
 * them in the holder's fields; unbind() clears them again and can run only once.
 */
package com.valvilio.shopping.search.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class CategorySelectActivity$Holder_ViewBinding implements Unbinder {
  private CategorySelectActivity.Holder target;

  public CategorySelectActivity$Holder_ViewBinding(CategorySelectActivity.Holder target,
      View source) {
    this.target = target;

    target.allInThisCategoryLabel = Utils.findRequiredViewAsType(source, R.id.label_all_in_this_category, "field 'allInThisCategoryLabel'", TextView.class);
    target.allInThisCategoryCountLabel = Utils.findRequiredViewAsType(source, R.id.label_all_in_this_category_count, "field 'allInThisCategoryCountLabel'", TextView.class);
    // The checkmark and the button are only shown, hidden and given click handlers, so they are
    // bound as plain View without a type check.
    target.allInThisCategoryCheck = Utils.findRequiredView(source, R.id.label_all_in_this_category_checkmark, "field 'allInThisCategoryCheck'");
    target.allInThisCategoryButton = Utils.findRequiredView(source, R.id.button_all_in_this_category, "field 'allInThisCategoryButton'");
  }

  @Override
  public void unbind() {
    CategorySelectActivity.Holder target = this.target;
    // Calling unbind() twice throws, since the first call already set target to null and cleared
    // every field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allInThisCategoryLabel = null;
    target.allInThisCategoryCountLabel = null;
    target.allInThisCategoryCheck = null;
    target.allInThisCategoryButton = null;
  }
}
