/*
 * A bottom navigation bar whose tab icons, text colors, background and cart badge come from visual
 * assets. Subclasses map tab types to menu positions through getTabIndex. Every constructor runs
 * init, which styles the bar and swaps in custom icons for the tab names it recognizes. selectTab
 * is the call screens make: it selects a tab, creates the cart badge on the first call and
 * installs the item-selected listener. setBadgeText does nothing until that first selectTab has
 * built the badge.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.valvilio.shopping.R;
import com.valvilio.shopping.common.navigation.NavigationStateMachine;
import com.valvilio.shopping.visualassets.VisualAssetsUtils;

import q.rorbin.badgeview.QBadgeView;

public abstract class BottomBar extends BottomNavigationViewEx {

    private QBadgeView badgeView;
    private TextView badgeText;
    /**
     * Stays 0 until selectTab runs, so calling updateSelection earlier selects the first item. A
     * negative value from getTabIndex leaves the current selection untouched.
     */
    private int selectedIndex;

    public BottomBar(Context context) {
        super(context);
        init();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A null tint list keeps the custom icons' own colors instead of tinting them.
        setItemIconTintList(null);
        enableAnimation(false);
        enableShiftingMode(false);
        enableItemShiftingMode(false);
        setTextSize(10f);

        int[] tabBarTextColor = VisualAssetsUtils.getTabBarTextColor();
        if (tabBarTextColor != null) {
            // State order matters here. The checked state comes before the empty set, which
            // matches every state. The array from getTabBarTextColor is therefore read as the
            // checked color first, then the default color.
            ColorStateList colorStates = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{} // default
            }, tabBarTextColor);

            setItemTextColor(colorStates);
        }

        Drawable backgroundDrawable = VisualAssetsUtils.getTabBarBackground(getContext());

        if (backgroundDrawable != null) {
            // The background is applied to the child view with id bottomBar, not to this view.
            View bottomBar = findViewById(R.id.bottomBar);
            bottomBar.setBackground(backgroundDrawable);
        }

        String[] tabBarIcons = VisualAssetsUtils.getTabBarIconsArray();

        for (String icon : tabBarIcons) {
            // Names other than home, cart, history and more leave tabType null, and those icons
            // are skipped.
            NavigationStateMachine.TabType tabType = null;

            if("home".equals(icon)) {
                tabType = NavigationStateMachine.TabType.HOME_TAB;
            }
            else if ("cart".equals(icon)) {
                tabType = NavigationStateMachine.TabType.CART_TAB;
            }
            else if ("history".equals(icon)) {
                tabType = NavigationStateMachine.TabType.BROWSING_HISTORY_TAB;
            }
            else if ("more".equals(icon)) {
                tabType = NavigationStateMachine.TabType.MORE_TAB;
            }

            if (tabType != null) {
                setTabIcons(tabType, VisualAssetsUtils.getActiveIconPath(getContext(), icon),
                        VisualAssetsUtils.getInactiveIconPath(getContext(), icon));
            }
        }
    }

    /**
     * Select one the tabs of the bottom menu
     *
     * @param tab tab to select
     */
    public final void selectTab(NavigationStateMachine.TabType tab,
                          OnNavigationItemSelectedListener onNavigationItemSelectedListener) {
        selectedIndex = getTabIndex(tab);
        // setCartBadge returns at once after its first run, so repeated selectTab calls reuse the
        // same badge.
        setCartBadge(getTabIndex(NavigationStateMachine.TabType.CART_TAB));
        updateSelection();
        // Each call replaces the listener, so only the most recently passed one receives item
        // selections.
        setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
    }


    /**
     * Update the bottom bar to reflect the selected tab
     */
    public void updateSelection() {
        if (selectedIndex >= 0) {
            setCurrentItem(selectedIndex);
        }
    }

    public abstract NavigationStateMachine.TabType getTab();

    /**
     * Returns the tab's menu position, or -1 when the bar has no such tab; setTabIcons checks for
     * that -1.
     */
    public abstract int getTabIndex(NavigationStateMachine.TabType tab);

    private void setCartBadge(int cartTabPosition) {
        if (badgeView != null) {
            return;
        }
        // Creates a hidden TextView with id badgebtn_txt that holds a copy of the badge text. Its
        // text and background are transparent, and setBadgeText updates it together with the
        // badge.
        badgeText = new TextView(getContext());
        badgeText.setId(R.id.badgebtn_txt);
        badgeText.setFocusable(false);
        badgeText.setTextColor(Color.TRANSPARENT);
        badgeText.setBackgroundColor(Color.TRANSPARENT);
        addView(badgeText);

        badgeView = new QBadgeView(getContext());

        final int badgeBackgroundColor = VisualAssetsUtils.getBadgeBackgroundColor(
                ContextCompat.getColor(getContext(), jp.co.valvilio.Shopping.global.R.color.red));
        badgeView.setBadgeBackgroundColor(badgeBackgroundColor);

        final int badgeTextColor = VisualAssetsUtils.getBadgeTextColor(
                ContextCompat.getColor(getContext(), jp.co.valvilio.Shopping.global.R.color.white));
        badgeView.setBadgeTextColor(badgeTextColor);

        badgeView.setBadgeTextSize(8, true);

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        float pxToDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24, metrics);
        // The offset is half of one item's width, based on the full screen width, minus 24 dp in
        // pixels. A 1080 px screen with 4 items at density 3 gives 1080 / 8 - 72 = 63 px.
        float horizontalMargin = screenWidth / (getItemCount() * 2f) - pxToDp;
        badgeView.setGravityOffset(horizontalMargin, 2, false);
        badgeView.setShowShadow(false);

        // The badge attaches to the cart tab's item view, so cartTabPosition must be a valid item
        // index.
        badgeView.bindTarget(getBottomNavigationItemView(cartTabPosition));
    }

    public void setBadgeText(String text) {
        if (badgeView == null) {
            return;
        }
        // Null or empty text hides the badge. Any other text shows the badge and is mirrored into
        // badgeText.
        if (!TextUtils.isEmpty(text)) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeText(String.valueOf(text));
            badgeText.setText(String.valueOf(text));
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public static void selectTabOn(BottomBar bottomBar, NavigationStateMachine.TabType tab,
                                   BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener) {
        // Lets callers pass a bar that may be absent without checking for null themselves.
        if (bottomBar != null) {
            bottomBar.selectTab(tab, onNavigationItemSelectedListener);
        }
    }

    private void setTabIcons(NavigationStateMachine.TabType tabType, String activeIconPath, String inactiveIconPath) {

        int index = getTabIndex(tabType);
        if (index == -1) {
            return;
        }

        BitmapDrawable activeIcon = VisualAssetsUtils.decodeBitmapDrawable(getContext(), activeIconPath);
        BitmapDrawable inactiveIcon = VisualAssetsUtils.decodeBitmapDrawable(getContext(), inactiveIconPath);

        // If either icon fails to decode, the menu item keeps the icon it already had.
        if (activeIcon != null && inactiveIcon != null) {
            StateListDrawable drawable = new StateListDrawable();
            // The checked icon comes first and the empty-state fallback last, the same ordering
            // rule as the text color list.
            drawable.addState(new int[]{android.R.attr.state_checked}, activeIcon);
            drawable.addState(new int[]{}, inactiveIcon);
            getMenu().getItem(index).setIcon(drawable);
        }
    }
}
