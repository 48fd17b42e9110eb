/*
 * Binds the sticky add-to-cart layout, which declares no variables and no expressions, so the
 * binding only locates its views. The constructor maps the root and four id-marked views into an
 * array, hands the two buttons and two text views to the base type, and marks everything dirty.
 * Each rebind just takes and clears the dirty flags that invalidateAll set.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.R;

public class ButtonStickyAddToCartBindingImpl extends ButtonStickyAddToCartBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the array that mapBindings fills; index 0 is left for
        // the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_add_to_cart, 1);
        sViewsWithIds.put(R.id.button_buy_now, 2);
        sViewsWithIds.put(R.id.message_the_reason, 3);
        sViewsWithIds.put(R.id.message_available_time, 4);
    }
    // views
    @NonNull
    private final LinearLayout stickyCartRoot;

    public ButtonStickyAddToCartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the tagged root and four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ButtonStickyAddToCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes follow sViewsWithIds: 1 is the add-to-cart button, 2 buy-now, 3 the reason
        // message and 4 the available-time message. The base constructor takes index 4 before
        // index 3.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.stickyCartRoot = (LinearLayout) bindings[0];
        // mapBindings read the root's binding tag to place it at index 0; clearing it leaves a
        // plain view.
        this.stickyCartRoot.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag, and it means everything must be
                // rebound.
                mDirtyFlags = 0x1L;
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
            // Accepts every id and value, ignores them and reports success.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions: binding only clears the pending flags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
