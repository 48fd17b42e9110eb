/*
 * Holds the user layout's views and the UserFragment bound as their click listener. The views
 * split into a signed-in group, layoutLoggedIn, and a signed-out group, layoutLoggedout, with
 * login and new-member buttons. There are also member rows, two dividers, and the name and point
 * text views. The constructor stores each view as passed, subclasses implement the listener
 * setter, and the getter returns the stored fragment or null.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.appsettings.UserFragment;

/**
 * Views of the user part of the More tab: the signed-in and signed-out sections and the rows that
 * open the member pages.
 */
public abstract class FragmentUserBinding extends ViewDataBinding {
    @NonNull
    public final View accountDivider;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final Button newMemberButton;
    @NonNull
    public final LinearLayout layoutLoggedIn;
    @NonNull
    public final LinearLayout layoutLoggedout;
    @NonNull
    public final View messagesDivider;
    @NonNull
    public final LinearLayout userAccount;
    @NonNull
    public final TextView moreLabelTotalPoint;
    @NonNull
    public final TextView name;
    @NonNull
    public final RelativeLayout pointClub;
    @NonNull
    public final RelativeLayout settingsAppSetting;
    @NonNull
    public final RelativeLayout settingsMyAccount;
    @NonNull
    public final RelativeLayout tabMyCoupons;
    @NonNull
    public final RelativeLayout settingsMyMessages;
    @NonNull
    public final RelativeLayout tabMyOrders;
    @NonNull
    public final TextView textUserPoints;

    /**
     * Bindable listener slot that only subclasses write. This class never assigns it.
     */
    @Bindable
    protected UserFragment mClickEventListener;

    /**
     * Takes sixteen views in field order. Several share a type, such as the seven RelativeLayout
     * rows and the two View dividers, so swapping two of them compiles and silently stores the
     * wrong view.
     */
    protected FragmentUserBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View accountDivider, Button loginButton, Button newMemberButton, LinearLayout layoutLoggedIn,
            LinearLayout layoutLoggedout, View messagesDivider, LinearLayout userAccount,
            TextView moreLabelTotalPoint, TextView name, RelativeLayout pointClub,
            RelativeLayout settingsAppSetting, RelativeLayout settingsMyAccount, RelativeLayout tabMyCoupons,
            RelativeLayout settingsMyMessages, RelativeLayout tabMyOrders, TextView textUserPoints) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountDivider = accountDivider;
        this.loginButton = loginButton;
        this.newMemberButton = newMemberButton;
        this.layoutLoggedIn = layoutLoggedIn;
        this.layoutLoggedout = layoutLoggedout;
        this.messagesDivider = messagesDivider;
        this.userAccount = userAccount;
        this.moreLabelTotalPoint = moreLabelTotalPoint;
        this.name = name;
        this.pointClub = pointClub;
        this.settingsAppSetting = settingsAppSetting;
        this.settingsMyAccount = settingsMyAccount;
        this.tabMyCoupons = tabMyCoupons;
        this.settingsMyMessages = settingsMyMessages;
        this.tabMyOrders = tabMyOrders;
        this.textUserPoints = textUserPoints;
    }

    /**
     * Left abstract. The base class declares mClickEventListener but leaves storing it, and any
     * rebind, to subclasses.
     */
    public abstract void setClickEventListener(@Nullable UserFragment clickEventListener);

    @Nullable
    public UserFragment getClickEventListener() {
        return mClickEventListener;
    }
}
