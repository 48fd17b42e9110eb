/*
 * Bottom bar whose positions map to navigation tab types and back: home 0, cart 1, browsing
 * history 2, more 3.
 */
package com.valvilio.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valvilio.shopping.common.navigation.NavigationStateMachine;
import com.valvilio.shopping.common.ui.widget.BottomBar;

public class CustomBottomBar extends BottomBar {

    public CustomBottomBar(Context context) {
        super(context);
    }

    public CustomBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A new tab needs a case here and a matching case in getTab.
     */
    @Override
    public int getTabIndex(NavigationStateMachine.TabType tabType) {
        // Any other tab type has no position and yields -1.
        switch (tabType) {
            case HOME_TAB:
                return 0;
            case CART_TAB:
                return 1;
            case BROWSING_HISTORY_TAB:
                return 2;
            case MORE_TAB:
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public NavigationStateMachine.TabType getTab() {
        NavigationStateMachine.TabType tabType;
        // This must stay the inverse of getTabIndex. An index outside 1 to 3 falls back to
        // HOME_TAB, so -1 also reads as home.
        switch (getCurrentItem()) {
            case 1:
                tabType = NavigationStateMachine.TabType.CART_TAB;
                break;
            case 2:
                tabType = NavigationStateMachine.TabType.BROWSING_HISTORY_TAB;
                break;
            case 3:
                tabType = NavigationStateMachine.TabType.MORE_TAB;
                break;
            case 0:
            default:
                tabType = NavigationStateMachine.TabType.HOME_TAB;
                break;
        }
        return tabType;
    }

}
