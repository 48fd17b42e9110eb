package com.valvilio.shopping;

import android.view.MenuItem;

import com.valvilio.shopping.common.mall.MallConfigManager;
import com.valvilio.shopping.common.navigation.NavigationStateMachine;

/**
 * Settings of this app's variant: the chosen ship-to country and the bottom bar with its tabs.
 */
public final class CustomConfig {

    private CustomConfig() {
    }

    public static String getShipToCountryCode() {
        return MallConfigManager.INSTANCE.getShipToCountryId();
    }

    public static int getBottomBarId() {
        return R.id.bottomBar;
    }

    /**
     * @return the tab of a bottom bar item, null for any other item
     */
    public static NavigationStateMachine.TabType getTabType(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.tab_home) {
            return NavigationStateMachine.TabType.HOME_TAB;
        } else if (id == R.id.tab_cart) {
            return NavigationStateMachine.TabType.CART_TAB;
        } else if (id == R.id.tab_history) {
            return NavigationStateMachine.TabType.BROWSING_HISTORY_TAB;
        } else if (id == R.id.tab_more) {
            return NavigationStateMachine.TabType.MORE_TAB;
        }
        return null;
    }
}
