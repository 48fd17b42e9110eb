/*
 * Builds the concrete binding for the product quantity layout. It finds the root and six child
 * views by resource id, hands the children to the base class and keeps the root privately. It
 * observes no fields, and executeBindings writes nothing into the views, so a bound view model is
 * only stored for later reads through getViewModel. Dirty flags still track whether a rebind is
 * pending: invalidateAll sets them, and executeBindings clears them.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.ProductQuantityEditText;
import com.valvilio.shopping.productdetail.ProductDetailsViewModel;

public class ProductQuantityLayoutBindingImpl extends ProductQuantityLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view's id to its slot in the bindings array. Slot 0 is left for the
        // root, so the array needs seven slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_quantity, 1);
        sViewsWithIds.put(R.id.message_sticker, 2);
        sViewsWithIds.put(jp.co.valvilio.Shopping.global.R.id.edit_quantity, 3);
        sViewsWithIds.put(R.id.stock_block, 4);
        sViewsWithIds.put(R.id.purchase_limit, 5);
        sViewsWithIds.put(R.id.stock, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ProductQuantityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns one view per slot; the count of 7 must
        // cover the highest slot in the map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProductQuantityLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because no LiveData or observable is watched. Each cast relies on
        // the slot number fixed in the static map, e.g. slot 3 is the quantity edit text.
        super(bindingComponent, root, 0
            , (ProductQuantityEditText) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once it is mapped, then setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id this binding uses for its view model. Any other id returns false, so the
        // caller can tell that the variable was not accepted.
        if (17 == variableId) {
            setViewModel((ProductDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProductDetailsViewModel viewModel) {
        // Only stores the reference: no dirty bit is raised and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field slots are registered here, so there is never a change to report.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags inside one lock so a concurrent invalidateAll is seen
            // either before or after; afterwards hasPendingBindings reports false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flags; invalidateAll sets 0x2L
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
