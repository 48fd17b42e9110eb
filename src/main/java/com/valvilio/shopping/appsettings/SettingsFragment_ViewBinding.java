/*
 * Extends the base settings binding with three more click rows (help, chat bot and rate app) on
 * `SettingsFragment`. The constructor first runs the base binding, then attaches debouncing
 * listeners that call the fragment's handlers. `unbind` detaches its own listeners before handing
 * the shared views to the base `unbind`.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class SettingsFragment_ViewBinding extends BaseSettingsFragment_ViewBinding {
    /**
     * This private field is separate from the base class's `target`; each class checks and clears
     * its own.
     */
    private SettingsFragment target;
    private View helpView;
    private View chatBotView;
    private View rateAppView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        // The base views and listeners are bound before this subclass adds its own.
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.settings_help, "method 'faqOnClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.faqOnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_chat_bot, "method 'chatBotClicked'");
        chatBotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.chatBotClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_rate_app, "method 'rateAppOnClicked'");
        rateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.rateAppOnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A repeated call throws here, before `super.unbind`, so the base check is never reached
        // on the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        helpView.setOnClickListener(null);
        helpView = null;
        chatBotView.setOnClickListener(null);
        chatBotView = null;
        rateAppView.setOnClickListener(null);
        rateAppView = null;

        // The base bindings are released last, after this class has removed its own listeners.
        super.unbind();
    }
}
