/*
 * Connects a ProductQuantityView to five child views of a source view, found by id: one quantity
 * edit field, three text views and one RelativeLayout block. The constructor assigns each view to
 * the target's field and fails if any id is missing or holds a view of another type. unbind nulls
 * those fields and may run only once.
 */
package com.valvilio.shopping.common.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class ProductQuantityView_ViewBinding implements Unbinder {
    /**
     * Stays set from construction until unbind, where null marks that the bindings are cleared.
     */
    private ProductQuantityView target;

    public ProductQuantityView_ViewBinding(ProductQuantityView target, View source) {
        this.target = target;

        target.mEditQuantity = Utils
                .findRequiredViewAsType(source, R.id.edit_quantity, "field 'mEditQuantity'", ProductQuantityEditText.class);
        target.mStock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'mStock'", TextView.class);
        target.mMessageSticker = Utils.findRequiredViewAsType(source, R.id.message_sticker, "field 'mMessageSticker'", TextView.class);
        target.mStockInfoBlock = Utils.findRequiredViewAsType(source, R.id.stock_block, "field 'mStockInfoBlock'", RelativeLayout.class);
        target.mPurchaseLimit = Utils.findRequiredViewAsType(source, R.id.purchase_limit, "field 'mPurchaseLimit'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductQuantityView target = this.target;
        // A second unbind throws here instead of silently nulling fields on a target that is
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditQuantity = null;
        target.mStock = null;
        target.mMessageSticker = null;
        target.mStockInfoBlock = null;
        target.mPurchaseLimit = null;
    }
}
