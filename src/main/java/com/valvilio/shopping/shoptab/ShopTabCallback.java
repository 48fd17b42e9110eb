package com.valvilio.shopping.shoptab;

import android.view.View;

/**
 * Each tab event passes the view of the tab concerned.
 */
public interface ShopTabCallback {
    void onTabSelected(View shopTabView);

    void onTabReselected(View shopTabView);

    void onTabUnselected(View shopTabView);
}
