/*
 * Passes a NotificationListViewModel and a hasData flag down to the included recycle-layout
 * binding. The root layout includes fragment_recycle_layout as binding slot 1. This binding
 * forwards invalidation, pending-work checks and the lifecycle owner to that child. Each setter
 * sets its own dirty bit, so executeBindings copies only what changed and then runs the child's
 * bindings in the same pass.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNotificationListBindingImpl extends FragmentNotificationListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two slots: root at 0, and the included layout placed inside root as slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_recycle_layout"},
            new int[] {1},
            new int[] {jp.co.valvilio.Shopping.global.R.layout.fragment_recycle_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNotificationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the included binding, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.valvilio.shopping.databinding.FragmentRecycleLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; the child is invalidated too, so it also rebinds
                // everything.
                mDirtyFlags = 0x8L;
        }
        recycleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs it.
        if (recycleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setNotificationViewModel((com.valvilio.shopping.notification.NotificationListViewModel) variable);
        }
        else if (5 == variableId) {
            // The cast unboxes a Boolean, so a null variable throws NullPointerException.
            setHasData((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotificationViewModel(@Nullable com.valvilio.shopping.notification.NotificationListViewModel NotificationViewModel) {
        this.mNotificationViewModel = NotificationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so any LiveData it binds follows the same lifecycle.
        recycleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecycleLayout((com.valvilio.shopping.databinding.FragmentRecycleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecycleLayout(com.valvilio.shopping.databinding.FragmentRecycleLayoutBinding RecycleLayout, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valvilio.shopping.notification.NotificationListViewModel notificationViewModel = mNotificationViewModel;
        boolean hasData = mHasData;
        // 0xc means hasData or a full rebind, and 0xa means viewModel or a full rebind. For
        // example, setHasData alone leaves 0x4, which passes here (0x4 & 0xc is nonzero) and fails
        // the next test (0x4 & 0xa is 0).
        if ((dirtyFlags & 0xcL) != 0) {

            this.recycleLayout.setHasData(hasData);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.recycleLayout.setViewModel(notificationViewModel);
        }
        // Runs the child's pending bindings after the values above have been pushed into it; bit
        // 0x1 from onChangeRecycleLayout needs no mask of its own because this call covers it.
        executeBindingsOn(recycleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recycleLayout
        flag 1 (0x2L): notificationViewModel
        flag 2 (0x4L): hasData
        flag 3 (0x8L): null
    flag mapping end*/
}
