/*
 * Binds `MarketplaceSettingFragment`'s country and currency rows. Each text view goes into a
 * field. Each selector row goes into a field and also gets a debouncing click listener that calls
 * the matching handler. The binding keeps its own copies of the two clickable rows so that
 * `unbind` can detach the listeners after the target's fields are nulled.
 */
package com.valvilio.shopping.appsettings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class MarketplaceSettingFragment_ViewBinding implements Unbinder {
    private MarketplaceSettingFragment target;
    private View countrySelectView;
    private View currencySelectView;

    public MarketplaceSettingFragment_ViewBinding(final MarketplaceSettingFragment target, View source) {
        this.target = target;
        target.shippingCountryTextView = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'shippingCountryTextView'", TextView.class);
        // The shipping-country row is both the `shippingCountrySelectView` field and the click
        // source for `onClickSelectShippingCountry`.
        View view = Utils.findRequiredView(source, R.id.shippingCountrySelect, "field 'shippingCountrySelectView' and method 'onClickSelectShippingCountry'");
        target.shippingCountrySelectView = view;
        countrySelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickSelectShippingCountry();
            }
        });
        target.shippingCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'shippingCurrencyTextView'", TextView.class);
        // Same pattern for the currency row, whose clicks go to `onClickSelectCurrency`.
        view = Utils.findRequiredView(source, R.id.shippingCurrencySelect, "field 'shippingCurrencySelectView' and method 'onClickSelectCurrency'");
        target.shippingCurrencySelectView = view;
        currencySelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onClickSelectCurrency();
            }
        });
    }

    @Override
    public void unbind() {
        MarketplaceSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling `target` first makes a second `unbind` throw.
        this.target = null;

        target.shippingCountryTextView = null;
        target.shippingCountrySelectView = null;
        target.shippingCurrencyTextView = null;
        target.shippingCurrencySelectView = null;

        // The listeners are removed through the binding's own references, because the target's
        // fields were already cleared above.
        countrySelectView.setOnClickListener(null);
        countrySelectView = null;
        currencySelectView.setOnClickListener(null);
        currencySelectView = null;
    }
}
