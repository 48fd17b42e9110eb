/*
 * Connects `WelcomeScreenActivity`'s view fields and its three click handlers to views found by id
 * under `source`. The constructor looks up each required view, which fails with the given
 * description if the id is missing, stores it in the target field, and attaches a debouncing
 * listener that forwards clicks. The binding keeps its own references to the clickable views so
 * that `unbind` can detach their listeners after the target's fields are nulled.
 */
package com.valvilio.shopping.applaunch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class WelcomeScreenActivity_ViewBinding implements Unbinder {
    /**
     * Null after `unbind`, which is how a second `unbind` call is detected.
     */
    private WelcomeScreenActivity target;
    private View continueButtonView;
    private View selectCountryView;
    private View selectCurrencyView;

    public WelcomeScreenActivity_ViewBinding(final WelcomeScreenActivity target, View source) {
        this.target = target;
        target.appLaunchWelcome = Utils.findRequiredView(source, R.id.app_launch_welcome, "field 'appLaunchWelcome'");
        // One view serves as both the `continueButton` field and the click source for
        // `onClickContinue`, so the description names both.
        View view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onClickContinue'");
        target.continueButton = view;
        continueButtonView = view;
        // `DebouncingOnClickListener` suppresses rapid repeated clicks, so one fast double tap
        // does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickContinue();
            }
        });
        target.countryNameText = Utils.findRequiredViewAsType(source, R.id.country_name_text, "field 'countryNameText'", TextView.class);
        target.currencyNameText = Utils.findRequiredViewAsType(source, R.id.currency_name_text, "field 'currencyNameText'", TextView.class);
        // The country and currency selector rows are not stored on the target; they are bound only
        // for their click handlers.
        view = Utils.findRequiredView(source, R.id.select_country, "method 'onClickSelectCountry'");
        selectCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickSelectCountry();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_currency, "method 'onClickSelectCurrency'");
        selectCurrencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickSelectCurrency();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeScreenActivity target = this.target;
        // A second `unbind` call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appLaunchWelcome = null;
        target.continueButton = null;
        target.countryNameText = null;
        target.currencyNameText = null;
        // The listeners are removed so that the views no longer reference the activity through the
        // anonymous listeners.
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
        selectCountryView.setOnClickListener(null);
        selectCountryView = null;
        selectCurrencyView.setOnClickListener(null);
        selectCurrencyView = null;
    }
}
