/*
 * Looks up six views in a source view and stores them in a WelcomeScreenFragment's fields, and
 * unbind() nulls those fields again. All binding happens in the constructor, and unbind() may run
 * only once; a second call throws.
 */
package com.valvilio.shopping.applaunch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.valvilio.Shopping.global.R;

public class WelcomeScreenFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the bindings as cleared.
   */
  private WelcomeScreenFragment target;

  public WelcomeScreenFragment_ViewBinding(WelcomeScreenFragment target, View source) {
    this.target = target;

    // Each lookup is by resource id in source and fails, naming the quoted field, if the view is
    // absent; the two text fields are also cast to TextView.
    target.appLaunchWelcome = Utils.findRequiredView(source, R.id.app_launch_welcome, "field 'appLaunchWelcome'");
    target.selectCountry = Utils.findRequiredView(source, R.id.select_country, "field 'selectCountry'");
    target.selectCurrency = Utils.findRequiredView(source, R.id.select_currency, "field 'selectCurrency'");
    target.continueButton = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton'");
    target.countryNameText = Utils.findRequiredViewAsType(source, R.id.country_name_text, "field 'countryNameText'", TextView.class);
    target.currencyNameText = Utils.findRequiredViewAsType(source, R.id.currency_name_text, "field 'currencyNameText'", TextView.class);
  }

    @Override
    public void unbind() {
        WelcomeScreenFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appLaunchWelcome = null;
        target.selectCountry = null;
        target.selectCurrency = null;
        target.continueButton = null;
        target.countryNameText = null;
        target.currencyNameText = null;
    }
}
