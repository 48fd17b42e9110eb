/*
 * Holds the normal settings layout's views and the SettingsFragment bound as their click listener.
 * These are six numbered rows, the app information text view and the linear layout of the
 * do-not-sell region. The constructor stores each view in the field of the same name. The listener
 * setter is left abstract, and the getter returns the last stored fragment or null.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.appsettings.SettingsFragment;

/**
 * Rows of the settings screen: FAQ, rate the app, licences, privacy policy, the do-not-sell region
 * and terms.
 */
public abstract class FragmentNormalSettingsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout doNotSellMyInformationRegion;
    @NonNull
    public final TextView settingsAppInformation;
    @NonNull
    public final RelativeLayout rowLayout1;
    @NonNull
    public final RelativeLayout rowLayout2;
    @NonNull
    public final RelativeLayout rowLayout3;
    @NonNull
    public final RelativeLayout rowLayout4;
    @NonNull
    public final RelativeLayout rowLayout5;
    @NonNull
    public final RelativeLayout rowLayout6;

    /**
     * Bindable listener slot, null until an implementation of the setter stores a fragment.
     */
    @Bindable
    protected SettingsFragment mClickEventListener;

    /**
     * The base binding receives the root and the local field count first, then each view is kept
     * exactly as passed. The six rows are all RelativeLayouts, so their argument order alone
     * decides which field holds which row.
     */
    protected FragmentNormalSettingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout doNotSellMyInformationRegion, TextView settingsAppInformation,
            RelativeLayout rowLayout1, RelativeLayout rowLayout2, RelativeLayout rowLayout3,
            RelativeLayout rowLayout4, RelativeLayout rowLayout5, RelativeLayout rowLayout6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doNotSellMyInformationRegion = doNotSellMyInformationRegion;
        this.settingsAppInformation = settingsAppInformation;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.rowLayout6 = rowLayout6;
    }

    /**
     * Nothing in this class writes mClickEventListener. Storing it, and any rebind that follows,
     * is left to the implementing class.
     */
    public abstract void setClickEventListener(@Nullable SettingsFragment clickEventListener);

    @Nullable
    public SettingsFragment getClickEventListener() {
        return mClickEventListener;
    }
}
