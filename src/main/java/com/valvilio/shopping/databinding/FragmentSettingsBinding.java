/*
 * Declares the settings screen's two text views, its two included settings bindings and a
 * clickEventListener variable typed as SettingsFragment, and leaves the setter to the concrete
 * binding class.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSettingsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView copyRightText;

    @NonNull
    public final com.valvilio.shopping.databinding.FragmentDevelopmentSettingsBinding developmentSettings;

    @NonNull
    public final com.valvilio.shopping.databinding.FragmentNormalSettingsBinding normalSettings;

    @Bindable
    protected com.valvilio.shopping.appsettings.SettingsFragment mClickEventListener;

    @NonNull
    public final android.widget.TextView appVersionText;

    protected FragmentSettingsBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView copyRightText
        , com.valvilio.shopping.databinding.FragmentDevelopmentSettingsBinding developmentSettings
        , com.valvilio.shopping.databinding.FragmentNormalSettingsBinding normalSettings
        , android.widget.TextView appVersionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.copyRightText = copyRightText;
        this.developmentSettings = developmentSettings;
        // Both included bindings are registered as contained, so their rebind requests go through
        // this binding.
        setContainedBinding(this.developmentSettings);
        this.normalSettings = normalSettings;
        setContainedBinding(this.normalSettings);
        this.appVersionText = appVersionText;
    }
    /**
     * The implementation is expected to pass the listener on to the included bindings.
     */
    public abstract void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.SettingsFragment clickEventListener);
    @Nullable
    public com.valvilio.shopping.appsettings.SettingsFragment getClickEventListener() {
        return mClickEventListener;
    }
}
