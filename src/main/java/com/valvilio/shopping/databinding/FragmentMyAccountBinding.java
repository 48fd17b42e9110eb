/*
 * Holds the five account rows of the my-account layout and the MyAccountFragment that handles
 * their clicks. The constructor keeps each row in its final field. FragmentMyAccountBindingImpl
 * implements the setter, storing the listener in mClickEventListener, which the getter returns.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Rows of the my-account screen, each opening one account web page.
 */
public abstract class FragmentMyAccountBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout accountSettings;
    @NonNull
    public final android.widget.RelativeLayout cancelMembership;
    @NonNull
    public final android.widget.RelativeLayout creditCard;
    @NonNull
    public final android.widget.RelativeLayout password;
    @NonNull
    public final android.widget.RelativeLayout shippingAddress;

    /**
     * Bindable listener slot that the implementation reads at click time. While it is null, every
     * row click does nothing.
     */
    @Bindable
    protected com.valvilio.shopping.appsettings.MyAccountFragment mClickEventListener;

    /**
     * The row parameters follow alphabetical field-name order, not on-screen order:
     * accountSettings, cancelMembership, creditCard, password, shippingAddress. All five are
     * RelativeLayouts, so a swapped argument compiles and binds the wrong row.
     */
    protected FragmentMyAccountBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            android.widget.RelativeLayout accountSettings,
            android.widget.RelativeLayout cancelMembership,
            android.widget.RelativeLayout creditCard,
            android.widget.RelativeLayout password,
            android.widget.RelativeLayout shippingAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountSettings = accountSettings;
        this.cancelMembership = cancelMembership;
        this.creditCard = creditCard;
        this.password = password;
        this.shippingAddress = shippingAddress;
    }

    /**
     * The base class never assigns mClickEventListener. Only an implementation of this setter
     * stores the listener and schedules a rebind.
     */
    public abstract void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.MyAccountFragment clickEventListener);

    @Nullable
    public com.valvilio.shopping.appsettings.MyAccountFragment getClickEventListener() {
        return mClickEventListener;
    }
}
