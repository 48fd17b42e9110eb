/*
 * Picks the screen shown after launch from the shared MallConfigManager state: one method sets a
 * fixed marketplace code and reports back through the given listener, the other opens a screen
 * based on that config.
 */
package com.valvilio.shopping.applaunch;

import android.content.Context;
import android.content.Intent;

import com.valvilio.shopping.common.listeners.MallConfigUpdateListener;
import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.home.HomeActivity;

/**
 * <p>
 *     Chooses whether the WelcomeScreen or the home screen is shown
 *     after the application launch.
 * </p>
 */

public class MallScreen {

    static void setGlobalShopMarketplace(MallConfigUpdateListener listener) {
        final String MARKETPLACE_GLOBAL_SHOP = "gs";

        MallConfigManager.INSTANCE.setMarketplace(MARKETPLACE_GLOBAL_SHOP, listener);
    }

    static void launchNextScreen(Context context, Intent intent) {
        // A missing currency or country opens the welcome screen, otherwise home; either one
        // receives the same intent.
        if (MallConfigManager.INSTANCE.isCurrencyOrCountryMissing()) {
            WelcomeScreenActivity.start(context, intent);
        } else {
            HomeActivity.start(context, intent);
        }
    }

}
