/*
 * Wires the my-account layout's five rows to a MyAccountFragment. The constructor maps six slots,
 * passes the rows to the base class and creates callbacks with ids 1 to 5. It then calls
 * invalidateAll so that the first executeBindings attaches each callback to its row. Setting the
 * listener marks flag 0x1 and requests a rebind. The callbacks look up mClickEventListener when
 * clicked, so a later listener change needs no reattachment. _internalCallbackOnClick turns each
 * id into one listener method.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_my_account. Each clickable view calls one method of the click listener, keyed by its
 * callback id.
 */
public class FragmentMyAccountBindingImpl extends FragmentMyAccountBinding implements com.valvilio.shopping.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The id map stays empty. Every slot from 0 to 5 read by the private constructor is a
        // tagged view.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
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

    public FragmentMyAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root at slot 0 and the five rows at slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMyAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the layout order: accountSettings 1, shippingAddress 2, password 3,
        // creditCard 4, cancelMembership 5. The parameters, however, are in field-name order,
        // hence the indexes 1, 5, 4, 3, 2.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.accountSettings.setTag(null);
        this.shippingAddress.setTag(null);
        this.password.setTag(null);
        this.creditCard.setTag(null);
        this.cancelMembership.setTag(null);
        setRootTag(root);
        // Callback ids 1 to 5 pair with the rows in slot order. For example, id 2 goes to the
        // shippingAddress row and ends in openMyShippingAddress.
        mCallback1 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x2, the flag executeBindings needs to attach the listeners. Any
                // pending 0x1 is dropped because it drives nothing.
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
        // 8 is the clickEventListener variable id. A value of another type fails the cast with
        // ClassCastException rather than returning false.
        if (8 == variableId) {
            setClickEventListener((com.valvilio.shopping.appsettings.MyAccountFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.MyAccountFragment ClickEventListener) {
        this.mClickEventListener = ClickEventListener;
        synchronized(this) {
            // Marks flag 0x1. Because executeBindings only checks 0x2, this rebind changes no
            // views.
            mDirtyFlags |= 0x1L;
        }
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
            // Each row gets the callback whose id equals its slot number. These listeners stay
            // attached across listener changes.
            this.accountSettings.setOnClickListener(mCallback1);
            this.shippingAddress.setOnClickListener(mCallback2);
            this.password.setOnClickListener(mCallback3);
            this.creditCard.setOnClickListener(mCallback4);
            this.cancelMembership.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.valvilio.shopping.appsettings.MyAccountFragment clickEventListener = mClickEventListener;
        // Clicks are dropped while no listener is set.
        if (clickEventListener == null) {
            return;
        }
        // The constructor creates only ids 1 to 5, and any other id falls through and does
        // nothing.
        switch(sourceId) {
            case 1: {
                clickEventListener.openMyAccount();
                break;
            }
            case 2: {
                clickEventListener.openMyShippingAddress();
                break;
            }
            case 3: {
                clickEventListener.openMyPassword();
                break;
            }
            case 4: {
                clickEventListener.openMyCreditCard();
                break;
            }
            case 5: {
                clickEventListener.openCancelMembership();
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
