/*
 * Tracks which bottom tab is current across activities in a static field that starts at HOME_TAB.
 * Activities update it when they set their content or receive a new intent, and again on resume
 * from the bottom bar's tab. The base activity reads it as the tab to select when no tab ordinal
 * is passed in the intent.
 */
package com.valvilio.shopping.common.navigation;

import android.app.Activity;

import com.valvilio.shopping.appsettings.MoreActivity;
import com.valvilio.shopping.browsinghistory.BrowsingHistoryActivity;
import com.valvilio.shopping.home.HomeActivity;
import com.valvilio.shopping.webview.BaseWebViewActivity;
import com.valvilio.shopping.webview.WebViewActivity;

public enum NavigationStateMachine {
    INSTANCE;

    /**
     * Static, so one value is shared by every caller and lasts as long as the process.
     */
    private static TabType currentTab = TabType.HOME_TAB;

    void updateStateFromActivity(Activity activity) {
        // keep the current state unless the activity maps to a tab
        TabType state = currentTab;
        if (activity == null) {
            return;
        }

        // Only web views started on a cart URL map to the cart tab; any activity not matched by
        // these checks keeps the previous tab.
        if (activity instanceof WebViewActivity
                && ((WebViewActivity) activity).getStartingUrlType() == BaseWebViewActivity.StartingUrlType.CART) {
            // Cart URL was opened
            state = TabType.CART_TAB;
        } else if (activity instanceof HomeActivity) {
            state = TabType.HOME_TAB;
        } else if (activity instanceof MoreActivity) {
            state = TabType.MORE_TAB;
        } else if (activity instanceof BrowsingHistoryActivity) {
            state = TabType.BROWSING_HISTORY_TAB;
        }

        setState(state);
    }

    void updateStateForTab(Activity activity, TabType selectedTab) {
        // The activity is only checked for null; the tab itself is stored exactly as given.
        if (activity == null) {
            return;
        }

        setState(selectedTab);
    }

    private void setState(TabType state) {
        currentTab = state;
    }

    public TabType getState() {
        return currentTab;
    }

    public enum TabType {
        HOME_TAB,
        CART_TAB,
        BROWSING_HISTORY_TAB,
        MORE_TAB
    }
}
