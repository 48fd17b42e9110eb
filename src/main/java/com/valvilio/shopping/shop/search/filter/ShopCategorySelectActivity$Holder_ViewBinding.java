/*
 * Binds the four views of the footer's "all in this category" row onto a Holder, and releases them
 * on unbind. The two labels are bound as TextView, while the check mark and the button stay plain
 * View. Every lookup is required, so a layout that lacks one of these ids fails at binding time
 * rather than later.
 */
package com.valvilio.shopping.shop.search.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ShopCategorySelectActivity$Holder_ViewBinding implements Unbinder {
    private ShopCategorySelectActivity.Holder target;

    public ShopCategorySelectActivity$Holder_ViewBinding(ShopCategorySelectActivity.Holder target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws if the id is absent or has the wrong type; the
        // string is used only in that error message.
        target.allInThisCategoryLabel = Utils.findRequiredViewAsType(source, R.id.label_all_in_this_category, "field 'allInThisCategoryLabel'", TextView.class);
        target.allInThisCategoryCountLabel = Utils.findRequiredViewAsType(source, R.id.label_all_in_this_category_count, "field 'allInThisCategoryCountLabel'", TextView.class);
        target.allInThisCategoryCheck = Utils.findRequiredView(source, R.id.label_all_in_this_category_checkmark, "field 'allInThisCategoryCheck'");
        target.allInThisCategoryButton = Utils.findRequiredView(source, R.id.button_all_in_this_category, "field 'allInThisCategoryButton'");
    }

    @Override
    public void unbind() {
        ShopCategorySelectActivity.Holder target = this.target;
        // Nulling target first makes a repeated unbind throw instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.allInThisCategoryLabel = null;
        target.allInThisCategoryCountLabel = null;
        target.allInThisCategoryCheck = null;
        target.allInThisCategoryButton = null;
    }
}
