/*
 * Wires the five account rows of `MyAccountFragment` to their click handlers. No target fields are
 * set; each row gets a debouncing listener that passes the clicked view to its handler, and the
 * binding keeps each row so that `unbind` can detach the listener. Because nothing was assigned on
 * the target, `unbind` only checks and clears its own `target` and the listeners.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
    private MyAccountFragment target;
    private View basicInformationView;
    private View shippingAddressView;
    private View passwordSettingsView;
    private View creditCardInfoView;
    private View cancelMembershipView;

    public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.basic_information, "method 'accountSettingsClicked'");
        basicInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // The clicked view is passed through, so the handler receives the row that was
                // tapped.
                target.accountSettingsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shipping_address, "method 'shippingAddressClicked'");
        shippingAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.shippingAddressClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.password_settings, "method 'passwordSettingsClicked'");
        passwordSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.passwordSettingsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.credit_card_info, "method 'creditCardInfoClicked'");
        creditCardInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.creditCardInfoClicked(p0);
            }
        });
        // `cancel_membership` follows the same wiring as the other rows.
        view = Utils.findRequiredView(source, R.id.cancel_membership, "method 'cancelMembershipClicked'");
        cancelMembershipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.cancelMembershipClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // There are no target fields to clear, so the field is checked and nulled directly; a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Detaching each listener stops the rows from holding the fragment after unbinding.
        basicInformationView.setOnClickListener(null);
        basicInformationView = null;
        shippingAddressView.setOnClickListener(null);
        shippingAddressView = null;
        passwordSettingsView.setOnClickListener(null);
        passwordSettingsView = null;
        creditCardInfoView.setOnClickListener(null);
        creditCardInfoView = null;
        cancelMembershipView.setOnClickListener(null);
        cancelMembershipView = null;
    }
}
