/*
 * Binds the views, click handlers and two string resources of `BaseSettingsFragment`. The
 * constructor looks up each required view by id, stores the fields on the target, and keeps its
 * own references to the clickable views so that `unbind` can remove their listeners. Every handler
 * is wrapped in a debouncing listener. `SettingsFragment_ViewBinding` extends this class and calls
 * its `unbind` after clearing its own views.
 */
package com.valvilio.shopping.appsettings;

import android.content.res.Resources;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class BaseSettingsFragment_ViewBinding implements Unbinder {
    private BaseSettingsFragment target;
    private View stagingProxyView;
    private View oslView;
    private View privacyView;
    private View termsView;
    private View stagingRadioView;
    private View proTestRadioView;
    private View proRadioView;
    private View clearCookiesView;
    private View notificationSendView;

    public BaseSettingsFragment_ViewBinding(final BaseSettingsFragment target, View source) {
        this.target = target;
        target.developmentContainerView = Utils.findRequiredView(source, R.id.development_settings, "field 'developmentContainerView'");
        target.mSettingsAppVersionText = Utils.findRequiredViewAsType(source, R.id.settings_appversion, "field 'mSettingsAppVersionText'", TextView.class);
        target.copyRightTextView = Utils.findRequiredViewAsType(source, R.id.copyRightTextView, "field 'copyRightTextView'", TextView.class);
        // The proxy switch serves as both a field and a click source, so one lookup feeds both
        // `useStgProxySwitch` and the listener.
        View view = Utils.findRequiredView(source, R.id.api_use_proxy, "field 'useStgProxySwitch' and method 'onStagingProxyChecked'");
        // `castView` checks that the found view is an androidx `SwitchCompat` before it is
        // assigned.
        target.useStgProxySwitch = Utils.castView(view, R.id.api_use_proxy, "field 'useStgProxySwitch'", SwitchCompat.class);
        stagingProxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // The clicked view is cast back to `SwitchCompat` so that the handler can read its
                // checked state.
                target.onStagingProxyChecked(Utils.castParam(view, "doClick", 0, "onStagingProxyChecked", 0, SwitchCompat.class));
            }
        });
        target.apiRadioGroup = Utils.findRequiredViewAsType(source, R.id.api_radio_group, "field 'apiRadioGroup'", RadioGroup.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'message'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'title'", EditText.class);
        target.link = Utils.findRequiredViewAsType(source, R.id.notification_link, "field 'link'", EditText.class);
        target.imageUrl = Utils.findRequiredViewAsType(source, R.id.notification_imageurl, "field 'imageUrl'", EditText.class);
        // These rows bind only click handlers; no target field holds them.
        View view2 = Utils.findRequiredView(source, R.id.settings_oss, "method 'onClick'");
        oslView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick();
            }
        });
        view2 = Utils.findRequiredView(source, R.id.settings_privacy_policy, "method 'privacyOnClicked'");
        privacyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.privacyOnClicked();
            }
        });
        view2 = Utils.findRequiredView(source, R.id.settings_terms, "method 'termsOnClicked'");
        termsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.termsOnClicked();
            }
        });
        // The three API radio buttons share `onRadioButtonClicked`, and the handler tells them
        // apart by the `RadioButton` it receives.
        view2 = Utils.findRequiredView(source, R.id.radio_use_staging, "method 'onRadioButtonClicked'");
        stagingRadioView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onRadioButtonClicked(Utils.castParam(view, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view2 = Utils.findRequiredView(source, R.id.radio_use_pro_test, "method 'onRadioButtonClicked'");
        proTestRadioView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onRadioButtonClicked(Utils.castParam(view, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view2 = Utils.findRequiredView(source, R.id.radio_use_pro, "method 'onRadioButtonClicked'");
        proRadioView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onRadioButtonClicked(Utils.castParam(view, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view2 = Utils.findRequiredView(source, R.id.clear_cookies, "method 'onClearCookiesClicked'");
        clearCookiesView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClearCookiesClicked();
            }
        });
        view2 = Utils.findRequiredView(source, R.id.send_test_notification, "method 'onNotificationSendClicked'");
        notificationSendView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onNotificationSendClicked();
            }
        });
        // The strings are resolved once, when binding happens, using the resources of the source
        // view's context.
        Resources res = source.getContext().getResources();
        // These strings come from the jp.co.valvilio.Shopping.global R class, not the
        // com.valvilio.shopping R used for the view ids.
        target.mAppName = res.getString(jp.co.valvilio.Shopping.global.R.string.app_name);
        target.mAppVersion = res.getString(jp.co.valvilio.Shopping.global.R.string.settings_appversion);
    }

    @Override
    public void unbind() {
        BaseSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling `target` before the cleanup makes a repeated `unbind` throw at the check above.
        this.target = null;

        target.developmentContainerView = null;
        target.mSettingsAppVersionText = null;
        target.copyRightTextView = null;
        target.useStgProxySwitch = null;
        target.apiRadioGroup = null;
        target.message = null;
        target.title = null;
        target.link = null;
        target.imageUrl = null;
        // The cached strings are cleared along with the views.
        target.mAppName = null;
        target.mAppVersion = null;
        // Each listener is detached before the reference to its view is dropped, so no view keeps
        // calling into the fragment.
        stagingProxyView.setOnClickListener(null);
        stagingProxyView = null;
        oslView.setOnClickListener(null);
        oslView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        stagingRadioView.setOnClickListener(null);
        stagingRadioView = null;
        proTestRadioView.setOnClickListener(null);
        proTestRadioView = null;
        proRadioView.setOnClickListener(null);
        proRadioView = null;
        clearCookiesView.setOnClickListener(null);
        clearCookiesView = null;
        notificationSendView.setOnClickListener(null);
        notificationSendView = null;
    }
}
