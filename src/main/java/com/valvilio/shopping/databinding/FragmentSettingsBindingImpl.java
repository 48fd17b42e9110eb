/*
 * Binds the settings layout, which includes a normal and a development settings layout, and passes
 * one SettingsFragment listener down to both. Setting the listener raises bit 0x4 and requests a
 * rebind; executeBindings then gives the listener to each include and runs their pending bindings.
 * Pending state, invalidation and the lifecycle owner are all forwarded to both includes. Changes
 * in either include come back through onFieldChange as local field 0 or 1.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.Shopping.global.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root LinearLayout holding the includes at 1 (normal) and 2
        // (development), and 3 and 4 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_normal_settings", "fragment_development_settings"},
            new int[] {1, 2},
            new int[] {R.layout.fragment_normal_settings, R.layout.fragment_development_settings});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvilio.shopping.R.id.settings_appversion, 3);
        sViewsWithIds.put(com.valvilio.shopping.R.id.copyRightTextView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one per include. onFieldChange expects development as 0 and normal as
        // 1, the reverse of their binding slots.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (com.valvilio.shopping.databinding.FragmentDevelopmentSettingsBinding) bindings[2]
            , (com.valvilio.shopping.databinding.FragmentNormalSettingsBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root layout has no public field in the base class, so it is held here only so its
        // tag can be cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside the mask 0xc tested in executeBindings, so a full
                // invalidation sends the listener to both includes again.
                mDirtyFlags = 0x8L;
        }
        this.normalSettings.invalidateAll();
        this.developmentSettings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each include keeps its own flags, so both are asked after this binding's flags.
        if (normalSettings.hasPendingBindings()) {
            return true;
        }
        if (developmentSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id for clickEventListener; any other id returns false.
        if (8 == variableId) {
            setClickEventListener((com.valvilio.shopping.appsettings.SettingsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.SettingsFragment ClickEventListener) {
        // The field is stored before bit 0x4 is raised, so the next executeBindings passes the new
        // listener down.
        this.mClickEventListener = ClickEventListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes observe under the same lifecycle owner as this binding.
        this.normalSettings.setLifecycleOwner(lifecycleOwner);
        this.developmentSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDevelopmentSettings((com.valvilio.shopping.databinding.FragmentDevelopmentSettingsBinding) object, fieldId);
            case 1 :
                return onChangeNormalSettings((com.valvilio.shopping.databinding.FragmentNormalSettingsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevelopmentSettings(com.valvilio.shopping.databinding.FragmentDevelopmentSettingsBinding DevelopmentSettings, int fieldId) {
        // Only a change to the whole included binding (fieldId 0) marks its bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNormalSettings(com.valvilio.shopping.databinding.FragmentNormalSettingsBinding NormalSettings, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        com.valvilio.shopping.appsettings.SettingsFragment clickEventListener = mClickEventListener;

        // Example: after setClickEventListener the flags hold 0x4, and 0x4 & 0xc is nonzero, so
        // both includes get the listener. A change reported by an include alone (0x1 or 0x2) does
        // not match, so this step is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            this.developmentSettings.setClickEventListener(clickEventListener);
            this.normalSettings.setClickEventListener(clickEventListener);
        }
        // Each include's bindings run after it receives the listener, so the new listener is
        // applied in the same pass.
        executeBindingsOn(normalSettings);
        executeBindingsOn(developmentSettings);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): developmentSettings
        flag 1 (0x2L): normalSettings
        flag 2 (0x4L): clickEventListener
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
