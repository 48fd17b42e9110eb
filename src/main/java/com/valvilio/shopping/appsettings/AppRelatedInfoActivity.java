/*
 * Shows the app-related info layout under a custom title and records a tracker screen hit.
 */
package com.valvilio.shopping.appsettings;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;

import jp.co.valvilio.Shopping.global.R;

public class AppRelatedInfoActivity extends BaseSplitActionBarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_related_info);
        ButterKnife.bind(this);
    }

    @Override
    public String getCustomTitle() {
        // Supplies the title string used by `BaseSplitActionBarActivity` in place of the default.
        return getString(R.string.more_app_info_head);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The hit is sent on every `onStart`, so returning to this screen counts again.
        App.get().getTracker().moreAppRelatedInfoScreenHit();
    }
}
