/*
 * Hosts the shop information screen. It sets a layout with a single fragment container and puts
 * one ShopInfoFragment in it under the tag "shopInfo", reusing a fragment already registered under
 * that tag. It also supplies the screen's title string.
 */
package com.valvilio.shopping.shop;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;

import jp.co.valvilio.Shopping.global.R;

public class ShopInfoActivity extends BaseSplitActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_holder);
        ButterKnife.bind(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looking the fragment up by tag first means that when the activity is recreated and the
        // fragment manager restores its fragments, a second ShopInfoFragment is not added on top
        // of the restored one.
        final Fragment selectedFragment = fragmentManager.findFragmentByTag("shopInfo");

        if (selectedFragment == null) {
            // The tag here must match the lookup above, or the lookup never finds this fragment.
            fragmentTransaction.add(com.valvilio.shopping.R.id.fragment_holder, new ShopInfoFragment(), "shopInfo");
        } else {
            fragmentTransaction.show(selectedFragment);
        }

        fragmentTransaction.commit();
    }

    @Override
    public String getCustomTitle() {
        // Returns the localized title string on each call.
        return getString(R.string.title_shop_info_page);
    }

}
