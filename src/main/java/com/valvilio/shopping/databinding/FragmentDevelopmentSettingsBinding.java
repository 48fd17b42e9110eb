/*
 * Holds the developer settings screen's twelve views and the SettingsFragment that receives their
 * clicks. The subclass picks each view out of its mapped bindings array and passes it through the
 * constructor. It also implements setClickEventListener to store the fragment in
 * mClickEventListener. Click handling reads that field when a click happens, so the fragment can
 * be set or replaced after the listeners are attached.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Developer settings of non-release builds: API environment, proxy, cookies and a test push.
 */
public abstract class FragmentDevelopmentSettingsBinding extends ViewDataBinding {
    /**
     * The subclass sends clicks on this switch to onProxyToggled, passing the switch view.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat apiUseProxy;
    /**
     * The subclass sends clicks on this button to the listener's clearCookies, which takes no
     * arguments.
     */
    @NonNull
    public final android.widget.Button clearCookies;
    /**
     * Found by id only; no binding code touches it.
     */
    @NonNull
    public final android.widget.LinearLayout developmentSettings;
    /**
     * The five text fields are only located, and no binding code reads or writes their contents.
     */
    @NonNull
    public final android.widget.EditText notificationId;
    @NonNull
    public final android.widget.EditText notificationImageurl;
    @NonNull
    public final android.widget.EditText notificationLink;
    @NonNull
    public final android.widget.EditText notificationMessage;
    @NonNull
    public final android.widget.EditText notificationTitle;
    /**
     * The three radio buttons all route to switchEnvironment with the clicked view, so the
     * receiver tells them apart by that view.
     */
    @NonNull
    public final android.widget.RadioButton radioUsePro;
    @NonNull
    public final android.widget.RadioButton radioUseProTest;
    @NonNull
    public final android.widget.RadioButton radioUseStaging;
    /**
     * The subclass sends clicks on this button to sendTestNotification, which takes no view
     * argument.
     */
    @NonNull
    public final android.widget.Button sendTestNotification;

    /**
     * Null until set; while it is null, clicks on the wired views do nothing.
     */
    @Bindable
    protected com.valvilio.shopping.appsettings.SettingsFragment mClickEventListener;

    /**
     * The parameter order is fixed; the subclass passes each view from a specific index, so
     * reordering parameters means changing those indexes too.
     */
    protected FragmentDevelopmentSettingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.SwitchCompat apiUseProxy,
            android.widget.Button clearCookies,
            android.widget.LinearLayout developmentSettings,
            android.widget.EditText notificationId,
            android.widget.EditText notificationImageurl,
            android.widget.EditText notificationLink,
            android.widget.EditText notificationMessage,
            android.widget.EditText notificationTitle,
            android.widget.RadioButton radioUsePro,
            android.widget.RadioButton radioUseProTest,
            android.widget.RadioButton radioUseStaging,
            android.widget.Button sendTestNotification) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apiUseProxy = apiUseProxy;
        this.clearCookies = clearCookies;
        this.developmentSettings = developmentSettings;
        this.notificationId = notificationId;
        this.notificationImageurl = notificationImageurl;
        this.notificationLink = notificationLink;
        this.notificationMessage = notificationMessage;
        this.notificationTitle = notificationTitle;
        this.radioUsePro = radioUsePro;
        this.radioUseProTest = radioUseProTest;
        this.radioUseStaging = radioUseStaging;
        this.sendTestNotification = sendTestNotification;
    }

    public abstract void setClickEventListener(@Nullable com.valvilio.shopping.appsettings.SettingsFragment clickEventListener);

    @Nullable
    public com.valvilio.shopping.appsettings.SettingsFragment getClickEventListener() {
        return mClickEventListener;
    }
}
