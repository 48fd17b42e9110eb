/*
 * Hosts the shop top fragment in a single container and gives the action bar a search view that
 * carries that shop's details. onCreate adds the fragment under the "shopTop" tag only when the
 * fragment manager does not already hold one, so a recreated activity reuses the restored fragment
 * instead of stacking a second. createSearchIntent later finds the fragment by the same tag to
 * read its shop url, id, merchant id and name.
 */
package com.valvilio.shopping.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.SearchSuggestActivity;

import jp.co.valvilio.Shopping.global.R;

/**
 * Shop top page
 */
public class ShopTopActivity extends BaseSplitActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_holder);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // After a configuration change the fragment manager restores the tagged fragment, so
        // adding a new one unconditionally would create a duplicate.
        final Fragment existingFragment = fragmentManager.findFragmentByTag("shopTop");
        if (existingFragment == null) {
            ShopTopFragment fragment = new ShopTopFragment();
            ft.add(com.valvilio.shopping.R.id.fragment_holder, fragment, "shopTop");
        } else {
            ft.show(existingFragment);
        }

        ft.commit();
    }

    @Override
    public String getCustomTitle() {
        return getString(R.string.title_shop_top_page);
    }

    @Override
    protected final View createActionBarView(ViewGroup rootView) {
        return LayoutInflater.from(this).inflate(R.layout.actionbar_custom_search, rootView, false);
    }

    @Override
    protected final Intent createSearchIntent() {
        ShopTopFragment shopTopFragment = null;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("shopTop");
        // The instanceof check also rejects null; without a matching fragment, search falls back
        // to the base activity's intent.
        if (fragment != null && fragment instanceof ShopTopFragment){
            shopTopFragment = (ShopTopFragment) fragment;
            return new SearchSuggestActivity.IntentBuilder(SearchMode.GLOBAL).setShopInfo(
                    shopTopFragment.shopUrl,
                    shopTopFragment.shopId,
                    shopTopFragment.merchantId,
                    shopTopFragment.shopName
            ).buildIntent(shopTopFragment.getActivity());
        }

        return super.createSearchIntent();
    }
}
