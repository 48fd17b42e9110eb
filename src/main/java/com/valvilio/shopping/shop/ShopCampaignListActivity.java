package com.valvilio.shopping.shop;

import android.os.Bundle;

import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;

import jp.co.valvilio.Shopping.global.R;

/**
 * The shop's campaign list, opened by the campaign tab of the shop tab bars with the shop's
 * "shop_url", "shop_id" and "merchant_id". Only the screen itself is called: it shows under the
 * campaigns title in the shared fragment holder.
 */
public class ShopCampaignListActivity extends BaseSplitActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_holder);
    }

    @Override
    public String getCustomTitle() {
        return getString(R.string.common_campaign);
    }
}
