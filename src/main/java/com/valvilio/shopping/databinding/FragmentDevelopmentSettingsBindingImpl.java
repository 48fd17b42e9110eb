/*
 * Six clickable views each get a generated OnClickListener with its own source id, and every click
 * lands in _internalCallbackOnClick, which dispatches on that id to the current SettingsFragment.
 * The listeners are attached on a full invalidate only, because the dispatch reads
 * mClickEventListener at click time. setClickEventListener stores the fragment under flag 0x1;
 * invalidateAll raises 0x2.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_development_settings. Each clickable view calls one method of the click listener, keyed by its
 * callback id.
 */
public class FragmentDevelopmentSettingsBindingImpl extends FragmentDevelopmentSettingsBinding implements com.valvilio.shopping.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 hold the clickable views, found by their binding tags; these six id-only
        // views fill slots 7 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvilio.shopping.R.id.development_settings, 7);
        sViewsWithIds.put(com.valvilio.shopping.R.id.notification_id, 8);
        sViewsWithIds.put(com.valvilio.shopping.R.id.notification_title, 9);
        sViewsWithIds.put(com.valvilio.shopping.R.id.notification_message, 10);
        sViewsWithIds.put(com.valvilio.shopping.R.id.notification_link, 11);
        sViewsWithIds.put(com.valvilio.shopping.R.id.notification_imageurl, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each callback forwards to _internalCallbackOnClick with its number: 1 staging, 2 pro, 3
     * pro-test radio, 4 proxy switch, 5 clear cookies, 6 send test notification.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;

    public FragmentDevelopmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root, six tagged views and six views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDevelopmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes must match the tags and sViewsWithIds. The radio buttons sit at 1 to 3, but
        // the base takes them in the order pro (2), pro-test (3), staging (1).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.Button) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root and the six clickable views were placed by binding tags; clearing the tags
        // leaves plain views.
        this.radioUseStaging.setTag(null);
        this.radioUsePro.setTag(null);
        this.radioUseProTest.setTag(null);
        this.apiUseProxy.setTag(null);
        this.clearCookies.setTag(null);
        this.sendTestNotification.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the fields are set by the time the first binding
        // attaches them. The number given is the source id passed back on each click.
        mCallback1 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 attaches the listeners, so a full invalidate is what wires or rewires
                // the clicks.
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
        // Variable id 8 maps to the click listener here. A value of any other type fails the cast
        // with a ClassCastException.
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
        this.mClickEventListener = ClickEventListener;
        synchronized(this) {
            // Raising 0x1 alone attaches nothing; the new fragment is picked up at the next click,
            // because the dispatch reads the field then.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 8, that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are attached on a full invalidate and read the click listener when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.radioUseStaging.setOnClickListener(mCallback1);
            this.radioUsePro.setOnClickListener(mCallback2);
            this.radioUseProTest.setOnClickListener(mCallback3);
            this.apiUseProxy.setOnClickListener(mCallback4);
            this.clearCookies.setOnClickListener(mCallback5);
            this.sendTestNotification.setOnClickListener(mCallback6);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copied to a local once, so the null check and the call use the same object even if the
        // field changes in between.
        com.valvilio.shopping.appsettings.SettingsFragment clickEventListener = mClickEventListener;
        // A click that comes before a listener is set, or after it is cleared to null, is dropped.
        if (clickEventListener == null) {
            return;
        }
        // Example: tapping the pro radio button runs callback 2, so case 2 calls switchEnvironment
        // with that button. Ids outside 1 to 6 match no case and do nothing.
        switch(sourceId) {
            case 1: {
                clickEventListener.switchEnvironment(callbackArg_0);
                break;
            }
            case 2: {
                clickEventListener.switchEnvironment(callbackArg_0);
                break;
            }
            case 3: {
                clickEventListener.switchEnvironment(callbackArg_0);
                break;
            }
            case 4: {
                clickEventListener.onProxyToggled(callbackArg_0);
                break;
            }
            case 5: {
                // The cookie and notification actions take no argument, so the clicked view is not
                // passed on.
                clickEventListener.clearCookies();
                break;
            }
            case 6: {
                clickEventListener.sendTestNotification();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickEventListener
        flag 1 (0x2L): null
    flag mapping end*/
}
