/*
 * Binds the full-screen image layout, which has no variables. It finds the pager, the indicator
 * container and the close button by id and hands them to the superclass, while the root takes slot
 * 0. Binding work therefore only clears the dirty flag.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView;

import jp.co.valvilio.Shopping.global.R;

public class ActivityFullScreenImageViewBindingImpl extends ActivityFullScreenImageViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id is mapped to the slot index that the private constructor casts from.
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.indicatorContainer, 2);
        sViewsWithIds.put(R.id.close_button, 3);
    }
    private long mDirtyFlags = -1L;

    public ActivityFullScreenImageViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFullScreenImageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange never has anything to react to.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            , (FrameLayout) bindings[2]
            , (RollPagerView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Links the root view to this binding, then schedules a first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the same lock in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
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
        // The layout declares no variables, so every id is reported as not accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
