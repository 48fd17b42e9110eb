/*
 * Binds the user screen's account and menu rows to click handling on a UserFragment. The
 * constructor builds one click listener per clickable view, each carrying a source id from 1 to 8.
 * executeBindings attaches them only on a full invalidation. Each click calls
 * _internalCallbackOnClick, which reads the current clickEventListener at click time and calls the
 * matching UserFragment method, so replacing the listener needs no reattachment and a click with
 * no listener set does nothing. The layout has no observable fields, so onFieldChange never marks
 * anything dirty.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentUserBindingImpl extends FragmentUserBinding implements com.valvilio.shopping.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts. Six views without bindings get slots 11 to 16 from
        // their ids.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valvilio.shopping.R.id.messages_divider, 11);
        sViewsWithIds.put(com.valvilio.shopping.R.id.account_divider, 12);
        sViewsWithIds.put(com.valvilio.shopping.R.id.name, 13);
        sViewsWithIds.put(com.valvilio.shopping.R.id.more_label_total_point, 14);
        sViewsWithIds.put(com.valvilio.shopping.R.id.text_user_points, 15);
        sViewsWithIds.put(com.valvilio.shopping.R.id.layout_loggedout, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: 0 is the root, 1 to 10 are tagged views, and 11 to 16 are views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no local observable fields. Arguments follow the superclass order, not slot
        // order; for example the view with id account_divider (bindings[12]) comes first and the
        // points text (bindings[15]) comes last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the binding marker tags that mapBindings used to find these views.
        this.newMemberButton.setTag(null);
        this.loginButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userAccount.setTag(null);
        this.layoutLoggedIn.setTag(null);
        this.pointClub.setTag(null);
        this.settingsAppSetting.setTag(null);
        this.settingsMyAccount.setTag(null);
        this.tabMyCoupons.setTag(null);
        this.settingsMyMessages.setTag(null);
        this.tabMyOrders.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 2);
        // Each listener's source id selects a case in _internalCallbackOnClick: 1 point club, 2
        // orders, 3 coupons, 4 messages, 5 account, 6 app settings, 7 login, 8 new member. They
        // are built before invalidateAll so they already exist when the first executeBindings
        // attaches them.
        mCallback1 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 8);
        mCallback7 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 7);
        mCallback6 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 3);
        // Sets the invalidate all bit so the first pass attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so this is the path that attaches
                // the listeners.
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
        // 8 is the variable id for clickEventListener; any other id returns false.
        if (8 == variableId) {
            setClickEventListener((com.valvilio.shopping.appsettings.UserFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.UserFragment ClickEventListener) {
        // Raises bit 0x1, but executeBindings tests only 0x2, so the rebind leaves the attached
        // listeners as they are. The new listener still takes effect because each click reads
        // mClickEventListener.
        this.mClickEventListener = ClickEventListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valvilio.shopping.appsettings.UserFragment clickEventListener = mClickEventListener;

        // Example: after construction the flags are 0x2, so all eight views get their listeners. A
        // later setClickEventListener leaves only 0x1, which fails this test and changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.loginButton.setOnClickListener(mCallback7);
            this.newMemberButton.setOnClickListener(mCallback8);
            this.pointClub.setOnClickListener(mCallback1);
            this.settingsAppSetting.setOnClickListener(mCallback6);
            this.settingsMyAccount.setOnClickListener(mCallback5);
            this.tabMyCoupons.setOnClickListener(mCallback3);
            this.settingsMyMessages.setOnClickListener(mCallback4);
            this.tabMyOrders.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        com.valvilio.shopping.appsettings.UserFragment clickEventListener = mClickEventListener;
        boolean clickEventListenerJavaLangObjectNull = false;

        // An id outside 1 to 8 matches no case, and the click does nothing.
        switch(sourceId) {
            case 7: {
                // With no listener set, the click is ignored; each case below repeats this check.
                clickEventListenerJavaLangObjectNull = (clickEventListener) != (null);
                if (clickEventListenerJavaLangObjectNull) {
                    clickEventListener.startLogin();
                }
                break;
            }
            case 8: {
                clickEventListenerJavaLangObjectNull = (clickEventListener) != (null);
                if (clickEventListenerJavaLangObjectNull) {
                    clickEventListener.openNewMember();
                }
                break;
            }
            case 1: {
                clickEventListenerJavaLangObjectNull = (clickEventListener) != (null);
                if (clickEventListenerJavaLangObjectNull) {
                    clickEventListener.openPointClub();
                }
                break;
            }
            case 6: {
                clickEventListenerJavaLangObjectNull = (clickEventListener) != (null);
                if (clickEventListenerJavaLangObjectNull) {
                    clickEventListener.openAppSettings();
                }
                break;
            }
            case 5: {
                clickEventListenerJavaLangObjectNull = (clickEventListener) != (null);
                if (clickEventListenerJavaLangObjectNull) {
                    clickEventListener.openMyAccount();
                }
                break;
            }
            case 3: {
                clickEventListenerJavaLangObjectNull = (clickEventListener) != (null);
                if (clickEventListenerJavaLangObjectNull) {
                    clickEventListener.openMyCoupons();
                }
                break;
            }
            case 4: {
                clickEventListenerJavaLangObjectNull = (clickEventListener) != (null);
                if (clickEventListenerJavaLangObjectNull) {
                    clickEventListener.openMyMessages();
                }
                break;
            }
            case 2: {
                clickEventListenerJavaLangObjectNull = (clickEventListener) != (null);
                if (clickEventListenerJavaLangObjectNull) {
                    clickEventListener.openMyOrders();
                }
                break;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to mark dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickEventListener
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
