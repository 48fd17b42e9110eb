/*
 * Binds the welcome layout, which has no variables. Six views are found by id into slots 1 to 6,
 * the root takes slot 0, and the constructor passes the views to the superclass. The dirty flag is
 * set by invalidateAll and cleared by executeBindings.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.R;

public class ActivityWelcomeScreenBindingImpl extends ActivityWelcomeScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order of the views in the layout; the constructor below reads
        // each one back by these indices.
        sViewsWithIds.put(R.id.app_launch_welcome, 1);
        sViewsWithIds.put(R.id.ship_to_country_button, 2);
        sViewsWithIds.put(R.id.country_name_text, 3);
        sViewsWithIds.put(R.id.currency_button, 4);
        sViewsWithIds.put(R.id.currency_name_text, 5);
        sViewsWithIds.put(R.id.continue_button, 6);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityWelcomeScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the tagged root, then the six views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots out of order to fit the parameter order: slot 1 goes to
        // appLaunchWelcome, 6 to continueButton, 3 to countryNameText, 4 to currencyButton, 5 to
        // currencyNameText and 2 to shipToCountryButton.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (Button) bindings[6]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[2]
            );
        // The root must be a FrameLayout, or this cast throws.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so later invalidation is not lost.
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
