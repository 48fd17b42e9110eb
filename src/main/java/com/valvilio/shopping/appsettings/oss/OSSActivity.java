/*
 * Screen that lists open-source licenses: it sets the layout, logs a page view each time it
 * starts, and takes its title from a string resource.
 */
package com.valvilio.shopping.appsettings.oss;

import android.os.Bundle;

import com.valvilio.shopping.common.navigation.BaseSplitActionBarActivity;
import com.valvilio.shopping.common.tracking.RATService;

import jp.co.valvilio.Shopping.global.R;

/**
 * This shows OSS Licenses
 */
public class OSSActivity extends BaseSplitActionBarActivity {

    private static final String TAG = OSSActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is in onStart rather than onCreate, so coming back from a license page logs the
        // view again.
        RATService.trackPageView(RATService.PageGroup.INFO, "info_open-source-license");
    }

    @Override
    public String getCustomTitle() {
        return getString(R.string.settings_label_oss_title);
    }
}
