/*
 * Lets the user pick a ship-to country and a currency before entering the home screen, and
 * preselects both from the detected location when neither has been chosen. `refreshViews` and
 * `onActivityResult` keep the two text views and the Continue button in step with
 * `selectedCountryCode` and `selectedCurrencyCode`, which start out null. The two pickers are
 * opened for a result and report back through `onActivityResult` using request codes 71 and 72.
 * While the screen is resumed, a local broadcast receiver listens for location updates, and it is
 * unregistered in `onPause`. Continue stores both choices in `MallConfigManager` and reuses the
 * intent that launched this screen to open `HomeActivity` in a fresh task.
 */
package com.valvilio.shopping.applaunch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.App;
import com.valvilio.shopping.appsettings.SelectCurrencyActivity;
import com.valvilio.shopping.appsettings.ShipToCountryActivity;
import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.common.GMErrorUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.tracking.RATService;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.util.ResourceUtil;

import java.util.List;
import java.util.Map;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMShipToCountry;

public class WelcomeScreenActivity extends BaseActivity {
    @BindView(com.valvilio.shopping.R.id.app_launch_welcome)
    View appLaunchWelcome;
    @BindView(com.valvilio.shopping.R.id.continue_button)
    View continueButton;
    @BindView(com.valvilio.shopping.R.id.country_name_text)
    TextView countryNameText;
    @BindView(com.valvilio.shopping.R.id.currency_name_text)
    TextView currencyNameText;
    /**
     * Both selection fields must be non-empty before Continue is enabled; a picker result or the
     * location receiver fills them.
     */
    private String selectedCountryCode;
    private String selectedCurrencyCode;
    /**
     * This is the intent that opened the screen, replaced in `onNewIntent`, so its extras and data
     * are passed on to `HomeActivity` when the user continues.
     */
    private Intent launchIntent;

    // Preselects the detected country and its currency when the user has not chosen any yet.
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when a country was detected and the user has chosen neither a country nor
            // a currency, so a manual choice is never overwritten.
            String userCountryCode = LocationManager.INSTANCE.getCurrentCountryCode();
            if (!TextUtils.isEmpty(userCountryCode) && TextUtils.isEmpty(selectedCountryCode) && TextUtils.isEmpty(selectedCurrencyCode)) {
                for (GMShipToCountry shipToCountry : MallConfigManager.INSTANCE.getShipToCountries()) {
                    // The detected country is used only if it is one of the mall's ship-to
                    // countries; otherwise the loop ends without changing anything.
                    if (userCountryCode.equals(shipToCountry.getCountryId())) {
                        selectedCountryCode = userCountryCode;
                        Map<String, String> shipToCountryCurrencyKeys = MallConfigManager.INSTANCE.getMallConfig().getShipToCountryCurrencyKeys();
                        if (shipToCountryCurrencyKeys != null) {
                            String currency = shipToCountryCurrencyKeys.get(userCountryCode);
                            if (currency != null) {
                                // The mapped currency is upper-cased, so "usd" becomes "USD". If
                                // the map or its entry is missing, the country is still selected
                                // without a currency and Continue stays disabled.
                                selectedCurrencyCode = currency.toUpperCase();
                            }
                        }
                        refreshViews();
                        // Returns at the first matching country, so the views are refreshed at
                        // most once per broadcast.
                        return;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);
        ButterKnife.bind(this);
        launchIntent = getIntent();
        List<GMShipToCountry> countries = MallConfigManager.INSTANCE.getShipToCountries();
        // The error is shown only for a non-null empty list; a null list shows no error.
        if (countries != null && countries.isEmpty()) {
            GMErrorUtils.showError(this, GMErrorUtils.GenericErrorType.NETWORK_ERROR);
        }
        refreshViews();
        // The welcome layout is made visible only after the views are bound and filled.
        appLaunchWelcome.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the enabled state of the button in line with the current selections each time the
        // screen comes back to the front.
        updateContinueButton();
        // Registered here and unregistered in `onPause`, so location broadcasts update the
        // selections only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(locationReceiver,
                new IntentFilter("location_updated"));
        LocationManager.INSTANCE.startLocationUpdates(this);
        App.get().getTracker().defaultPickACountryScreenHit();
        RATService.trackPageView(RATService.PageGroup.APP_LAUNCH, "welcome");
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(locationReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener held by the singleton `MallConfigManager` when this activity is
        // destroyed.
        MallConfigManager.INSTANCE.clearListener();
    }

    private void refreshViews() {
        // The country text is always set, even when no country is selected. The currency text
        // below changes only when a non-empty name is found, so otherwise the text already in the
        // view stays.
        String countryName = MallConfigManager.INSTANCE.getCountryName(selectedCountryCode);
        countryNameText.setText(countryName);
        String currencyName = ResourceUtil.INSTANCE.getCurrencyString(this, selectedCurrencyCode);
        if (!TextUtils.isEmpty(currencyName)) {
            currencyNameText.setText(currencyName);
        }
        updateContinueButton();
    }

    private void updateContinueButton() {
        continueButton.setEnabled(!TextUtils.isEmpty(selectedCountryCode) && !TextUtils.isEmpty(selectedCurrencyCode));
    }

    @OnClick(com.valvilio.shopping.R.id.select_country)
    public void onClickSelectCountry() {
        Intent intent = new Intent(this, ShipToCountryActivity.class);
        intent.putExtra("fromWelcome", true);
        intent.putExtra("selectedCountryId", selectedCountryCode);
        // Request code 71 must match the country branch in `onActivityResult`.
        startActivityForResult(intent, 71);
    }

    @OnClick(com.valvilio.shopping.R.id.select_currency)
    public void onClickSelectCurrency() {
        Intent intent = new Intent(this, SelectCurrencyActivity.class);
        intent.putExtra("fromWelcome", true);
        intent.putExtra("selectedCurrencyCode", this.selectedCurrencyCode);
        // Request code 72 must match the currency branch in `onActivityResult`.
        startActivityForResult(intent, 72);
    }

    @OnClick(com.valvilio.shopping.R.id.continue_button)
    public void onClickContinue() {
        // Both choices are committed to `MallConfigManager` before `HomeActivity` starts.
        MallConfigManager.INSTANCE.selectShipToCountry(selectedCountryCode);
        MallConfigManager.INSTANCE.setCurrencyCode(selectedCurrencyCode);
        if (launchIntent == null) {
            launchIntent = new Intent();
        }
        // Retargets the original launch intent, keeping its extras, or a new empty intent if there
        // was none.
        launchIntent.setClass(this, HomeActivity.class);
        // `NEW_TASK` together with `CLEAR_TASK` removes this screen and everything beneath it, so
        // Back from home does not return here.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchIntent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchIntent = intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the selections unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 71) {
                // Changing the country does not change the chosen currency.
                selectedCountryCode = data.getStringExtra("shipping_country");
                countryNameText.setText(MallConfigManager.INSTANCE.getCountryName(selectedCountryCode));
            } else if (requestCode == 72) {
                String currencycode = data.getStringExtra("selectedCurrencyCode");
                String currency = ResourceUtil.INSTANCE.getCurrencyString(this, currencycode);
                selectedCurrencyCode = currencycode;
                currencyNameText.setText(currency);
            }
            updateContinueButton();
        }
    }

    /**
     * Reuses the caller's intent, keeping its extras, or creates an empty one, then finishes the
     * caller. The cast means `context` must be an `Activity`.
     */
    public static void start(Context context, Intent intent) {
        if (intent != null) {
            intent.setClass(context, WelcomeScreenActivity.class);
        } else {
            intent = new Intent(context, WelcomeScreenActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
